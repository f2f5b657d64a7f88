/*
 * Finds TVs on the network with ConnectSDK's DiscoveryManager and lists them in a dialog anchored
 * to the bottom of the screen. onDeviceAdded and onDeviceRemoved keep models in step with
 * discovery, and the shared DeviceAdapter renders that list; row taps go to
 * DeviceSelectionListener. deviceListener reacts to connection events: it shows a confirm or code
 * dialog as the TV asks, and once the device is ready it stores the device in CastManager and
 * closes the activity. isSearching guards startSearch and stopSearch, which onResume and onPause
 * call so that discovery runs only while the screen is in front.
 */
package com.rallevik.screencastfortv.ui;

import android.annotation.SuppressLint;
import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Typeface;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.widget.Toolbar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.getkeepsafe.taptargetview.TapTarget;
import com.getkeepsafe.taptargetview.TapTargetView;

import com.airbnb.lottie.LottieAnimationView;
import com.rallevik.screencastfortv.Model.DeviceModel;
import com.rallevik.screencastfortv.R;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.device.ConnectableDeviceListener;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;
import com.connectsdk.service.DeviceService;
import com.connectsdk.service.command.ServiceCommandError;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

import app.adapters.DeviceAdapter;

import core.AdsInitializer;
import tv.remote.CastManager;
import tv.remote.ItemClickSupport;

import androidx.appcompat.app.AppCompatActivity;
import app.listeners.FindDevicesTipListener;
import app.listeners.DeviceSelectionListener;
import app.listeners.RefreshClickListener;

public class ConnectActivity extends AppCompatActivity implements DiscoveryManagerListener {
    
    // UI Components
    public Toolbar toolbar;
    public FloatingActionButton addFloatBtn;
    public TextView count;
    /**
     * Custom dialog that holds the device list; the list views below are found inside it rather
     * than in the activity layout.
     */
    public Dialog bottomSheetDialog;
    /**
     * Filled by onDeviceAdded and shrunk by onDeviceRemoved; its size drives updateCountText and
     * updateListVisibility.
     */
    public final ArrayList<DeviceModel> models = new ArrayList<>();
    public DeviceAdapter adapter;
    public RecyclerView recyclerView;
    public FloatingActionButton refreshFloatBtn;
    public LottieAnimationView animationView;
    public LinearLayout linearNoDevicesFound;

    /**
     * True from a startSearch that actually starts discovery until the next stopSearch; it keeps
     * discovery from starting twice or being stopped when it is not running.
     */
    public boolean isSearching = false;
    
    // Single reference to pairing/PIN dialogs
    public AlertDialog pairingDialog;
    /**
     * Both dialogs are kept so that onDeviceReady can close whichever pairing prompt is still open
     * once the TV is ready.
     */
    public AlertDialog pinDialog;

