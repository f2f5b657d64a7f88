/*
 * Launch screen that, all from onCreate, shows an animated icon, starts push notifications,
 * fetches the remote config, and asks the consent SDK for an update. SplashResponseListener
 * handles the config response and SplashConsentListener handles the consent result; both receive
 * this activity. launchNextScreen ends the splash, sending premium users to MainActivity and
 * everyone else to ShopActivity with the "splash" action.
 */
package com.rallevik.screencastfortv.ui;

import android.content.Intent;
import android.os.Bundle;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;

import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.Subscription.BillingUtils;
import com.google.android.ump.ConsentDebugSettings;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.ConsentRequestParameters;
import com.google.android.ump.UserMessagingPlatform;
import com.onesignal.OneSignal;

import androidx.appcompat.app.AppCompatActivity;

import com.android.volley.Request;
import com.android.volley.toolbox.StringRequest;
import com.android.volley.toolbox.Volley;

import tv.remote.AdHelper;
import callbacks.SplashResponseListener;
import errors.RequestErrorListener;

import app.listeners.ConsentInfoFailureListener;
import app.listeners.SplashConsentListener;

public class SplashActivity extends AppCompatActivity {


    /**
     * Static and taking the activity, so any code holding a reference, such as a timer or a
     * listener, can end the splash.
     */
    public static void launchNextScreen(SplashActivity activity){
        // next screen
        Intent nextScreenIntent = null;
        if (BillingUtils.isPremiumUser(activity))
        {
            nextScreenIntent = new Intent(activity, MainActivity.class);
        }
        else
        {
            // The "splash" action tells ShopActivity to open MainActivity when its close button is
            // used.
            nextScreenIntent = new Intent(activity, ShopActivity.class).setAction("splash");
        }
       activity.startActivity(nextScreenIntent);
        // Finishing removes the splash from the back stack, so Back from the next screen does not
        // return here.
        activity.finish();

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {

        super.onCreate(savedInstanceState);

          Window window = getWindow();
          //Ensure the status bar background is apparently visible
          window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
          window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
          window.setStatusBarColor(getResources().getColor(R.color.white));

          setContentView(R.layout.activity_splash);

          adHelper = new AdHelper(this);

          // The static consentInformation is assigned before requestConsentInfoUpdate uses it
          // below.
          consentInformation = UserMessagingPlatform.getConsentInformation(this);

          //load app icon animation
          ImageView imageView = findViewById(R.id.icon_app);
          Animation animation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.shake);
          imageView.startAnimation(animation);

          // The push SDK is given the context first, then the app id from resources.
          OneSignal.initWithContext(this);
          OneSignal.setAppId(getString(R.string.ONESIGNAL_APP_ID));


          // fetch the remote config (subscription SKUs); the setting points it at another server
          String configUrl = System.getProperty("screencast.config.url", "https://app.example/config.json");
          // The request runs asynchronously on Volley's queue while onCreate continues. The
          // response goes to SplashResponseListener and failures go to RequestErrorListener.
          Volley.newRequestQueue(this).add(new StringRequest(Request.Method.GET, configUrl, new SplashResponseListener(this), new RequestErrorListener()));

          ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                  .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA)
                  .addTestDeviceHashedId("D141AAEA23517FE017D5B18E5E352F67")
                  .build();
          // Consent requests are not tagged as coming from a user under the age of consent.
          ConsentRequestParameters params =
                  new ConsentRequestParameters.Builder()
                          .setTagForUnderAgeOfConsent(false)
                          .build();
          // The update is asynchronous. Success reaches SplashConsentListener, built with this
          // activity as both arguments, and failure reaches ConsentInfoFailureListener.
          consentInformation.requestConsentInfoUpdate(
                  this,
                  params,
                  new SplashConsentListener(this,this),
                  new ConsentInfoFailureListener());
    }

    @Override
    public final void onResume() {
        super.onResume();
    }

    public AdHelper adHelper;
    /**
     * Static, so the consent information set in onCreate stays reachable without an instance of
     * this activity.
     */
    public static ConsentInformation consentInformation;
}
