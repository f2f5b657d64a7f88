/*
 * Screen for choosing how to mirror the phone to a TV: direct streaming, a web stream address, or
 * the system cast settings for Miracast. handleOption routes every tap according to CastManager's
 * state. It stops a running mirror, sends the user to ConnectActivity when no device is connected,
 * or requests screen capture permission. onActivityResult receives that permission under request
 * code 10. It then starts StreamingService and opens the stream URL on port 8084 of this device's
 * IP through CastManager.launchBrowser. The fab acts as the stop control, shown while mirroring.
 * UpdateMirroringStateRunnable refreshes the state on create and again 500 ms after each resume.
 */
package com.rallevik.screencastfortv.ui;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.media.projection.MediaProjectionManager;
import android.os.Bundle;
import android.provider.Settings;
import android.util.Log;
import android.view.ContextThemeWrapper;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.animation.Animation;
import android.view.animation.ScaleAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.Services.StreamingService;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.Timer;
import java.util.TimerTask;

import network.IpAddressProvider;
import wifi.WifiStateChecker;

import app.ui.dialog.ScreenMirroringDialog;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.CopyStreamUrlClickListener;
import app.listeners.MirroringDismissListener;
import app.listeners.UpdateMirroringStateRunnable;

import tv.remote.CastManager;

public class ScreenMirroringActivity extends AppCompatActivity {
    public static final int DEFAULT_CODE = 0;
    public Toolbar toolbar;
    public LinearLayout lightTipLayout;
    /**
     * Read once in onCreate and reused for both the bottom sheet address and the browser URLs.
     */
    public String ipAddress;
    public FloatingActionButton fab;
    /**
     * Plain Dialog styled as a bottom sheet; created once in onCreate and shown again on each
     * web-mirror tap while connected.
     */
    public Dialog bottomSheetDialog;

    public ConstraintLayout directMirrorLayout, webMirrorLayout, miracastLayout;

    public ConstraintLayout coordinatorLayout;

