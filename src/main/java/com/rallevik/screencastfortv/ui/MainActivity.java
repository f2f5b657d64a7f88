/*
 * Runs the main home screen of a TV casting app: it wires the drawer and cast buttons to listener
 * objects, loads ads for users who are not premium, and starts a local media server. Picked media
 * comes back through onActivityResult. It is re-broadcast inside the app, and streamReceiver maps
 * the file into the server and asks CastManager to play it from this device's address on port
 * 8080. Connection and WiFi labels are refreshed on every resume. Premium status is read again in
 * many places; refresh() recreates the screen when it differs from the value captured at creation.
 */
package com.rallevik.screencastfortv.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.net.wifi.SupplicantState;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.view.ContextThemeWrapper;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.drawerlayout.widget.DrawerLayout;

import network.IpAddressProvider;
import wifi.WifiStateChecker;
import androidx.core.app.ActivityCompat;
import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.Subscription.BillingUtils;
import com.rallevik.screencastfortv.Subscription.PlayBillingHelper;
import com.connectsdk.core.MediaInfo;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.service.capability.MediaPlayer;
import com.google.ads.consent.ConsentStatus;
import com.google.ads.mediation.admob.AdMobAdapter;
import com.google.android.gms.ads.AdLoader;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.interstitial.InterstitialAd;
import com.google.android.gms.ads.nativead.NativeAd;
import com.google.android.gms.ads.nativead.NativeAdOptions;
import com.google.android.ump.ConsentInformation;
import com.google.android.ump.UserMessagingPlatform;
import com.kaopiz.kprogresshud.KProgressHUD;
import com.vincent.filepicker.filter.entity.BaseFile;

import java.io.IOException;
import java.util.ArrayList;

import app.ui.dialog.NativeAdSheetFragment;

import app.listeners.AdFailureListener;
import app.listeners.NativeAdListener;
import app.listeners.RateClickListener;
import app.listeners.SearchTipListener;
import app.listeners.SendEmailClickListener;
import app.listeners.LaunchIntentClickListener;
import app.listeners.CloseDrawerClickListener;
import app.listeners.DrawerEnableListener;
import app.listeners.OpenConnectClickListener;
import app.listeners.ConnectOrDisconnectClickListener;
import app.listeners.OpenWifiSettingsClickListener;
import app.listeners.UpgradeClickListener;
import app.listeners.OpenDrawerClickListener;
import app.listeners.ToggleConnectionClickListener;
import app.listeners.StreamClickListener;
import app.listeners.VideoPickClickListener;
import app.listeners.ImagePickClickListener;
import app.listeners.AudioPickClickListener;
import app.listeners.YoutubeClickListener;
import app.listeners.MaintenanceClickListener;
import app.listeners.EmptyClickListener;
import app.listeners.RateUsDialogClickListener;
import app.listeners.CancelSubscriptionListener;
import app.listeners.ConsentUpdateClickListener;
import app.listeners.CacheClearClickListener;
import app.listeners.ShareClickListener;
import app.listeners.PrivacyClickListener;
import app.listeners.TermsClickListener;

import core.InterstitialLaunchListener;
import core.InterstitialStartListener;
import core.AdsInitializer;
import tv.remote.AdHelper;
import tv.remote.ConsentStorage;
import tv.remote.CastManager;
import tv.remote.MediaLaunchListener;
import core.LocalMediaServer;

public class MainActivity extends PlayBillingHelper {

    /**
     * Views are looked up once in onCreate and are public so that the listener classes and static
     * helpers, which receive this activity, can update them.
     */
    public DrawerLayout drawerLayout;
    public ImageView slideMenuButton;
    public ImageView connectIcon;
    public ImageView tvIcon;
    public ImageView verifiedIcon;
    public ImageView rightIcon;
    public TextView wifiStatusText;
    public TextView deviceStatusText;
    public RelativeLayout deviceLayout;

    public LinearLayout connectSettings;
    public LinearLayout helpSettings;
    public LinearLayout upgradeSettings;
    public LinearLayout starSettings;
    public LinearLayout feedbackSettings;
    public LinearLayout shareSettings;
    public LinearLayout privacySettings;
    public LinearLayout termsSettings;
    public LinearLayout cancelSubscriptionSettings;
    public LinearLayout homeSettings;
    public LinearLayout manageGdprSettings;

