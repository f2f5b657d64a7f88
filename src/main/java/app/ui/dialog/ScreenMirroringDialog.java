/*
 * Shows a dialog with a description, an image and an OK button that dismisses it. onCreate stores
 * the three views in static fields, so other code can reach the views of the most recently created
 * instance.
 */
package app.ui.dialog;

import android.app.Dialog;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.ui.ScreenMirroringActivity;

public final class ScreenMirroringDialog extends Dialog {

    /**
     * Each onCreate overwrites these static fields, so they refer to the views of the latest
     * dialog created, even after that dialog is dismissed.
     */
    public static Button okButton;
    public static TextView descriptionView;
    public static ImageView imageView;

    public ScreenMirroringDialog(ScreenMirroringActivity activity) {// constructor method
        super(activity);
    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.screen_mirroring_dialog_layout);

        okButton = findViewById(R.id.btnOk);
        descriptionView = findViewById(R.id.mirrorDesc);
        imageView = findViewById(R.id.mirrorImage);

        okButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dismiss();
            }
        });
    }
}
