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

import ads.AdHelper;
import callbacks.SplashResponseListener;
import errors.RequestErrorListener;
import network.QueuedTask;
import network.TaskQueue;
import toolkit.NetworkTask;
import toolkit.QueueFactory;

import listeners.BaseActivity;
import app.listeners.ConsentInfoFailureListener;
import app.listeners.SplashConsentListener;

public class SplashActivity extends BaseActivity {


    /**
     * Premium users go straight to MainActivity. Everyone else sees the shop with action "splash",
     * which makes its close button open MainActivity. Finishing keeps back from returning here.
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
            nextScreenIntent = new Intent(activity, ShopActivity.class).setAction("splash");
        }
       activity.startActivity(nextScreenIntent);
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

          splashHelper = new AdHelper(this);

          // Stored in a static field and replaced on every onCreate.
          consentInformation = UserMessagingPlatform.getConsentInformation(this);

          //load app icon animation
          ImageView imageView = findViewById(R.id.icon_app);
          Animation animation = AnimationUtils.loadAnimation(imageView.getContext(), R.anim.shake);
          imageView.startAnimation(animation);

          OneSignal.initWithContext(this);
          OneSignal.setAppId(getString(R.string.ONESIGNAL_APP_ID));


          // enqueue the request: cached requests go to the cache queue, the rest to the network queue
          TaskQueue taskQueue = QueueFactory.newQueue(this);
          QueuedTask task = new NetworkTask(new SplashResponseListener(this), new RequestErrorListener());
          task.queue = taskQueue;
          // The add happens under the set's own monitor, so concurrent access to currentTasks
          // stays consistent.
          synchronized (taskQueue.currentTasks) {
              taskQueue.currentTasks.add(task);
          }
          // Sequence numbers come from an atomic counter, one higher per task: if the counter
          // holds 4, this task gets 5.
          task.sequence = taskQueue.sequenceGenerator.incrementAndGet();
          task.addMarker("add-to-queue");
          taskQueue.sendEvent(task, 0);
          if (!task.shouldCache) {
              taskQueue.networkQueue.add(task);
          } else {
              taskQueue.cacheQueue.add(task);
          }

          ConsentDebugSettings debugSettings = new ConsentDebugSettings.Builder(this)
                  .setDebugGeography(ConsentDebugSettings.DebugGeography.DEBUG_GEOGRAPHY_NOT_EEA)
                  .addTestDeviceHashedId("D1ADB080FE4B9138DE0B22A1A9FA775C")
                  .build();
          ConsentRequestParameters params =
                  new ConsentRequestParameters.Builder()
                          .setTagForUnderAgeOfConsent(false)
                          .build();
          // The consent outcome arrives later through the two listeners; onCreate returns without
          // waiting.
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

    public AdHelper splashHelper;
    public static ConsentInformation consentInformation;
}