    // Device connection listener
    public final ConnectableDeviceListener deviceListener = new ConnectableDeviceListener() {
        @Override
        public void onDeviceReady(ConnectableDevice device) {
            Log.d("Test", "onPairingSuccess");
            // Dismiss failures are swallowed so that the device is still stored and the activity
            // still closes.
            try {
                // Dismiss any existing dialogs first
                if (pairingDialog != null && pairingDialog.isShowing()) {
                    pairingDialog.dismiss();
                }
                if (pinDialog != null && pinDialog.isShowing()) {
                    pinDialog.dismiss();
                }
            } catch (Exception ignored) {}

            // The ready device is put into the CastManager singleton before finish, so it outlives
            // this activity.
            CastManager.getInstance(ConnectActivity.this).device = device;
            finish();

            // Discovery keeps running when the connected service names contain "firetv" in any
            // letter case; for example, "FireTV, DIAL" keeps it on and "DLNA" stops it. An error
            // while reading the names counts as no Fire TV.
            boolean hasFireTV = false;
            try {
                if (device != null) {
                    String services = device.getConnectedServiceNames();
                    if (services != null) {
                        hasFireTV = services.toLowerCase().contains("firetv");
                    }
                }
            } catch (Exception ignored) {}

            if (!hasFireTV) {
                stopSearch();
            }
        }

        @Override
        public void onDeviceDisconnected(ConnectableDevice device) {
            Log.d("Test", "Device Disconnected");
        }

        @SuppressLint("ResourceType")
        @Override
        public void onPairingRequired(ConnectableDevice device, DeviceService service, DeviceService.PairingType pairingType) {
            Toast.makeText(getApplicationContext(), "Pairing with TV", Toast.LENGTH_SHORT).show();
            Log.d("Test", "Connected to " + device.getIpAddress());

            // FIRST_SCREEN needs confirmation on the TV, so its dialog only informs the user.
            // PIN_CODE and MIXED need a code typed here. NONE shows nothing.
            switch (pairingType) {
                case FIRST_SCREEN:
                    Log.d("Test", "First Screen");
                    // OK has no listener and Cancel's listener does nothing, so either button only
                    // closes the dialog.
                    pairingDialog = new AlertDialog.Builder(ConnectActivity.this)
                            .setTitle("Pairing with TV")
                            .setMessage("Please confirm the connection on your TV.")
                            .setPositiveButton("OK", null)
                            .setNegativeButton("Cancel", new CancelClickListener())
                            .create();
                    // isFinishing keeps the dialog from being shown over an activity that is
                    // closing, where showing it can fail.
                    if (!isFinishing()) {
                        pairingDialog.show();
                    }
                    break;
                    
                case PIN_CODE:
                case MIXED:
                    Log.d("Test", "Pin Code");
                    final EditText input = new EditText(ConnectActivity.this);
                    input.setInputType(InputType.TYPE_CLASS_TEXT);
                    input.requestFocus();
                    final InputMethodManager manager = (InputMethodManager) getSystemService(Context.INPUT_METHOD_SERVICE);
                    
                    pinDialog = new AlertDialog.Builder(ConnectActivity.this)
                            .setTitle("Enter Pairing Code from your TV")
                            .setView(input)
                            .setPositiveButton(android.R.string.ok, new SendPairingKeyClickListener(device, input, manager))
                            .setNegativeButton(android.R.string.cancel, new HideKeyboardClickListener(manager, input))
                            .create();
                    if (!isFinishing()) {
                        pinDialog.show();
                        // The keyboard is forced open right after the dialog shows so the code can
                        // be typed at once; both dialog buttons hide it again.
                        manager.toggleSoftInput(InputMethodManager.SHOW_FORCED, 0);
                    }
                    break;
                    
                case NONE:
                default:
                    break;
            }
        }

        @Override
        public void onConnectionFailed(ConnectableDevice device, ServiceCommandError error) {
            Log.d("Test", "onConnectFailed");
        }

        @Override
        public void onCapabilityUpdated(ConnectableDevice device, List<String> added, List<String> removed) {}
    };

    public static final int DEFAULT_STATE = 0;