    public ConstraintLayout castVideoButton;
    public ConstraintLayout castPhotoButton;
    public ConstraintLayout castAudioButton;
    public ConstraintLayout castYoutubeButton;
    public ConstraintLayout castWebButton;
    public ConstraintLayout castScreenButton;

    /**
     * Badges drawn over the cast buttons; onCreate decides which ones show, based on premium
     * status.
     */
    public ImageView proVideoIcon;
    public ImageView proPhotoIcon;
    public ImageView proAudioIcon;
    public ImageView proYoutubeIcon;
    public ImageView proWebIcon;
    public ImageView proScreenIcon;
    /**
     * Static, so the last activity created overwrites it; onCreate reads it to decide whether the
     * GDPR menu entry appears.
     */
    public static ConsentInformation consentInformation;
    /**
     * Stays null until a native ad arrives; onBackPressed shows a bottom sheet only when it is
     * set.
     */
    public NativeAd nativeAd;

    /**
     * This device's address on the local network; streamReceiver builds every media URL from it,
     * so it must be set before anything is cast.
     */
    public String localIp;
    /**
     * May be null or unstarted if IP lookup or server start threw in onCreate; onDestroy checks
     * for null before stopping it.
     */
    public LocalMediaServer fileServer;

    public AdHelper adHelper;
    /**
     * Holds the rating dialog created by showRatingDialog so other code can reach and dismiss it.
     */
    public AlertDialog ratingDialog;
    // premium state this screen was built for; refresh() recreates only when it changes
    public boolean premiumOnCreate;

    /**
     * Starts an activity for a result, putting an interstitial ad before it for users who may see
     * ads and are not premium.
     */
    public static void launchWithInterstitial(final MainActivity activity, final Intent intent, final int requestCode) {

        // Either short-circuit launches the intent at once, with no progress spinner and no ad
        // request.
        if (!activity.adHelper.canShowAds(activity)) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }


        if(BillingUtils.isPremiumUser(activity)) {
            activity.startActivityForResult(intent, requestCode);
            return;
        }

