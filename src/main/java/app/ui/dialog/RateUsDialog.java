/*
 * Asks the user to rate the app. The rating bar swaps a star image and replays a grow-in animation
 * on each change; the rate button opens the app's store listing and then closes the dialog, and
 * the later button only closes it.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.RatingBar;

import androidx.appcompat.widget.AppCompatButton;

import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.ui.MainActivity;

/**
 * Dialog asking the user to rate the app
 */
public final class RateUsDialog extends Dialog {

    /**
     * Kept so the rate button can start the store activity from the MainActivity passed in.
     */
    public final Context context; // dialog context

    public RateUsDialog(MainActivity context) {// constructor method
        super(context);
        this.context = context;
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.rate_us_dialog_layout);
        AppCompatButton rateBtn = findViewById(R.id.rateNowBtn);
        AppCompatButton laterBtn = findViewById(R.id.laterBtn);
        RatingBar ratingBar = findViewById(R.id.ratingBar);
        ImageView ratingImage = findViewById(R.id.ratingImage);

        rateBtn.setOnClickListener(new View.OnClickListener() { // redirect to store to rate app
            @Override
            public void onClick(View v) {

                Intent intent = new Intent(Intent.ACTION_VIEW);
                intent.setData(Uri.parse("https://play.google.com/store/apps/details?id=" + "com.example.castapp"));
                // Setting the package sends the view intent straight to the store app rather than
                // to any app that can open the link.
                intent.setPackage("com.android.vending");
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                context.startActivity(intent);
                dismiss();

            }
        });

        // Dismiss If you click on later
        laterBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();

            }
        });

        //rate star image between 1 to 5
        ratingBar.setOnRatingBarChangeListener(new RatingBar.OnRatingBarChangeListener() {
            @Override
            public void onRatingChanged(RatingBar ratingBar, float rating, boolean fromUser) {
                // The first upper bound that is not exceeded picks the image; for example, 2.5
                // fails 2 and passes 3, so three_star is shown, while 0 shows one_star.
                if (rating <= 1) {
                    ratingImage.setImageResource(R.drawable.one_star);
                } else if (rating <= 2) {
                    ratingImage.setImageResource(R.drawable.two_star);
                } else if (rating <= 3) {
                    ratingImage.setImageResource(R.drawable.three_star);
                } else if (rating <= 4) {
                    ratingImage.setImageResource(R.drawable.four_star);
                } else if (rating <= 5) {
                    ratingImage.setImageResource(R.drawable.five_star);
                }
                // Scales from zero to full size around the image's center over 200 ms; fillAfter
                // keeps the full size once the animation ends.
                Animation anim = new ScaleAnimation(0f,1f,0f,1f, Animation.RELATIVE_TO_SELF,0.5f,Animation.RELATIVE_TO_SELF,0.5f);
                anim.setFillAfter(true);
                anim.setDuration(200);
                ratingImage.startAnimation(anim);
            }
        });
    }

}