    @Override
    public final void onBackPressed() {
        super.onBackPressed();

        // Same Fire TV check as in onDeviceReady, but applied to the device already stored in
        // CastManager, so leaving the screen stops discovery unless a Fire TV connection is held.
        boolean hasFireTV = false;
        try {

            if (CastManager.getInstance(this).device != null) {
                ConnectableDevice device = CastManager.getInstance(this).device;
                if (device != null) {
                    String services = device.getConnectedServiceNames();
                    if (services != null) {
                        hasFireTV = services.toLowerCase().contains("firetv");
                    }
                }
            }

        } catch (Exception ignored) {}

        if (!hasFireTV) {
            stopSearch();
        }

    }

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_connect);
        Log.d("DiscoveryPol", "onCreate called");

        // The list dialog and its views are built once here; showBottomSheetDialog only configures
        // and shows them. The content view must be set before findViewById on the dialog can find
        // anything.
        bottomSheetDialog = new Dialog(this);
        bottomSheetDialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        bottomSheetDialog.setContentView(R.layout.device_bottom_sheet_dialog);
        linearNoDevicesFound = bottomSheetDialog.findViewById(R.id.linearNoDevicesFound);
        animationView = bottomSheetDialog.findViewById(R.id.animationView);
        recyclerView = bottomSheetDialog.findViewById(R.id.recyclerView);
        refreshFloatBtn = bottomSheetDialog.findViewById(R.id.refreshFloatBtn);
        
        // The adapter shares models by reference, so later adds and removes reach it through
        // notifyDataSetChanged.
        adapter = new DeviceAdapter(models);


        toolbar = findViewById(R.id.toolbar);
        toolbar.setNavigationIcon(R.drawable.ic_back_connect);
        
        addFloatBtn = findViewById(R.id.addFloatBtn);
        count = findViewById(R.id.tv_count);

        AdsInitializer.initialize(this);

        // Initialize tutorial
        TapTarget tapTarget = TapTarget.forView(findViewById(R.id.addFloatBtn), "Find devices",
                "To start searching devices you have to press the following button, and pick the one you want to connect.");
        // These calls take color resource ids, not resolved color values.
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
        // With cancelable false, a tap outside the circle does not dismiss the tip.
        tapTarget.cancelable(false);
        tapTarget.tintTarget(false);
        tapTarget.transparentTarget(true);
        tapTarget.targetRadius(60);
        // The tip is shown on every onCreate, including re-creation after a configuration change.
        TapTargetView.showFor(this, tapTarget, new FindDevicesTipListener(this));

        // The toolbar becomes the action bar, so its back arrow arrives as android.R.id.home in
        // onOptionsItemSelected.
        setSupportActionBar(toolbar);
        getSupportActionBar().setDisplayShowTitleEnabled(false);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        getSupportActionBar().setDisplayShowHomeEnabled(true);
        
        addFloatBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Log.d("DiscoveryPol", "Add button clicked");
                showBottomSheetDialog(ConnectActivity.this);
            }

        });
    }

    /**
     * Each call sets the layout manager and adapter again, attaches a new click helper and calls
     * startSearch, which does nothing if a search is already running.
     */
    public static void showBottomSheetDialog(ConnectActivity activity) {
        Log.d("DiscoveryPol", "showBottomSheetDialog called");
        LinearLayoutManager layoutManager = new LinearLayoutManager(activity);
        activity.recyclerView.setLayoutManager(layoutManager);
        activity.recyclerView.setAdapter(activity.adapter);
        
        ItemClickSupport clickHelper = ItemClickSupport.get(activity.recyclerView);
        // Row taps reach a DeviceSelectionListener bound to this activity through the helper's
        // onItemClickListener field.
        clickHelper.onItemClickListener = new DeviceSelectionListener(activity);
        
        // Start discovery
        activity.startSearch();
        Log.d("DiscoveryPol", "startSearch() called from showBottomSheetDialog");
        
        // Show bottom sheet
        activity.bottomSheetDialog.show();
        // Window size, background, animation and gravity are set after show; the transparent
        // background removes the default dialog frame, and the bottom gravity pins the dialog to
        // the lower edge.
        activity.bottomSheetDialog.getWindow().setLayout(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        activity.bottomSheetDialog.getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        activity.bottomSheetDialog.getWindow().getAttributes().windowAnimations = R.style.DialogAnimation;
        activity.bottomSheetDialog.getWindow().setGravity(Gravity.BOTTOM);

        // Setup refresh button
        activity.refreshFloatBtn.setOnClickListener(new RefreshClickListener(activity));
    }

    /**
     * Unlike updateListVisibility, this leaves the animation visible on a non-empty list and never
     * touches the recycler view; onDeviceRemoved calls only this one.
     */
    public final void updateCountText() {
        if (models.size() == 0) {
            count.setText("Searching for devices...");
            animationView.setVisibility(View.VISIBLE);
            linearNoDevicesFound.setVisibility(View.VISIBLE);
        } else {
            // With 3 models, the text reads "Found (3) device(s)".
            count.setText("Found (" + String.valueOf(models.size()) + ") device(s)");
            linearNoDevicesFound.setVisibility(View.GONE);
        }
    }

        public final void startSearch(){
            Log.d("ConnectActivity", "startSearch called");
            // Runs only when no search is active, so repeated onResume calls or dialog openings
            // don't add this activity as a listener twice.
            if (!isSearching) {
                DiscoveryManager.getInstance().registerDefaultDeviceTypes();
                DiscoveryManager.getInstance().setPairingLevel(DiscoveryManager.PairingLevel.ON);
                DiscoveryManager.getInstance().addListener(this);
                DiscoveryManager.getInstance().start();
                isSearching = true;
                animationView.setVisibility(View.VISIBLE);
                recyclerView.setVisibility(View.VISIBLE);
                 // The empty-list placeholder is shown only when nothing has been found yet; with
                 // devices already listed it is left as it is.
                 if(models.size() == 0) linearNoDevicesFound.setVisibility(View.VISIBLE);
            }


    }

     /**
      * Stops and destroys the DiscoveryManager, ignoring any exception. isSearching is cleared
      * either way, so a later startSearch starts over.
      */
     public final void stopSearch() {
            if (isSearching) {
                try {
                    DiscoveryManager.getInstance().stop();
                    DiscoveryManager.destroy();
                } catch (Exception ignored) {}
                isSearching = false;
            }

    }

    /**
     * Switches between the list and the searching placeholder by the size of models: with 0
     * devices the recycler view is hidden and the animation shown. It also sets the same count
     * text as updateCountText.
     */
    public final void updateListVisibility() {
        if (models.size() > 0) {
            animationView.setVisibility(View.GONE);
            linearNoDevicesFound.setVisibility(View.GONE);
            recyclerView.setVisibility(View.VISIBLE);
            count.setText("Found (" + models.size() + ") device(s)");
        } else {
            animationView.setVisibility(View.VISIBLE);
            linearNoDevicesFound.setVisibility(View.VISIBLE);
            recyclerView.setVisibility(View.GONE);
            count.setText("Searching for devices...");
        }
    }

    @Override
    public final boolean onOptionsItemSelected(MenuItem item) {
        int id = item.getItemId();
        // The toolbar back arrow goes through onBackPressed, so it also runs the discovery stop
        // check.
        if (id == android.R.id.home) {
            onBackPressed();
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    public final void onPause() {
        super.onPause();
        // Discovery runs only while the activity is resumed; onResume starts it again.
        stopSearch();
    }

    @Override
    public final void onResume() {
        super.onResume();
        startSearch();

    }

    @Override
    public final void onDeviceAdded(DiscoveryManager manager, ConnectableDevice device) {
        Log.d("DiscoveryPol", "Device added: " + device.getFriendlyName());
        // A new DeviceModel is built for each callback, so models.contains relies on
        // DeviceModel.equals to catch a device that is reported twice.
        DeviceModel model = new DeviceModel();
        model.name = device.getFriendlyName();
        model.series = device.getModelName();
        model.deviceIp = device.getIpAddress();
        model.connectableDevice = device;
        
        if (!models.contains(model)) {
            models.add(model);
            adapter.notifyDataSetChanged();
            updateCountText();
            updateListVisibility();
        } else {
            Log.d("DiscoveryPol", "Device already in list: " + device.getFriendlyName());
        }
    }

    @Override
    public final void onDeviceUpdated(DiscoveryManager manager, ConnectableDevice device) {
        Log.d("DiscoveryPol", "Device updated: " + device.getFriendlyName());
    }

    @Override
    public final void onDeviceRemoved(DiscoveryManager manager, ConnectableDevice device) {
        Log.d("DiscoveryPol", "Device removed: " + device.getFriendlyName());
        // Removal matches the same ConnectableDevice reference rather than equals, and stops at
        // the first match; the recycler view's visibility is not updated here.
        Iterator<DeviceModel> iterator = models.iterator();
        while (iterator.hasNext()) {
            if (iterator.next().connectableDevice == device) {
                iterator.remove();
                adapter.notifyDataSetChanged();
                updateCountText();
                break;
            }
        }
    }

    @Override
    public final void onDiscoveryFailed(DiscoveryManager manager, ServiceCommandError error) {
        // Failures are only logged; isSearching stays true, so startSearch does not retry until
        // stopSearch has run.
        Log.e("DiscoveryPol", "Discovery failed: " + error.getMessage());


    }
}