        // Any exception while preparing or loading is only printed; this method then does not
        // start the intent itself.
        try {


            // The spinner is cancellable and handed to the load listener, so whoever handles the
            // load result is responsible for dismissing it.
            final KProgressHUD progressHud = new KProgressHUD(activity);
            progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressHud.setLabel(activity.getResources().getString(R.string.loading_ads));
            progressHud.setCancellable(true);
            progressHud.setAnimationSpeed(2);
            progressHud.setDimAmount(0.5F);
            progressHud.show();
            AdRequest adRequest = new AdRequest.Builder().build();
            // When the stored consent is non-personalized, the request is rebuilt with the AdMob
            // "npa" extra set to "1". The default request built above is simply replaced.
            if (ConsentStorage.getConsentStatus(activity).equals(ConsentStatus.NON_PERSONALIZED)) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }
            // The load is asynchronous. The listener receives the intent and requestCode so it can
            // launch the target once the ad result is known.
            InterstitialAd.load(activity,
                    activity.getResources().getString(R.string.intersID_admob),
                    adRequest,
                    new InterstitialLaunchListener(progressHud, activity, intent, requestCode));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }


    /**
     * Same flow as launchWithInterstitial, but the target is started with startActivity, so no
     * result comes back to onActivityResult.
     */
    public static void startWithInterstitial(final MainActivity activity, final Intent intent) {
        if(!activity.adHelper.canShowAds(activity)) {
            activity.startActivity(intent);
            return;
        }

        if(BillingUtils.isPremiumUser(activity)) {
            activity.startActivity(intent);
            return;
        }

        try {

            final KProgressHUD progressHud = new KProgressHUD(activity);
            progressHud.setStyle(KProgressHUD.Style.SPIN_INDETERMINATE);
            progressHud.setLabel(activity.getResources().getString(R.string.loading_ads));
            progressHud.setCancellable(true);
            progressHud.setAnimationSpeed(2);
            progressHud.setDimAmount(0.5F);
            progressHud.show();
            AdRequest adRequest = new AdRequest.Builder().build();
            if (ConsentStorage.getConsentStatus(activity).equals(ConsentStatus.NON_PERSONALIZED)) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }
            // InterstitialStartListener gets no request code, matching the plain startActivity
            // used on the no-ad paths.
            InterstitialAd.load(activity,
                    activity.getResources().getString(R.string.intersID_admob),
                    adRequest,
                    new InterstitialStartListener(progressHud, activity, intent));
        } catch (Exception e) {
            e.printStackTrace();
        }


    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        // Captured before super.onCreate and before anything else, so refresh() compares against
        // the premium state this layout was built with.
        premiumOnCreate = BillingUtils.isPremiumUser(this);
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main);


        // Must be assigned before the GDPR visibility check further down, which reads it.
        consentInformation = UserMessagingPlatform.getConsentInformation(this);

        // adHelper has to exist before any interstitial helper runs, since both static launchers
        // call canShowAds on it first.
        adHelper = new AdHelper(this);

        DiscoveryManager.init(this);

        drawerLayout = findViewById(R.id.dl_main_page_slide_page);
        slideMenuButton = findViewById(R.id.iv_main_slide_page_button);
        wifiStatusText = findViewById(R.id.tv_main_wifi_status);
        connectIcon = findViewById(R.id.iv_connect);
        tvIcon = findViewById(R.id.tv);
        verifiedIcon = findViewById(R.id.verified);
        rightIcon = findViewById(R.id.right);
        deviceLayout = findViewById(R.id.rl_main_page_device);
        deviceStatusText = findViewById(R.id.tv_main_device_status);

        homeSettings = findViewById(R.id.ll_slide_setting_home);
        connectSettings = findViewById(R.id.ll_slide_setting_connect);
        helpSettings = findViewById(R.id.ll_slide_setting_help);
        upgradeSettings = findViewById(R.id.ll_slide_setting_upgrade);
        starSettings = findViewById(R.id.ll_slide_setting_star);
        feedbackSettings = findViewById(R.id.ll_slide_setting_feedback);
        shareSettings = findViewById(R.id.ll_slide_setting_share);
        privacySettings = findViewById(R.id.ll_slide_setting_privacy_policy);
        termsSettings = findViewById(R.id.ll_slide_setting_term_of_service);
        cancelSubscriptionSettings = findViewById(R.id.ll_slide_setting_cancel_subscription);
        manageGdprSettings = findViewById(R.id.ll_slide_setting_manage_gdpr);

        castVideoButton = findViewById(R.id.btnCastVideo);
        castPhotoButton = findViewById(R.id.btnCastPhoto);
        castAudioButton = findViewById(R.id.btnCastAudio);
        castYoutubeButton = findViewById(R.id.btnCastYoutube);
        castWebButton = findViewById(R.id.btnCastWeb);
        castScreenButton = findViewById(R.id.btnCastScreen);

        proVideoIcon = findViewById(R.id.iconProVideo);
        proPhotoIcon = findViewById(R.id.iconProPhoto);
        proAudioIcon = findViewById(R.id.iconProAudio);
        proYoutubeIcon = findViewById(R.id.iconProYoutube);
        proWebIcon = findViewById(R.id.iconProWeb);
        proScreenIcon = findViewById(R.id.iconProScreen);

        // Premium hides every badge and the upgrade entry. Free users see no badge on video and
        // photo, but do see badges on audio, YouTube, web and screen casting.
        if(BillingUtils.isPremiumUser(this)) {
            proVideoIcon.setVisibility(View.GONE);
            proPhotoIcon.setVisibility(View.GONE);
            proAudioIcon.setVisibility(View.GONE);
            proYoutubeIcon.setVisibility(View.GONE);
            proWebIcon.setVisibility(View.GONE);
            proScreenIcon.setVisibility(View.GONE);
            upgradeSettings.setVisibility(View.GONE);
        } else {

            proVideoIcon.setVisibility(View.GONE);
            proPhotoIcon.setVisibility(View.GONE);
            proAudioIcon.setVisibility(View.VISIBLE);
            proYoutubeIcon.setVisibility(View.VISIBLE);
            proWebIcon.setVisibility(View.VISIBLE);
            proScreenIcon.setVisibility(View.VISIBLE);
            upgradeSettings.setVisibility(View.VISIBLE);
        }

        // The GDPR entry is only made visible here, never hidden, so in other consent states it
        // keeps whatever visibility the layout gives it.
        if(consentInformation.getConsentStatus() == ConsentInformation.ConsentStatus.OBTAINED) {
            manageGdprSettings.setVisibility(View.VISIBLE);
        }

        // The "counter" preferences and a single editor are shared by the video and image pick
        // listeners, so both read and write the same store.
        SharedPreferences preferences = getSharedPreferences("counter", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = preferences.edit();
        slideMenuButton.setOnClickListener(new OpenDrawerClickListener(this));
        drawerLayout.addDrawerListener(new DrawerEnableListener());

        connectIcon.setOnClickListener(new ConnectOrDisconnectClickListener(this));
        wifiStatusText.setOnClickListener(new OpenWifiSettingsClickListener(this));
        homeSettings.setOnClickListener(new CloseDrawerClickListener(this));
        connectSettings.setOnClickListener(new OpenConnectClickListener(this));
        upgradeSettings.setOnClickListener(new UpgradeClickListener(this));
        deviceLayout.setOnClickListener(new ToggleConnectionClickListener(this));
        castScreenButton.setOnClickListener(new StreamClickListener(this));
        castVideoButton.setOnClickListener(new VideoPickClickListener(this, preferences, editor));
        castPhotoButton.setOnClickListener(new ImagePickClickListener(this, preferences, editor));
        castAudioButton.setOnClickListener(new AudioPickClickListener(this));
        castYoutubeButton.setOnClickListener(new YoutubeClickListener(this));
        castWebButton.setOnClickListener(new MaintenanceClickListener(this));
        helpSettings.setOnClickListener(new EmptyClickListener());
        starSettings.setOnClickListener(new RateUsDialogClickListener(this));
        cancelSubscriptionSettings.setOnClickListener(new CancelSubscriptionListener(this));
        manageGdprSettings.setOnClickListener(new ConsentUpdateClickListener(this));
        feedbackSettings.setOnClickListener(new CacheClearClickListener(this));
        shareSettings.setOnClickListener(new ShareClickListener(this));
        privacySettings.setOnClickListener(new PrivacyClickListener(this));
        termsSettings.setOnClickListener(new TermsClickListener(this));

        // Native ads are requested only for non-premium users, so for premium users nativeAd stays
        // null and back simply finishes.
        if(!BillingUtils.isPremiumUser(this)) {

            AdRequest adRequest = new AdRequest.Builder().build();
            if (ConsentStorage.getConsentStatus(this).equals(ConsentStatus.NON_PERSONALIZED)) {
                Bundle extras = new Bundle();
                extras.putString("npa", "1");
                adRequest = new AdRequest.Builder()
                        .addNetworkExtrasBundle(AdMobAdapter.class, extras).build();
            }
            AdLoader adLoader =
                    new AdLoader.Builder(this, getResources().getString(R.string.nativeID_admob))
                            .forNativeAd(new NativeAdListener(this))
                            .withAdListener(new AdFailureListener())
                            .withNativeAdOptions(new NativeAdOptions.Builder().build())
                            .build();
            adLoader.loadAd(adRequest);
        }


        AdsInitializer.initialize(this);

        // getLocalIpAddress and start() share one try block; if the lookup throws, no server is
        // created, and a start failure leaves a stopped server in the field.
        try {
            localIp =  IpAddressProvider.getLocalIpAddress();
            this.fileServer = new LocalMediaServer();
            this.fileServer.start();
        } catch (IOException err) {
            err.printStackTrace();
        }

        // On API 33 and later the receiver is registered as not exported. onActivityResult also
        // sets the package on its broadcast, so it reaches only this app.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.TIRAMISU) {
            registerReceiver(streamReceiver, new IntentFilter("STREAM_NEW_CONTENT"), Context.RECEIVER_NOT_EXPORTED);
        } else {
            // below API 33 a registered receiver is exported: only senders holding this signature permission reach it
            registerReceiver(streamReceiver, new IntentFilter("STREAM_NEW_CONTENT"), getPackageName() + ".DYNAMIC_RECEIVER_NOT_EXPORTED_PERMISSION", null);
        }

        // The WiFi label is set once here and again on every onResume. Permission request code 0
        // is not handled anywhere in this class.
        updateWifiStatus();
        ActivityCompat.requestPermissions(this, new String[]{"android.permission.ACCESS_WIFI_STATE"}, 0);
    }

    /**
     * The connection indicators are rebuilt on every resume, because connecting or disconnecting
     * happens in other screens.
     */
    @Override
    public final void onResume() {
        super.onResume();

        // A null device and a device that is not connected are treated alike: disconnected icons,
        // the TV placeholder and the arrow instead of the verified mark.
        if(CastManager.getInstance(this).device == null || !CastManager.getInstance(this).device.isConnected()) {
            connectIcon.setBackground(getResources().getDrawable(R.drawable.ic_cast_disconnected));
            deviceStatusText.setText("Device Not Connected");
            tvIcon.setBackground(getResources().getDrawable(R.drawable.main_new_tv));
            verifiedIcon.setVisibility(View.GONE);
            rightIcon.setVisibility(View.VISIBLE);
        } else {
            deviceStatusText.setText("Device: " + CastManager.getInstance(this).device.getFriendlyName());
            connectIcon.setBackground(getResources().getDrawable(R.drawable.i_cast2));
            tvIcon.setBackground(getResources().getDrawable(R.drawable.ic_chrome_cast));
            verifiedIcon.setVisibility(View.VISIBLE);
            rightIcon.setVisibility(View.GONE);
        }
        // invalidate forces a redraw after the background drawables are swapped.
        connectIcon.invalidate();
        tvIcon.invalidate();

        updateWifiStatus();
    }

    /**
     * Requires CastManager's device to be non-null, because the message reads its friendly name
     * while the dialog is built.
     */
    public final void confirmDisconnect() {
        AlertDialog.Builder alertDialog = new AlertDialog.Builder(new ContextThemeWrapper
                (this, R.style.AlertDialogTheme))
                .setTitle("Disconnect")
                .setMessage("Are you sure you want to disconnect from " +
                        CastManager.getInstance(this).device.getFriendlyName() + "?")
                .setPositiveButton("Yes", new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The device is checked again because it may have changed while the dialog
                        // was open. It is set to null after disconnecting so that onResume shows
                        // the disconnected state.
                        CastManager castManager = CastManager.getInstance(MainActivity.this);
                        if (castManager.device != null && castManager.device.isConnected()) {
                            castManager.device.disconnect();
                            castManager.device = null;
                        }
                        // The connect screen opens after "Yes" even if no device was connected at
                        // that point.
                        startActivity(new Intent(MainActivity.this, ConnectActivity.class));
                    }
                })
                .setNegativeButton("No", null);
        alertDialog.show();
    }

    /**
     * Shows a one-time style highlight around the connect icon, asking the user to search for a
     * Cast device; SearchTipListener handles taps on it.
     */
    public static void showSearchTip(MainActivity activity) {
        View connectView = activity.findViewById(R.id.iv_connect);
        TapTarget tapTarget = TapTarget.forView(connectView, "Search device",
                "In order to use the app, you must first search for a Cast device.");
        // The colors are passed as resource IDs, and the sizes and radius are in the units
        // TapTarget expects.
        tapTarget.outerCircleColor(R.color.colorAccent);
        tapTarget.outerCircleAlpha(0.96f);
        tapTarget.targetCircleColor(R.color.white);
        tapTarget.titleTextSize(24);
        tapTarget.descriptionTextSize(14);
        tapTarget.titleTextColor(R.color.white);
        tapTarget.descriptionTextColor(R.color.white);
        Typeface typeface = Typeface.SANS_SERIF;
        if (typeface == null) {
            throw new IllegalArgumentException("Cannot use a null typeface");
        }
        tapTarget.titleTypeface(typeface);
        tapTarget.descriptionTypeface(typeface);
        tapTarget.dimColor(R.color.black_20);
        tapTarget.drawShadow(true);
        tapTarget.cancelable(true);
        tapTarget.tintTarget(false);
        tapTarget.transparentTarget(true);
        tapTarget.targetRadius(25);
        TapTargetView.showFor(activity, tapTarget, new SearchTipListener(activity));
    }

    /**
     * The label uses the SSID only when WifiStateChecker reports a connection; otherwise it reads
     * "Not Connected".
     */
    @SuppressLint("WrongConstant")
    public final void updateWifiStatus() {
        if (WifiStateChecker.isWifiConnected(this)) {
            wifiStatusText.setText("WiFi: " + getCurrentWifiSSID());
        } else {
            wifiStatusText.setText("WiFi: Not Connected");
        }
    }

    /**
     * Returns null when WiFi is off or the supplicant has not reached COMPLETED. Otherwise it
     * returns getSSID(), which Android wraps in double quotes for UTF-8 network names.
     */
    @SuppressLint({"MissingPermission", "WrongConstant"})
    private String getCurrentWifiSSID() {
        String ssid = null;
        WifiManager wifiManager = (WifiManager) getApplicationContext().getSystemService(WIFI_SERVICE);
        if (wifiManager.isWifiEnabled()) {
            WifiInfo wifiInfo = wifiManager.getConnectionInfo();
            if (wifiInfo.getSupplicantState() == SupplicantState.COMPLETED) {
                ssid = wifiInfo.getSSID();
            }
        }
        return ssid;
    }

    /**
     * Premium users, or anyone with no loaded native ad, leave directly. Otherwise back opens the
     * native ad sheet, and the activity is not finished here.
     */
    @Override
    public final void onBackPressed() {
        if(BillingUtils.isPremiumUser(this) || nativeAd == null) {
            finish();
            return;
        }
        NativeAdSheetFragment nativeAdSheet = new NativeAdSheetFragment(this, nativeAd);
        nativeAdSheet.show(getSupportFragmentManager(), nativeAdSheet.getTag());
    }

    /**
     * The receiver was registered unconditionally in onCreate, so it is always unregistered here.
     * The server is stopped only if it was created.
     */
    @Override
    public final void onDestroy() {
        super.onDestroy();
        unregisterReceiver(streamReceiver);
        if (fileServer != null) fileServer.stop();
    }

    /**
     * Builds a rating prompt that cannot be dismissed with back or outside taps. Each choice
     * receives the pending intent and requestCode, so the original navigation can continue after
     * the user answers.
     */
    public static void showRatingDialog(MainActivity activity, Intent intent, int requestCode) {

        activity.ratingDialog = new AlertDialog.Builder(activity).create();
        activity.ratingDialog.setCancelable(false);
        activity.ratingDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        // The dialog is shown first so that its window exists. The layout parameters and content
        // view are then applied to that live window.
        activity.ratingDialog.show();

        WindowManager.LayoutParams layoutParams = activity.ratingDialog.getWindow().getAttributes();
        // The width is about seven ninths of the screen. For example, 1080 px × 0.7777778 =
        // 840.00002, which the cast truncates to 840 px.
        layoutParams.width = (int) (activity.getResources().getDisplayMetrics().widthPixels * 0.7777778f);
        activity.ratingDialog.getWindow().setAttributes(layoutParams);

        View layoutView = activity.getLayoutInflater().inflate(R.layout.dialog_rating, null);
        TextView tvRate = layoutView.findViewById(R.id.tv_rate);
        TextView tvFeedback = layoutView.findViewById(R.id.tv_feedback);
        TextView tvRemind = layoutView.findViewById(R.id.tv_remind);

        // Setting the window content after show() replaces the AlertDialog's own layout with the
        // inflated rating view.
        activity.ratingDialog.getWindow().setContentView(layoutView);
        tvRate.setOnClickListener(new RateClickListener(activity, intent, requestCode));
        tvFeedback.setOnClickListener(new SendEmailClickListener(activity, intent, requestCode));
        tvRemind.setOnClickListener(new LaunchIntentClickListener(activity, intent, requestCode));
    }

    public static void openShop(MainActivity activity) {
        activity.startActivity(new Intent(activity, ShopActivity.class));
    }

    // A file picked for casting (requests 256 image, 512 video, 0x300 audio) goes to streamReceiver
    @Override
    public final void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Maps the request code to a media type, for example 512 → "video" and extra key
        // "ResultPickVideo". 0x300 is 768, for audio; any other code yields null and is ignored.
        String fileType = requestCode == 256 ? "image" : requestCode == 512 ? "video" : requestCode == 0x300 ? "audio" : null;
        // Cancelled picks, missing data and unrelated request codes all return before any
        // broadcast is sent.
        if (resultCode != RESULT_OK || data == null || fileType == null) return;
        String key = requestCode == 256 ? "ResultPickImage" : requestCode == 512 ? "ResultPickVideo" : "ResultPickAudio";
        ArrayList<BaseFile> files = data.getParcelableArrayListExtra(key);
        // Only the first picked file is cast; any others in the list are ignored.
        if (files == null || files.isEmpty()) return;
        // The action string must match the IntentFilter registered in onCreate. Setting the
        // package keeps the broadcast inside this app.
        Intent intent = new Intent("STREAM_NEW_CONTENT");
        intent.setPackage(getPackageName());
        intent.putExtra("fileType", fileType);
        intent.putExtra("fileURL", files.get(0).getPath());
        intent.putExtra("fileName", files.get(0).getName());
        sendBroadcast(intent);
    }

    // Serves newly picked media over the local HTTP server and casts it to the connected device
    public final BroadcastReceiver streamReceiver = new BroadcastReceiver() {
                @Override
                public final void onReceive(Context context, Intent intent) {
                    MainActivity activity = MainActivity.this;
                    // If nothing is connected, the file is not served and the user is sent to the
                    // connect screen instead.
                    if (CastManager.getInstance(activity).isConnected()) {
                        if (intent.getExtras().getString("fileType").equals("image")) {
                            String fileUrl = intent.getExtras().getString("fileURL");
                            String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                            activity.fileServer.servedFiles.put(fileName, fileUrl);
                            // The displayed title comes from the "fileName" extra, not from the
                            // path segment used in the URL.
                            CastManager.getInstance(activity)
                                    .displayImage(
                                            intent.getExtras().getString("fileName"),
                                            LocalMediaServer.getMimeType(fileUrl),
                                            "http://" + activity.localIp + ":8080/" + fileName);
                        } else if (intent.getExtras().getString("fileType").equals("video")) {
                            String fileUrl = intent.getExtras().getString("fileURL");
                            String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                            activity.fileServer.servedFiles.put(fileName, fileUrl);
                            CastManager.getInstance(activity)
                                    .playVideo(
                                            intent.getExtras().getString("fileName"),
                                            LocalMediaServer.getMimeType(fileUrl),
                                            "http://" + activity.localIp + ":8080/" + fileName);
                        } else if (intent.getExtras().getString("fileType").equals("audio")) {
                            String fileUrl = intent.getExtras().getString("fileURL");
                            String fileName = fileUrl.substring(fileUrl.lastIndexOf("/") + 1);
                            activity.fileServer.servedFiles.put(fileName, fileUrl);
                            CastManager castManager = CastManager.getInstance(activity);
                            String title = intent.getExtras().getString("fileName");
                            String mimeType = LocalMediaServer.getMimeType(fileUrl);
                            String mediaUrl = "http://" + activity.localIp + ":8080/" + fileName;
                            // Audio goes straight to the device's MediaPlayer capability. It plays
                            // only if the device advertises "MediaPlayer.Play.Audio"; otherwise
                            // nothing happens, even though the file is already mapped.
                            if (castManager.device != null && castManager.device.isConnected() && castManager.device.hasCapability("MediaPlayer.Play.Audio")) {
                                castManager.device.getCapability(MediaPlayer.class)
                                        .playMedia(new MediaInfo.Builder(mediaUrl, mimeType).setTitle(title).build(), false, new MediaLaunchListener());
                            }
                        }
                    } else {
                        activity.startActivity(new Intent(activity, ConnectActivity.class));
                    }
                }
            };


    @Override
    public final void refresh() {
        if(BillingUtils.isPremiumUser(this) != premiumOnCreate) recreate();
    }

}