    //bottom sheet
    public ImageView wifiStatusIcon, copyIcon;
    /**
     * Bottom sheet views, looked up only when the web option is tapped while connected, so they
     * are null before that.
     */
    public TextView wifiStatusText, ipWebText;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_desc_screen_mirroring);

        //Initialize the views
        toolbar = findViewById(R.id.toolbar);
        fab = findViewById(R.id.btn_screen);
        lightTipLayout = findViewById(R.id.ll_main_page_light_tip);

        directMirrorLayout = findViewById(R.id.btnMirrorDirect);
        webMirrorLayout = findViewById(R.id.btnMirrorWeb);
        miracastLayout = findViewById(R.id.btnMirrorMiracast);

        coordinatorLayout = findViewById(R.id.coordinator);

        setSupportActionBar(toolbar);//toolbar set as appbar

        toolbar.setNavigationIcon(R.drawable.ic_back_mirroring);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

        getSupportActionBar().setDisplayShowHomeEnabled(true);
        //toolbar title
        setTitle("Screen Mirroring");


        ipAddress = IpAddressProvider.getIpAddress();


        //bottom sheet
        bottomSheetDialog = new Dialog(this);

        // The title feature has to be turned off before setContentView, since window features
        // cannot be requested after content is set.
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(R.layout.bottom_sheet_dialog_mirroring);


        //Init the listeners
        directMirrorLayout.setOnClickListener(v -> handleOption(10));
        // The web option bypasses handleOption: without a connected device it opens
        // ConnectActivity; otherwise it only shows the stream address, without starting capture.
        webMirrorLayout.setOnClickListener(v -> {
            if (!CastManager.getInstance(this).isConnected()) {
                startActivity(new Intent(this, ConnectActivity.class));
            } else {
                // Show the web stream address in the bottom sheet
                wifiStatusIcon = bottomSheetDialog.findViewById(R.id.ivWifiStatus);
                wifiStatusText = bottomSheetDialog.findViewById(R.id.tvWifiStatus);
                ipWebText = bottomSheetDialog.findViewById(R.id.tvIPWeb);
                copyIcon = bottomSheetDialog.findViewById(R.id.ivCopy);
                bottomSheetDialog.show();
                // Window settings are applied after show() on every opening: full width, content
                // height, transparent background, slide animation style and bottom gravity.
                bottomSheetDialog.getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
                bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
                bottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
                bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);
                if (WifiStateChecker.isWifiConnected(this)) {
                    wifiStatusText.setText("Wifi connected");
                    wifiStatusIcon.setBackgroundResource(R.drawable.ic_wifi);
                } else {
                    wifiStatusIcon.setBackgroundResource(R.drawable.ic_no_wifi);
                    wifiStatusText.setText("Wifi not connected");
                }
                // Same host and port as the streaming URLs launched in onActivityResult, so the
                // address shown matches the running stream.
                ipWebText.setText("http://" + ipAddress + ":8084/viewStream");
                // Both listeners are set again on each opening and replace the ones set the
                // previous time.
                copyIcon.setOnClickListener(new CopyStreamUrlClickListener(this));
                bottomSheetDialog.setOnDismissListener(new MirroringDismissListener(this));
            }
        });
        // Miracast passes 30 and the fab passes 0; direct mirroring above passes 10.
        miracastLayout.setOnClickListener(v -> handleOption(30));
        fab.setOnClickListener(v -> handleOption(0));
        lightTipLayout.setOnClickListener(new NoOpClickListener());

        // Called from onCreate on the UI thread, so the runnable runs at once rather than being
        // queued.
        runOnUiThread(new UpdateMirroringStateRunnable(this));
    }

    /**
     * Branch order matters: 30 always opens cast settings; any other option first stops an active
     * mirror, then goes to ConnectActivity if nothing is connected, and only 10 or 20 start
     * capture. For example, the fab's 0 while connected but not mirroring falls through every
     * branch and does nothing.
     */
    public void handleOption(int option) {
        if (option == 30) { //Opcion 1: Conectar con Miracast
            Log.d("screenpol", "Opció 1");
            try {
                // Not every device has an activity for this settings action; starting it then
                // throws, and the catch shows a toast.
                Intent intent = new Intent(Settings.ACTION_CAST_SETTINGS);

                startActivity(intent);
            } catch (Exception e) {
                Toast.makeText(getApplicationContext(), "Device not supported", Toast.LENGTH_LONG).show();
            }

        } else if (CastManager.getInstance(this).isMirroring) { //Opcion 2: Desconectar Screenmirroring Web o Direct
            // Stops the streaming service first, then shows the disconnect dialog and hides the
            // fab.
            stopService(new Intent(this, StreamingService.class));

            if (!CastManager.getInstance(this).isNonSamsungDevice()) {
                CastManager.getInstance(this);
            }

            ScreenMirroringDialog dialog = new ScreenMirroringDialog(this);
            dialog.getWindow().setBackgroundDrawable(new ColorDrawable(getResources().getColor(android.R.color.transparent)));
            dialog.setCancelable(true);
            dialog.show();
            ScreenMirroringDialog.descriptionView.setText(getResources().getString(R.string.screen_mirroring_disconnected));
            // Grows the dialog image from zero to full size around its own centre in 200 ms;
            // fillAfter keeps the final scale once it ends.
            Animation scale = new ScaleAnimation(0, 1, 0, 1, ScaleAnimation.RELATIVE_TO_SELF, 0.5f, ScaleAnimation.RELATIVE_TO_SELF, 0.5f);
            scale.setFillAfter(true);
            scale.setDuration(200);
            ScreenMirroringDialog.imageView.startAnimation(scale);
            Log.d("screenpol", "Opció 2");
            setFabVisible(false);
        } else if (!CastManager.getInstance(this).isConnected()) { //Opcion 3: No hay dispositivo conectado y se quiere conectar
            Log.d("screenpol", "Opció 3");
            Intent intent = new Intent(this, ConnectActivity.class);
            startActivity(intent);
        } else if (option == 20 || option == 10) {//Opcion 4: Hay dispositivos conectados
            Log.d("screenpol", "Opció 4");
            MediaProjectionManager mediaProjectionManager = (MediaProjectionManager) getSystemService(MEDIA_PROJECTION_SERVICE);
            // Request code 10 is the only code onActivityResult handles; the user's answer arrives
            // there.
            startActivityForResult(mediaProjectionManager.createScreenCaptureIntent(), 10);
        }
    }

    /**
     * true shows the fab with the connected cast icon; false removes it with GONE, so it takes no
     * layout space.
     */
    @SuppressLint("UseCompatLoadingForDrawables")
    public void setFabVisible(boolean isMirroring) {
        if (isMirroring) {
            fab.setVisibility(View.VISIBLE);
            fab.setImageDrawable(getResources().getDrawable(R.drawable.ic_baseline_cast_connected, getTheme()));

        } else {
            fab.setVisibility(View.GONE);
        }

    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Only request code 10 is expected; any other code that reaches this activity makes the
        // default branch throw.
        switch (requestCode) {

            case 10: {


                if (resultCode != Activity.RESULT_OK) {
                    // A denied or cancelled capture prompt only shows this dialog; no service is
                    // started and the fab stays as it was.
                    new AlertDialog.Builder(new ContextThemeWrapper(this, R.style.AlertDialogTheme))
                            .setTitle("Permission Denied")
                            .setMessage("In order to mirror you screen you need to allow Screen Cast permission.")
                            .setNegativeButton("OK", null)
                            .show();
                }
                //Screen capture permission was granted
                else {
                    Intent intent = new Intent(this, StreamingService.class);
                    //Save resultCode and data to use them inside service from MediaProjection.
                    intent.putExtra("RESULT_CODE", resultCode);
                    // The Intent returned by the capture prompt travels inside the service Intent
                    // as a Parcelable extra.
                    intent.putExtra("DATA", data);

                    startService(intent);
                    // Devices that CastManager reports as non-Samsung are sent the raw MJPEG
                    // stream; the others get the viewStream page on the same port.
                    if (CastManager.getInstance(this).isNonSamsungDevice()) {
                        CastManager.getInstance(this).launchBrowser("http://" + ipAddress + ":8084/stream.mjpeg");
                    } else {
                        CastManager.getInstance(this).launchBrowser("http://" + ipAddress + ":8084/viewStream");
                    }
                    // onActivityResult already runs on the UI thread, so runOnUiThread runs this
                    // at once instead of posting it.
                    this.runOnUiThread(new Runnable() {
                        public void run() {
                            setFabVisible(true);
                        }
                    });

                }
                break;
            }
            default:
                throw new IllegalStateException("Unexpected value: " + requestCode);
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == android.R.id.home) {//Back arrow button tapped
            // Back arrow in the toolbar behaves like the system back key; the result of super is
            // still returned.
            ScreenMirroringActivity.this.onBackPressed();
        }

        return super.onOptionsItemSelected(item);
    }

    @Override
    public void onResume() {
        super.onResume();


        // A new Timer, and so a new background thread, is created on every resume; the task posts
        // the state refresh back to the UI thread after 500 ms.
        final Timer timer = new Timer();
        timer.schedule(new TimerTask() {
            @Override
            public void run() {
                runOnUiThread(new UpdateMirroringStateRunnable(ScreenMirroringActivity.this));
                timer.cancel(); // one run: its thread ends
            }
        }, 500);
    }
}
