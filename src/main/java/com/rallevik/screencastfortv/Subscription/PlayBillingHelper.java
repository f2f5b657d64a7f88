/*
 * Builds an abstract base activity that sells subscriptions through the Play billing service. On
 * creation it creates the billing client and starts binding to the service. It also loads the two
 * subscription product ids from a stored JSON config. Once setup succeeds, it queries product
 * details into mSkuDetailsMap and checks existing subscription purchases. Results come back
 * through listener objects and the public static bridge methods. These feed the private handlers,
 * which update the IS_PREMIUM_USER preference and call the subclass hooks refresh and
 * updateSubPrices. The client lives between onCreate and onDestroy, and a lost connection
 * schedules up to three delayed rebinds.
 */
package com.rallevik.screencastfortv.Subscription;

import params.ListenerConfig;
import params.PurchaseRequest;

import android.app.PendingIntent;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.content.pm.ServiceInfo;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import com.android.billingclient.api.BillingResult;
import com.android.billingclient.api.ProxyBillingActivity;
import com.android.billingclient.api.Purchase;
import com.android.billingclient.api.SkuDetails;
import com.android.billingclient.api.b_2;
import com.rallevik.screencastfortv.Model.ConfigApp;
import com.rallevik.screencastfortv.R;
import com.google.android.gms.internal.play_billing.zzaa;
import com.google.android.gms.internal.play_billing.zzai;
import com.google.android.gms.internal.play_billing.zzan;
import com.google.android.gms.internal.play_billing.zzb;
import com.google.android.gms.internal.play_billing.zzfz;
import com.google.android.gms.internal.play_billing.zzga;
import com.google.android.gms.internal.play_billing.zzgd;
import com.google.android.gms.internal.play_billing.zzge;
import com.google.android.gms.internal.play_billing.zzgg;
import com.google.android.gms.internal.play_billing.zzgk;
import com.google.android.gms.internal.play_billing.zzgz;
import com.google.android.gms.internal.play_billing.zzhb;
import com.google.android.material.snackbar.Snackbar;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Objects;
import java.util.concurrent.CancellationException;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Future;
import java.util.concurrent.TimeUnit;
import java.util.concurrent.TimeoutException;

import app.billing.AcknowledgePurchaseCallable;
import billing.AcknowledgePurchaseResponseListener;
import billing.BillingBroadcastManager;
import app.billing.BillingClientImpl;
import app.billing.BillingClientStateListener;
import app.billing.BillingFlowParams;
import billing.BillingLogs;
import billing.BillingServiceConnection;
import app.billing.BillingTaskRunnable;
import app.billing.BuyIntentCallable;
import app.billing.DispatchRunnable;
import billing.ProductDetails;
import billing.ProductDetailsCallable;
import billing.PurchasesUpdatedListener;
import app.billing.QueryDetailsParams;
import billing.QueryDetailsRunnable;
import billing.QueryPurchasesCallable;
import app.billing.ReadinessCheck;
import billing.ReceiverRegistry;

import androidx.appcompat.app.AppCompatActivity;

import com.google.gson.Gson;

import com.google.gson.reflect.TypeToken;

import org.json.JSONArray;
import org.json.JSONObject;

public abstract class PlayBillingHelper extends AppCompatActivity{
    /**
     * Preference key for the premium flag, passed to BillingUtils by removeEntitlements.
     * grantEntitlementAfterPurchase writes the same literal through its own local prefName, so the
     * two must change together.
     */
    public static final String IS_PREMIUM = "IS_PREMIUM_USER";
    /**
     * Mutable static, so the value is shared by every instance and the last loadSKU call wins. It
     * decides which purchased product grants premium and which products querySkuDetails asks for.
     */
    public static String SKU_SUB_FREE_TRIAL = "weekly_sub";
    /**
     * Paired with SKU_SUB_FREE_TRIAL. loadSKU overwrites it from config entry 1, or resets it to
     * this default when the config has fewer than two entries.
     */
    public static String SKU_SUB_ANNUAL = "anually_sub";
    private static final String TAG = "PlayBillingHelper";
    /**
     * Set true when setup reports billingResult.a of 0 and false on disconnection;
     * isBillingConnected reads it. LiveData.setValue must run on the main thread, so the setup
     * listener callbacks that write it have to arrive there.
     */
    MutableLiveData<Boolean> isBillingClientConnected = new MutableLiveData<>();
    /**
     * Declared as ReadinessCheck, but every billing method casts it to BillingClientImpl, so any
     * other implementation would fail with ClassCastException. It is null until onCreate assigns
     * it.
     */
    private ReadinessCheck billingClient;
    /**
     * Product details keyed by ProductDetails.c, filled only by processSkuDetails. Entries are
     * overwritten on a re-query and never removed. launchInAppPurchaseFlow, the price and period
     * getters and getProductTitle all read from it.
     */
    private final Map<String, ProductDetails> mSkuDetailsMap = new HashMap<>();
    
    // Bind retry constants
    private static final int MAX_BIND_RETRY_ATTEMPTS = 3;
    /**
     * Delay before each scheduled rebind in retryBindToGooglePlayBilling.
     */
    private static final long BIND_RETRY_DELAY_MS = 1000; // 1 second
    /**
     * Only retryBindToGooglePlayBilling changes this counter, and only by incrementing it. At most
     * MAX_BIND_RETRY_ATTEMPTS rebinds are therefore scheduled per activity instance, however many
     * times the service reconnects in between.
     */
    private int bindRetryAttempts = 0;



    /**
     * Field initializers run before onCreate, so this listener exists when onCreate hands it to
     * the BillingClientImpl constructor. It is built with this activity so purchase results can be
     * routed back to the helper.
     */
    private final PurchasesUpdatedListener purchasesUpdatedListener =
        new EventStoreCleanup(this);
    /**
     * The acknowledgement listener only logs the result. Entitlement is granted before
     * acknowledgement, in handlePurchase.
     */
    private final AcknowledgePurchaseResponseListener acknowledgePurchaseResponseListener =
        billingResult -> logPurchaseResult(billingResult);


    /**
     * The order matters: the client must exist before connectToGooglePlayBilling, which casts
     * this.billingClient. When the client is already ready, connectToGooglePlayBilling calls
     * onBillingSetupFinished synchronously. In that case querySkuDetails reads the SKU statics
     * before loadSKU below updates them.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        ListenerConfig config = new ListenerConfig();
        if (purchasesUpdatedListener == null) {
            throw new IllegalArgumentException("Please provide a valid listener for purchases updates.");
        }

        // The client is given a fresh default ListenerConfig and the purchases listener. Each
        // onCreate builds a new client, and onDestroy closes it.
        this.billingClient = new BillingClientImpl(config, this, purchasesUpdatedListener);
        connectToGooglePlayBilling();
        loadSKU();

    }

    /**
     * Reads the "config" string from the private "config_app" preferences and parses it with Gson
     * as a list of ConfigApp. Entry 0 supplies the weekly/free-trial id and entry 1 the annual id.
     * Example: [{"sku":"a"},{"sku":"b"}] gives SKU_SUB_FREE_TRIAL "a" and SKU_SUB_ANNUAL "b". A
     * null result or a one-element list restores both defaults. Malformed JSON makes Gson throw,
     * and that exception propagates out of onCreate.
     */
    private void loadSKU(){
        SharedPreferences sharedPref = getSharedPreferences("config_app",Context.MODE_PRIVATE);
        String json_config = sharedPref.getString("config","");
        Gson gson = new Gson();
        Type type = new TypeToken<List<ConfigApp>>() {}.getType();
        List<ConfigApp> Items_Object = (List<ConfigApp>) gson.fromJson(json_config, TypeToken.get(type));

        // Requires at least two entries. Any entries after the second are ignored.
        if (Items_Object != null && Items_Object.size()>1){
            SKU_SUB_FREE_TRIAL = Items_Object.get(0).sku;
            SKU_SUB_ANNUAL = Items_Object.get(1).sku;
        }else{
            SKU_SUB_FREE_TRIAL = "weekly_sub";
            SKU_SUB_ANNUAL = "anually_sub";
        }

    }

    /**
     * Starts or reuses the service connection and reports through a listener built here. client.a
     * tracks the connection state: this method sets it to 1 before binding and back to 0 when
     * binding cannot start, and onDestroy sets it to 3. Only a successful bindService returns
     * without calling the listener. On every other path the listener is called synchronously with
     * a result, after a log event has been written through client.g or client.h.
     */
    private void connectToGooglePlayBilling() {
        ReadinessCheck billingClient = this.billingClient;
        BillingClientStateListener billingClientStateListener = new BillingClientStateListener() {
            @Override
            public void onBillingSetupFinished(BillingResult billingResult) {
                // Success path: marks the client connected and fires both async queries. The
                // product details query is issued first, but the two responses can arrive in
                // either order.
                if (billingResult.a == 0) {
                    PlayBillingHelper.this.isBillingClientConnected.setValue(true);

                    PlayBillingHelper.this.querySkuDetails();
                    PlayBillingHelper.this.queryPurchasesAsync(false);
                    Log.d("PlayBillingHelper", "Getting Product Details...");
                } else {
                    // A failed setup is only logged. Automatic retries happen only from
                    // onBillingServiceDisconnected, so failures reported here are not retried.
                    Log.e("PlayBillingHelper", "Billing setup failed. Response code: " + billingResult.a);
                }

            }

            @Override
            public void onBillingServiceDisconnected() {
                PlayBillingHelper.this.isBillingClientConnected.setValue(false);
                // Schedules a delayed rebind, limited by MAX_BIND_RETRY_ATTEMPTS.
                PlayBillingHelper.this.retryBindToGooglePlayBilling();
            }
        };
        BillingClientImpl client = (BillingClientImpl) billingClient;
        // Already connected: reports b_2.i to the listener immediately, without binding again, so
        // the listener still marks the client connected and re-runs both queries.
        if (client.isReady()) {
            zzb.zzj("BillingClient", "Service connection is valid. No need to re-initialize.");
            client.h(BillingLogs.successEvent(6));
            billingClientStateListener.onBillingSetupFinished(b_2.i);
        } else {
            // Bind to the Play Store billing service unless connecting or already closed
            int failureReason = 1;
            BillingResult setupResult;
            zzga failureEvent;
            // A bind is already in flight. The caller gets b_2.d, which the listener logs as a
            // setup failure, while the earlier bind carries on.
            if (client.a == 1) {
                zzb.zzk("BillingClient", "Client is already in the process of connecting to billing service.");
                setupResult = b_2.d;
                failureEvent = BillingLogs.failureEvent(37, 6, setupResult);
            } else if (client.a != 3) {
                // The state is set to 1 before binding, so a second call made meanwhile takes the
                // "already connecting" branch instead of binding twice.
                client.a = 1;
                zzb.zzj("BillingClient", "Starting in-app billing setup.");
                // The connection object keeps the listener for the later binding callbacks.
                // onDestroy uses client.h to detach it and unbind.
                client.h = new BillingServiceConnection(client, billingClientStateListener);
                Intent intent = new Intent("com.android.vending.billing.InAppBillingService.BIND");
                intent.setPackage("com.android.vending");
                // Resolves the billing service through the package manager. Only the first match
                // is used.
                List<ResolveInfo> services = client.e.getPackageManager().queryIntentServices(intent, 0);
                if (services != null && !services.isEmpty()) {
                    ServiceInfo serviceInfo = services.get(0).serviceInfo;
                    // If the first match has no serviceInfo, failureReason stays 1 and the code
                    // falls through to the "unavailable" result.
                    if (serviceInfo != null) {
                        String packageName = serviceInfo.packageName;
                        String className = serviceInfo.name;
                        // The resolved service must belong to com.android.vending and have a class
                        // name. Otherwise reason 40 is logged.
                        if ("com.android.vending".equals(packageName) && className != null) {
                            ComponentName component = new ComponentName(packageName, className);
                            Intent bindIntent = new Intent(intent);
                            bindIntent.setComponent(component);
                            bindIntent.putExtra("playBillingLibraryVersion", client.b);
                            // The flag 1 is Context.BIND_AUTO_CREATE. On success the method
                            // returns without calling the listener, and the outcome arrives later
                            // through client.h.
                            if (client.e.bindService(bindIntent, client.h, 1)) {
                                zzb.zzj("BillingClient", "Service was bonded successfully.");
                                return;
                            }
                            zzb.zzk("BillingClient", "Connection to Billing service is blocked.");
                            failureReason = 39;
                        } else {
                            zzb.zzk("BillingClient", "The device doesn't have valid Play Store.");
                            failureReason = 40;
                        }
                    }
                } else {
                    // No service resolved at all.
                    failureReason = 41;
                }
                // Resets the state so a later call, such as a retry, can attempt the bind again.
                client.a = 0;
                zzb.zzj("BillingClient", "Billing service unavailable on device.");
                setupResult = b_2.c;
                failureEvent = BillingLogs.failureEvent(failureReason, 6, setupResult);
            } else {
                // client.a is 3 only after onDestroy. A delayed retry that fires after the
                // activity is destroyed ends up here and reports b_2.j.
                zzb.zzk("BillingClient",
                        "Client was already closed and can't be reused. Please create another instance.");
                setupResult = b_2.j;
                failureEvent = BillingLogs.failureEvent(38, 6, setupResult);
            }
            // Shared tail for every path that did not start a bind: log the failure event, then
            // report setupResult to the listener on this thread.
            client.g(failureEvent);
            billingClientStateListener.onBillingSetupFinished(setupResult);
        }
    }

    /**
     * Dispatches a purchase update. When billingResult.a is 0 and the list is non-null, each
     * purchase goes through handlePurchase. When a is 1, a cancellation toast is posted. Anything
     * else shows an error Snackbar. A result with a of 0 but a null list also reaches the Snackbar
     * branch and shows code 0. Returning early when billingClient is null keeps updates that
     * arrive before onCreate away from the cast in handlePurchase.
     */
    private void handlePurchasesUpdated(BillingResult billingResult, List<Purchase> purchases) {
        if (this.billingClient == null) {
            return;
        }
        String message;
        if (billingResult.a == 0 && purchases != null) {
            Iterator purchaseIterator = purchases.iterator();
            while(purchaseIterator.hasNext()) {
                Purchase purchase = (Purchase)purchaseIterator.next();
                handlePurchase(purchase);
                Log.d("PlayBillingHelper", "Verify Purchases...");
            }
            message = "onPurchaseUpdated" + billingResult.a + billingResult.b;
        } else {
            if (billingResult.a == 1) {
                // Posted to the main looper so the toast is shown from the UI thread, whatever
                // thread delivered the update.
                new Handler(Looper.getMainLooper()).post(() -> showPurchaseCancelledMessage());
                message = "Purchase cancelled....";
            } else {
                // Unlike the toast branch, the Snackbar is shown directly, not posted. It
                // therefore needs this method to run on the main thread, and content to be
                // attached. The -1 duration is Snackbar.LENGTH_SHORT.
                Snackbar.make(this.findViewById(android.R.id.content), "Error purchasing: " + billingResult.a, -1).show();
                message = "Error Purchase Updated: " + billingResult.b + billingResult.a;
            }
        }
        Log.d("PlayBillingHelper", message);
    }

    /**
     * Static so the acknowledgement listener field, and other code without an instance, can log an
     * acknowledgement result.
     */
    public static void logPurchaseResult(BillingResult billingResult) {
        logPurchaseDetails(billingResult);
    }

    /**
     * Chooses the log prefix from billingResult.a, with 0 treated as purchased. It always logs
     * only billingResult.b, the text part.
     */
    private static void logPurchaseDetails(BillingResult billingResult) {
        if (billingResult.a == 0) {
            String prefix = "Purchased:  ";
            Log.d("PlayBillingHelper", prefix + billingResult.b);
        } else {
            String prefix = "Error ";
            Log.d("PlayBillingHelper", prefix + billingResult.b);
        }

    }

    private void showPurchaseCancelledMessage() {
        Toast.makeText(this, "Purchase Cancelled...", Toast.LENGTH_SHORT).show();
    }

    /**
     * Static bridge that takes the helper as an argument, so code outside this class can reach the
     * private handler. The raw List is passed on unchecked.
     */
    public static void onPurchasesUpdated(PlayBillingHelper helper, BillingResult billingResult, List purchases) {
        helper.handlePurchasesUpdated(billingResult, purchases);
    }

    /**
     * Bridge for purchase query results. queryPurchasesAsync also calls it directly on its failure
     * paths.
     */
    public static void onPurchasesQueried(PlayBillingHelper helper, boolean showToast, BillingResult billingResult, List purchases) {
        helper.handleQueryPurchases(showToast, billingResult, purchases);
    }

    /**
     * Bridge for product details results. querySkuDetails calls it directly with an empty list
     * whenever the query cannot be started.
     */
    public static void onProductDetailsResponse(PlayBillingHelper helper, BillingResult billingResult, ArrayList productDetailsList) {
        helper.processSkuDetails(billingResult, productDetailsList);
    }

    /**
     * Restores entitlement from the queried subscriptions. An empty list removes premium.
     * Otherwise the nested loops skip purchases whose purchaseState is 4 (the pending case, as
     * handlePurchase's message shows) and purchases not yet acknowledged, and grant each remaining
     * one. A non-empty list made only of skipped purchases neither grants nor removes, so the
     * stored flag keeps its previous value. Example: [pending, acknowledged] skips the first and
     * grants the second.
     */
    private void handleQueryPurchases(boolean showToast, BillingResult billingResult, List<Purchase> purchases) {
        Log.d("PlayBillingHelper", "queryPurchasesAsync" + purchases.size());
        Iterator purchaseIterator;
        if (!purchases.isEmpty()) {
            purchaseIterator = purchases.iterator();

            while(true) {
                Purchase liveStatePurchase;
                boolean pendingPurchase;
                boolean acknowledgedPurchase;
                do {
                    do {
                        if (!purchaseIterator.hasNext()) {
                            return;
                        }

                        liveStatePurchase = (Purchase)purchaseIterator.next();
                        // A missing purchaseState defaults to 1 and a missing acknowledged flag
                        // defaults to true, so sparse purchase JSON counts as granted.
                        pendingPurchase = liveStatePurchase.c.optInt("purchaseState", 1) == 4;
                        if (!pendingPurchase) {
                            acknowledgedPurchase = liveStatePurchase.c.optBoolean("acknowledged", true);
                        } else {
                            acknowledgedPurchase = true;
                        }
                    } while(pendingPurchase);
                } while(!acknowledgedPurchase);

                // Each qualifying purchase triggers its own grant and refresh call. With showToast
                // set, each one also queues its own "restored" toast.
                this.grantEntitlementAfterPurchase(liveStatePurchase);
                if (showToast) {
                    this.runOnUiThread(() -> showRestoredMessage());
                }

                boolean isAutoRenewing = liveStatePurchase.c.optBoolean("autoRenewing");
            }
        } else {
            // An empty result is treated as having no subscription, so a user whose subscription
            // has lapsed loses premium here.
            Log.d("PlayBillingHelper", "Empty queryPurchasesAsync: Removing entitlements");
            removeEntitlements();
            if (showToast) {
                this.runOnUiThread(() -> {
                    Toast.makeText(this, "Subscription not found", Toast.LENGTH_LONG).show();
                });
            }

        }
    }

    /**
     * Queries subscription purchases. When a query future is started, the result arrives later
     * through the BillingHelperState listener built with showToast. In every other case the method
     * reports at once through onPurchasesQueried with an empty-list value from zzai.zzk. It is
     * reached from setup success with showToast false and from restorePurchase with true.
     */
    private void queryPurchasesAsync(boolean showToast) {
        ReadinessCheck billingClient = this.billingClient;
        BillingHelperState listener = new BillingHelperState(this, showToast);
        BillingClientImpl client = (BillingClientImpl) billingClient;
        BillingResult queryResult;
        int failureReason;
        if (!client.isReady()) {
            queryResult = b_2.j;
            failureReason = 2;
        } else if (TextUtils.isEmpty("subs")) {
            zzb.zzk("BillingClient", "Please provide a valid product type.");
            queryResult = b_2.e;
            failureReason = 50;
        } else {
            // QueryPurchasesCallable runs through client.f with a 30000 ms limit, and
            // BillingTaskRunnable is the task given for that limit. A non-null future means the
            // listener will report, so the method returns here.
            if (client.f(new QueryPurchasesCallable(client, "subs", listener), 30000L,
                    new BillingTaskRunnable(0, client, listener), client.b()) != null) {
                return;
            }
            // No future was created, so the result comes from client.d() and failure reason 25 is
            // logged.
            queryResult = client.d();
            failureReason = 25;
        }
        // All paths that did not start a query end here: log a failure event, then report
        // synchronously on the caller's thread.
        client.g(BillingLogs.failureEvent(failureReason, 9, queryResult));
        onPurchasesQueried(this, showToast, queryResult, zzai.zzk());
    }

    /**
     * Handles one updated purchase. A purchase that is not pending grants premium at once, before
     * any acknowledgement. If it is not yet acknowledged, an acknowledgement is then sent through
     * the billing client. A pending purchase (purchaseState 4) only posts a toast and grants
     * nothing; it is picked up later by handleQueryPurchases or a further update once it
     * completes.
     */
    private void handlePurchase(final Purchase purchase) {
        boolean isPending = purchase.c.optInt("purchaseState", 1) == 4;
        boolean isAcknowledged = purchase.c.optBoolean("acknowledged", true);
        if (!isPending) {
            this.grantEntitlementAfterPurchase(purchase);
            if (!isAcknowledged) {
                // Reads "token", falling back to "purchaseToken". org.json's optString returns an
                // empty string rather than null when a key is missing, so a token that is absent
                // from both reaches the TextUtils.isEmpty branch below.
                String purchaseToken = purchase.c.optString("token", purchase.c.optString("purchaseToken"));
                if (purchaseToken == null) {
                    throw new IllegalArgumentException("Purchase token must be set");
                }
                PurchaseRequest acknowledgeRequest = new PurchaseRequest();
                acknowledgeRequest.purchaseToken = purchaseToken;
                BillingClientImpl client = (BillingClientImpl) this.billingClient;
                // Acknowledge the purchase through the billing service
                BillingResult acknowledgeResult;
                int failureReason = 2;
                if (!client.isReady()) {
                    acknowledgeResult = b_2.j;
                } else if (TextUtils.isEmpty(acknowledgeRequest.purchaseToken)) {
                    zzb.zzk("BillingClient", "Please provide a valid purchase token.");
                    acknowledgeResult = b_2.g;
                    failureReason = 26;
                } else if (!client.l) {
                    acknowledgeResult = b_2.b;
                    failureReason = 27;
                } else {
                    // Runs AcknowledgePurchaseCallable with a 30000 ms limit. When it starts,
                    // acknowledgePurchaseResponseListener logs the outcome later. When it cannot
                    // start, the result from client.d() is logged with reason 25.
                    if (client.f(new AcknowledgePurchaseCallable(client, acknowledgeRequest, acknowledgePurchaseResponseListener), 30000L,
                            new DispatchRunnable(0, client, acknowledgePurchaseResponseListener), client.b()) != null) {
                        return;
                    }
                    acknowledgeResult = client.d();
                    failureReason = 25;
                }
                // Failure paths skip the listener and log the result directly through
                // logPurchaseResult.
                client.g(BillingLogs.failureEvent(failureReason, 3, acknowledgeResult));
                logPurchaseResult(acknowledgeResult);
            }
        } else {
            String message;
            if ((purchase.c.optInt("purchaseState", 1) == 4)) {
                // Posted to the main looper so the toast works from any callback thread.
                new Handler(Looper.getMainLooper()).post(() -> showPendingPurchaseMessage());
                message = "Pending purchase...";
            } else {
                message = "Other Errors";
            }

            Log.d("PlayBillingHelper", message);
        }
    }


    /**
     * Collects product ids from the "productIds" array, or from a single "productId". Only the
     * first id is compared with the two SKU statics. A match sets IS_PREMIUM_USER to true; this
     * method never sets it false, which only removeEntitlements does. refresh runs whether or not
     * the id matched. Example: productIds ["weekly_sub"] with the default statics sets premium to
     * true.
     */
    private void grantEntitlementAfterPurchase(Purchase purchase) {
        final String prefName = "IS_PREMIUM_USER";
        List<String> ids = new ArrayList<>();
        JSONObject purchaseJson = purchase.c;
        if (purchaseJson.has("productIds")) {
            JSONArray productIds = purchaseJson.optJSONArray("productIds");
            if (productIds != null) {
                for (int i = 0; i < productIds.length(); i++) {
                    ids.add(productIds.optString(i));
                }
            }
        } else if (purchaseJson.has("productId")) {
            ids.add(purchaseJson.optString("productId"));
        }
        final String sku = ids.get(0);
        if(sku.equals(SKU_SUB_FREE_TRIAL) ||  sku.equals(SKU_SUB_ANNUAL)){
            BillingUtils.setBooleanPreferenceValue(PlayBillingHelper.this,prefName,true);
        }

        Log.d(TAG, "grantEntitlementAfterPurchase: isSubscriber " + BillingUtils.isPremiumUser(PlayBillingHelper.this) );

        refresh();
    }

    /**
     * Subclass hook to redraw for the premium state. It is called directly, not posted, from
     * grantEntitlementAfterPurchase and removeEntitlements, so an implementation must cope with
     * whatever thread delivered the billing result.
     */
    public abstract void refresh();




    private void showPendingPurchaseMessage() {
        Toast.makeText(this, "Purchase is pending, check again later.", Toast.LENGTH_LONG).show();
    }

    /**
     * If the client is not ready, this only starts a reconnect and does not buy. The caller must
     * invoke it again after setup. A null or empty sku, or one missing from mSkuDetailsMap because
     * details have not loaded yet, is silently ignored. The final log line runs in every case.
     */
    public void launchInAppPurchaseFlow(String sku) {

        if (billingClient == null  || !this.billingClient.isReady()) {
            // Attempt to rebind
            Log.d("PlayBillingHelper", "billingClient is null " + sku);
           connectToGooglePlayBilling();
        } else
            if (sku == null || sku.isEmpty()){
                //do nothing
            }else
            {
                ProductDetails productDetails = mSkuDetailsMap.get(sku);
                if (productDetails != null)
                    startPurchase(productDetails);
            }


        Log.d("PlayBillingHelper", "attempting to purchase " + sku);
    }

    /**
     * When the client is ready, re-queries purchases with showToast true, so the user sees
     * "Subscription restored" or "Subscription not found". Otherwise it only starts a reconnect,
     * and the setup listener then queries without toasts.
     */
    public void restorePurchase (){
        if (billingClient == null  || !this.billingClient.isReady()) {
            // Attempt to rebind
            connectToGooglePlayBilling();

        } else
        queryPurchasesAsync(true);
        Log.d("PlayBillingHelper", "attempting to restore " );
    }

    /**
     * Builds BillingFlowParams for one subscription product and launches the purchase. The
     * labelled block leaves one BillingResult in launchResult on every path, and any non-zero code
     * from it is shown as a toast. On success it starts ProxyBillingActivity. The purchase outcome
     * then arrives through the purchases listener, not through this method.
     */
    private void startPurchase(ProductDetails productDetails) {
        if (!billingClient.isReady()) {
            Toast.makeText(this, "Billing Client not ready", Toast.LENGTH_SHORT).show();
            return;
        }

        // Takes the first non-empty offer token among the subscription offers in productDetails.h.
        // Example: tokens ["", "abc"] give "abc". If h is null or every token is empty, offerToken
        // stays empty and the check below throws IllegalArgumentException out of startPurchase.
        String offerToken = "";
        if (productDetails.h != null){
            for (int i=0;i<productDetails.h.size();i++){
                offerToken = ((ProductDetails.SubscriptionOfferDetails) productDetails.h.get(i)).a;
                if (!offerToken.isEmpty())
                    break;
            }

        }

        BillingFlowParams.ProductDetailsParams.Builder productParamsBuilder = new BillingFlowParams.ProductDetailsParams.Builder();
        productParamsBuilder.productDetails = productDetails;
        if (productDetails.a() != null) {
            String oneTimeOfferToken = productDetails.a().a;
            if (oneTimeOfferToken != null) {
                productParamsBuilder.offerToken = oneTimeOfferToken;
            }
        }
        if (TextUtils.isEmpty(offerToken)) {
            throw new IllegalArgumentException("offerToken can not be empty");
        }
        productParamsBuilder.offerToken = offerToken;
        zzaa.zzc(productParamsBuilder.productDetails, "ProductDetails is required for constructing ProductDetailsParams.");
        if (productParamsBuilder.productDetails.h != null) {
            zzaa.zzc(productParamsBuilder.offerToken, "offerToken is required for constructing ProductDetailsParams for subscriptions.");
        }
        // The list always holds exactly one product. The product-type and package-name checks
        // below therefore only compare the first entry with itself.
        List<BillingFlowParams.ProductDetailsParams> productList =
                Collections.singletonList(new BillingFlowParams.ProductDetailsParams(productParamsBuilder));
        ArrayList<BillingFlowParams.ProductDetailsParams> paramsList = new ArrayList<>(productList);
        boolean hasProducts = !paramsList.isEmpty();
        if (!hasProducts) {
            throw new IllegalArgumentException("Details of the products must be provided.");
        }
        BillingFlowParams.ProductDetailsParams firstParams = paramsList.get(0);
        for (int i = 0; i < paramsList.size(); i++) {
            BillingFlowParams.ProductDetailsParams params = paramsList.get(i);
            if (params == null) {
                throw new IllegalArgumentException("ProductDetailsParams cannot be null.");
            }
            if (i != 0) {
                ProductDetails details = params.productDetails;
                // A play_pass_subs item is exempt from the rule that every product shares the
                // first product's type.
                if (!details.d.equals(firstParams.productDetails.d) && !details.d.equals("play_pass_subs")) {
                    throw new IllegalArgumentException("All products should have same ProductType.");
                }
            }
        }
        String packageName = firstParams.productDetails.b.optString("packageName");
        for (BillingFlowParams.ProductDetailsParams params : paramsList) {
            if (!firstParams.productDetails.d.equals("play_pass_subs") && !params.productDetails.d.equals("play_pass_subs")
                    && !packageName.equals(params.productDetails.b.optString("packageName"))) {
                throw new IllegalArgumentException("All products must have the same package name.");
            }
        }
        // isPersonalized is true exactly when the product's JSON has a non-empty packageName. That
        // value later decides hasExtraParams and the skuPackageName extra. The account, profile
        // and update fields are all left null or 0.
        BillingFlowParams flowParams = new BillingFlowParams();
        flowParams.isPersonalized = hasProducts && !paramsList.get(0).productDetails.b.optString("packageName").isEmpty();
        flowParams.accountId = null;
        flowParams.obfuscatedProfileId = null;
        int hasOldPurchase = TextUtils.isEmpty(null) && TextUtils.isEmpty(null) ? 0 : 1;
        boolean hasExternalTransaction = !TextUtils.isEmpty(null);
        if (hasOldPurchase != 0 && hasExternalTransaction) {
            throw new IllegalArgumentException("Please provide Old SKU purchase information(token/id) or original external transaction id, not both.");
        }
        BillingFlowParams.SubscriptionUpdateParams updateParams = new BillingFlowParams.SubscriptionUpdateParams();
        updateParams.oldSkuPurchaseToken = null;
        updateParams.prorationMode = 0;
        updateParams.oldSku = null;
        flowParams.subscriptionUpdateParams = updateParams;
        // productList is left empty here, so skuDetailsList below starts empty. The ProductDetails
        // branch is the one that builds the extras.
        flowParams.productList = new ArrayList<>();
        flowParams.isOfferPersonalized = false;
        // Built from paramsList by zzai.zzj and read back below as productParamsList.
        flowParams.skuDetailsParams = zzai.zzj(paramsList);

        // Launch the billing flow through the billing service
        BillingClientImpl client = (BillingClientImpl) this.billingClient;
        BillingResult launchResult;
        // Every failure path assigns launchResult and either breaks out of this block or reaches
        // its end. Code after the block can therefore read one result.
        launch: {
            // Requires client.d with a purchasesListener. Without it the result is b_2.q with
            // reason 12, and, unlike the other failure paths, client.c is not called.
            if (client.d != null && client.d.purchasesListener != null) {
                if (!client.isReady()) {
                    launchResult = b_2.j;
                    client.g(BillingLogs.failureEvent(2, 2, launchResult));
                    client.c(launchResult);
                } else {
                    ArrayList skuDetailsList = new ArrayList<>();
                    skuDetailsList.addAll(flowParams.productList);
                    List productParamsList = flowParams.skuDetailsParams;
                    SkuDetails skuDetails = (SkuDetails) zzan.zza(skuDetailsList, null);
                    BillingFlowParams.ProductDetailsParams firstProduct =
                            (BillingFlowParams.ProductDetailsParams) zzan.zza(productParamsList, null);
                    // Purchases by SkuDetails are not supported here
                    if (skuDetails != null) {
                        throw null;
                    }
                    ProductDetails firstDetails = firstProduct.productDetails;
                    String productId = firstDetails.c;
                    String productType = firstDetails.d;
                    // Subscription products need client.i. Otherwise the result is b_2.l with
                    // reason 9.
                    if (productType.equals("subs") && !client.i) {
                        zzb.zzk("BillingClient", "Current client doesn't support subscriptions.");
                        launchResult = b_2.l;
                        client.g(BillingLogs.failureEvent(9, 2, launchResult));
                        client.c(launchResult);
                    } else {
                        int hasExtraParams;
                        // Given the fixed values set above, this is 1 only when isPersonalized is
                        // true. Example: a packageName of "x" gives hasExtraParams 1, which then
                        // needs client.k or fails with b_2.f and reason 18.
                        if (flowParams.accountId == null && flowParams.obfuscatedProfileId == null && flowParams.subscriptionUpdateParams.oldSku == null
                                && flowParams.subscriptionUpdateParams.prorationMode == 0 && !flowParams.isPersonalized && !flowParams.isOfferPersonalized) {
                            hasExtraParams = 0;
                        } else {
                            hasExtraParams = 1;
                        }
                        if (hasExtraParams != 0 && !client.k) {
                            zzb.zzk("BillingClient", "Current client doesn't support extra params for buy intent.");
                            launchResult = b_2.f;
                            client.g(BillingLogs.failureEvent(18, 2, launchResult));
                            client.c(launchResult);
                        } else if (skuDetailsList.size() > 1 && !client.o) {
                            zzb.zzk("BillingClient", "Current client doesn't support multi-item purchases.");
                            launchResult = b_2.m;
                            client.g(BillingLogs.failureEvent(19, 2, launchResult));
                            client.c(launchResult);
                        } else if (productParamsList.isEmpty() || client.p) {
                            Future future;
                            int failureReason;
                            // client.k selects the BuyIntentCallable that takes an extras bundle,
                            // logging 78 if that launch fails. Otherwise the plain id and type
                            // form is used, logging 80.
                            if (client.k) {
                                boolean pendingPurchasesEnabled = client.l;
                                boolean alternativeBillingEnabled = client.u;
                                String libraryVersion = client.b;
                                // The extras always carry client.b as playBillingLibraryVersion.
                                // The other keys are added only when their flags or values are
                                // set.
                                Bundle extraParams = new Bundle();
                                extraParams.putString("playBillingLibraryVersion", libraryVersion);
                                int replacementMode = flowParams.subscriptionUpdateParams.prorationMode;
                                if (replacementMode != 0) {
                                    extraParams.putInt("prorationMode", replacementMode);
                                }
                                if (!TextUtils.isEmpty(flowParams.accountId)) {
                                    extraParams.putString("accountId", flowParams.accountId);
                                }
                                if (!TextUtils.isEmpty(flowParams.obfuscatedProfileId)) {
                                    extraParams.putString("obfuscatedProfileId", flowParams.obfuscatedProfileId);
                                }
                                if (flowParams.isOfferPersonalized) {
                                    extraParams.putBoolean("isOfferPersonalizedByDeveloper", true);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putStringArrayList("skusToReplace",
                                            new ArrayList<>(Arrays.asList(new String[]{null})));
                                }
                                if (!TextUtils.isEmpty(flowParams.subscriptionUpdateParams.oldSkuPurchaseToken)) {
                                    extraParams.putString("oldSkuPurchaseToken", flowParams.subscriptionUpdateParams.oldSkuPurchaseToken);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putString("oldSkuPurchaseId", null);
                                }
                                if (!TextUtils.isEmpty(flowParams.subscriptionUpdateParams.oldSku)) {
                                    extraParams.putString("originalExternalTransactionId", flowParams.subscriptionUpdateParams.oldSku);
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putString("paymentsPurchaseParams", null);
                                }
                                if (pendingPurchasesEnabled) {
                                    extraParams.putBoolean("enablePendingPurchases", true);
                                }
                                if (alternativeBillingEnabled) {
                                    extraParams.putBoolean("enableAlternativeBilling", true);
                                }
                                if (!skuDetailsList.isEmpty()) {
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    new ArrayList<>();
                                    Iterator skuIterator = skuDetailsList.iterator();
                                    if (skuIterator.hasNext()) {
                                        skuIterator.next();
                                        throw null;
                                    }
                                    if (!skuDetailsTokens.isEmpty()) {
                                        extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    if (skuDetailsList.size() > 1) {
                                        ArrayList<String> additionalSkus = new ArrayList<>(skuDetailsList.size() - 1);
                                        ArrayList<String> additionalSkuTypes = new ArrayList<>(skuDetailsList.size() - 1);
                                        if (1 < skuDetailsList.size()) {
                                            skuDetailsList.get(1);
                                            throw null;
                                        }
                                        extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                        extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                } else {
                                    // For each product: its offer token is always added, details.f
                                    // is added as a token when non-empty, and details.g is added
                                    // when non-empty. Products after the first are listed as
                                    // additional skus with their types. Example: one product gives
                                    // SKU_OFFER_ID_TOKEN_LIST [token] and no additionalSkus keys.
                                    ArrayList<String> additionalSkus = new ArrayList<>(productParamsList.size() - 1);
                                    ArrayList<String> additionalSkuTypes = new ArrayList<>(productParamsList.size() - 1);
                                    ArrayList<String> skuDetailsTokens = new ArrayList<>();
                                    ArrayList<String> offerIdTokens = new ArrayList<>();
                                    ArrayList<String> serializedDocIds = new ArrayList<>();
                                    for (int i = 0; i < productParamsList.size(); i++) {
                                        BillingFlowParams.ProductDetailsParams params =
                                                (BillingFlowParams.ProductDetailsParams) productParamsList.get(i);
                                        ProductDetails details = params.productDetails;
                                        if (!details.f.isEmpty()) {
                                            skuDetailsTokens.add(details.f);
                                        }
                                        offerIdTokens.add(params.offerToken);
                                        if (!TextUtils.isEmpty(details.g)) {
                                            serializedDocIds.add(details.g);
                                        }
                                        if (i > 0) {
                                            additionalSkus.add(((BillingFlowParams.ProductDetailsParams) productParamsList.get(i)).productDetails.c);
                                            additionalSkuTypes.add(((BillingFlowParams.ProductDetailsParams) productParamsList.get(i)).productDetails.d);
                                        }
                                    }
                                    extraParams.putStringArrayList("SKU_OFFER_ID_TOKEN_LIST", offerIdTokens);
                                    if (!skuDetailsTokens.isEmpty()) {
                                        extraParams.putStringArrayList("skuDetailsTokens", skuDetailsTokens);
                                    }
                                    if (!serializedDocIds.isEmpty()) {
                                        extraParams.putStringArrayList("SKU_SERIALIZED_DOCID_LIST", serializedDocIds);
                                    }
                                    if (!additionalSkus.isEmpty()) {
                                        extraParams.putStringArrayList("additionalSkus", additionalSkus);
                                        extraParams.putStringArrayList("additionalSkuTypes", additionalSkuTypes);
                                    }
                                }
                                // On this path SKU_OFFER_ID_TOKEN_LIST is always present, so
                                // client.m must be true. Otherwise the launch stops with b_2.n and
                                // reason 21.
                                if (extraParams.containsKey("SKU_OFFER_ID_TOKEN_LIST") && !client.m) {
                                    launchResult = b_2.n;
                                    client.g(BillingLogs.failureEvent(21, 2, launchResult));
                                    client.c(launchResult);
                                    break launch;
                                }
                                if (skuDetails != null) {
                                    throw null;
                                }
                                int hasSkuPackage;
                                // skuPackageName is added only for a non-empty packageName.
                                // hasSkuPackage feeds the apiVersion choice below.
                                if (!TextUtils.isEmpty(firstProduct.productDetails.b.optString("packageName"))) {
                                    extraParams.putString("skuPackageName", firstProduct.productDetails.b.optString("packageName"));
                                    hasSkuPackage = 1;
                                } else {
                                    hasSkuPackage = 0;
                                }
                                if (!TextUtils.isEmpty(null)) {
                                    extraParams.putString("accountName", null);
                                }
                                // Reads PROXY_PACKAGE from the intent that started this activity.
                                // When it is set, the proxy's installed versionName is added, or
                                // "package not found" when the package manager cannot find it.
                                Intent activityIntent = getIntent();
                                if (activityIntent == null) {
                                    zzb.zzk("BillingClient", "Activity's intent is null.");
                                } else if (!TextUtils.isEmpty(activityIntent.getStringExtra("PROXY_PACKAGE"))) {
                                    String proxyPackage = activityIntent.getStringExtra("PROXY_PACKAGE");
                                    extraParams.putString("proxyPackage", proxyPackage);
                                    try {
                                        extraParams.putString("proxyPackageVersion",
                                                client.e.getPackageManager().getPackageInfo(proxyPackage, 0).versionName);
                                    } catch (PackageManager.NameNotFoundException e) {
                                        extraParams.putString("proxyPackageVersion", "package not found");
                                    }
                                }
                                // Example: with client.p true and one product the version is 17.
                                // With p false, n true and a package name it is 15. Otherwise it
                                // is 9 when l is true and 6 when it is not.
                                int apiVersion = client.p && !productParamsList.isEmpty() ? 17
                                        : client.n && hasSkuPackage != 0 ? 15 : client.l ? 9 : 6;
                                // Submitted through client.f with a 5000 ms limit and no timeout
                                // task.
                                future = client.f(new BuyIntentCallable(client, apiVersion, productId, productType, flowParams, extraParams), 5000L, null,
                                        client.c);
                                failureReason = 78;
                            } else {
                                future = client.f(new BuyIntentCallable(client, productId, productType), 5000L, null, client.c);
                                failureReason = 80;
                            }
                            if (future != null) {
                                try {
                                    // Blocks the calling thread for up to 5000 ms while waiting
                                    // for the buy-intent bundle.
                                    Bundle buyIntentBundle = (Bundle) future.get(5000L, TimeUnit.MILLISECONDS);
                                    int responseCode = zzb.zzb(buyIntentBundle, "BillingClient");
                                    String debugMessage = zzb.zzg(buyIntentBundle, "BillingClient");
                                    // A non-zero code from the bundle becomes the result through
                                    // b_2.a. Reason 23 is logged when a bundle came back, and the
                                    // path's failureReason when it did not.
                                    if (responseCode != 0) {
                                        zzb.zzk("BillingClient",
                                                "Unable to buy item, Error response code: " + responseCode);
                                        launchResult = b_2.a(responseCode, debugMessage);
                                        client.g(BillingLogs.failureEvent(buyIntentBundle != null ? 23 : failureReason, 2, launchResult));
                                        client.c(launchResult);
                                        break launch;
                                    }
                                    // The PendingIntent from BUY_INTENT is handed to
                                    // ProxyBillingActivity, which this activity starts.
                                    // launchResult is then set to b_2.i.
                                    Intent proxyIntent = new Intent(this, ProxyBillingActivity.class);
                                    proxyIntent.putExtra("BUY_INTENT",
                                            (PendingIntent) buyIntentBundle.getParcelable("BUY_INTENT"));
                                    startActivity(proxyIntent);
                                } catch (TimeoutException | CancellationException e) {
                                    zzb.zzl("BillingClient", "Time out while launching billing flow. Try to reconnect", e);
                                    launchResult = b_2.k;
                                    client.g(BillingLogs.failureEvent(4, 2, launchResult));
                                    client.c(launchResult);
                                    break launch;
                                } catch (Exception e) {
                                    zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                    launchResult = b_2.j;
                                    client.g(BillingLogs.failureEvent(5, 2, launchResult));
                                    client.c(launchResult);
                                    break launch;
                                }
                                launchResult = b_2.i;
                                break launch;
                            }
                            // Reached only when client.f returned no future. The result is b_2.j
                            // with reason 25.
                            try {
                                launchResult = b_2.j;
                                client.g(BillingLogs.failureEvent(25, 2, launchResult));
                                client.c(launchResult);
                            } catch (Exception e) {
                                zzb.zzl("BillingClient", "Exception while launching billing flow. Try to reconnect", e);
                                launchResult = b_2.j;
                                client.g(BillingLogs.failureEvent(5, 2, launchResult));
                                client.c(launchResult);
                            }
                        } else {
                            zzb.zzk("BillingClient", "Current client doesn't support purchases with ProductDetails.");
                            launchResult = b_2.o;
                            client.g(BillingLogs.failureEvent(20, 2, launchResult));
                            client.c(launchResult);
                        }
                    }
                }
            } else {
                launchResult = b_2.q;
                client.g(BillingLogs.failureEvent(12, 2, launchResult));
            }
        }
        // Only a non-zero code is shown to the user. On success nothing is shown here, because the
        // purchase UI opens instead.
        int responseCode = launchResult.a;
        if (responseCode != 0) {
            Toast.makeText(this, "Error Launching Billing flow: " + responseCode, Toast.LENGTH_LONG).show();
        }

        Log.d("PlayBillingHelper", "RESPONSE CODE: " + responseCode);
    }

    /**
     * Requests details for both subscription ids, annual first. A null id throws before any
     * request. Every product is "subs", so the single-type check passes. The method first records
     * whether the client supports product details, through client.p. If it does, it runs
     * ProductDetailsCallable, and the BillingHelperHolder listener delivers the result later. When
     * the query cannot be started, an empty list is reported synchronously through
     * onProductDetailsResponse.
     */
    private void querySkuDetails() {
        List<String> skuListSubscription =  new ArrayList () {
            {
                add(SKU_SUB_ANNUAL);
                add(SKU_SUB_FREE_TRIAL);
            }
        };
        List<QueryDetailsParams.Product> products = new ArrayList<>();
        for (String sku : skuListSubscription) {
            QueryDetailsParams.Product.Builder builder = new QueryDetailsParams.Product.Builder();
            builder.productId = sku;
            builder.productType = "subs";
            if (sku == null) {
                throw new IllegalArgumentException("Product id must be provided.");
            }
            products.add(new QueryDetailsParams.Product(builder));
        }

        QueryDetailsParams.Builder builder = new QueryDetailsParams.Builder();
        if (products.isEmpty()) {
            throw new IllegalArgumentException("Product list cannot be empty.");
        }
        HashSet<String> types = new HashSet<>();
        for (QueryDetailsParams.Product product : products) {
            // play_pass_subs is left out of the type set, so it may be mixed with one other
            // product type.
            if (!"play_pass_subs".equals(product.productType)) {
                types.add(product.productType);
            }
        }

        if (types.size() > 1) {
            throw new IllegalArgumentException("All products should be of the same product type.");
        }
        builder.productDetailsList = zzai.zzj(products);
        QueryDetailsParams queryProductDetailsParams = new QueryDetailsParams(builder);

        // Check whether product details are supported before querying them
        BillingClientImpl client = (BillingClientImpl) this.billingClient;
        BillingResult featureResult;
        // If the client is not ready, featureResult is b_2.j. The event logged is chosen by its
        // code, and the details query below is skipped unless that code is 0.
        if (!client.isReady()) {
            featureResult = b_2.j;
            if (featureResult.a != 0) {
                client.g(BillingLogs.failureEvent(2, 5, featureResult));
            } else {
                client.h(BillingLogs.successEvent(5));
            }
        } else {
            BillingResult okResult = b_2.a;
            // client.p selects b_2.i or b_2.o as the feature result. The log payload is then built
            // by hand from that result.
            if (client.p) {
                featureResult = b_2.i;
            } else {
                featureResult = b_2.o;
            }
            zzga failureEvent = null;
            zzge successEvent = null;
            if (featureResult.a != 0) {
                int logLevel = BillingLogs.level;
                // If building the payload throws, the exception is logged and client.g receives a
                // null event.
                try {
                    zzfz eventBuilder = zzga.zzy();
                    zzgg resultBuilder = zzgk.zzy();
                    resultBuilder.zzn(featureResult.a);
                    resultBuilder.zzm(featureResult.b);
                    resultBuilder.zzo(20);
                    eventBuilder.zzl(resultBuilder);
                    eventBuilder.zzn(5);
                    zzgz detailsBuilder = zzhb.zzy();
                    detailsBuilder.zzl(10);
                    eventBuilder.zzm((zzhb) detailsBuilder.zzf());
                    failureEvent = (zzga) eventBuilder.zzf();
                } catch (Exception e) {
                    zzb.zzl("BillingLogger", "Unable to create logging payload", e);
                }
                client.g(failureEvent);
            } else {
                int logLevel = BillingLogs.level;
                // Same handling for the success payload: on an exception, client.h receives null.
                try {
                    zzgd eventBuilder = zzge.zzy();
                    eventBuilder.zzm(5);
                    zzgz detailsBuilder = zzhb.zzy();
                    detailsBuilder.zzl(10);
                    eventBuilder.zzl((zzhb) detailsBuilder.zzf());
                    successEvent = (zzge) eventBuilder.zzf();
                } catch (Exception e) {
                    zzb.zzl("BillingLogger", "Unable to create logging payload", e);
                }
                client.h(successEvent);
            }
        }

        String message;
        if (featureResult.a == 0) {
            Log.d("PlayBillingHelper", "PRODUCT_DETAILS: Supported");
            ReadinessCheck detailsClient = this.billingClient;
            BillingHelperHolder listener = new BillingHelperHolder(this);
            BillingClientImpl detailsClientImpl = (BillingClientImpl) detailsClient;
            BillingResult detailsResult;
            ArrayList<ProductDetails> emptyDetails;
            // Each branch that cannot start the query logs a failure and reports an empty details
            // list at once. The branch that starts it reports later through the listener.
            if (!detailsClientImpl.isReady()) {
                detailsResult = b_2.j;
                detailsClientImpl.g(BillingLogs.failureEvent(2, 7, detailsResult));
                emptyDetails = new ArrayList<>();
                onProductDetailsResponse(this, detailsResult, emptyDetails);
            } else if (!detailsClientImpl.p) {
                zzb.zzk("BillingClient", "Querying product details is not supported.");
                detailsResult = b_2.o;
                detailsClientImpl.g(BillingLogs.failureEvent(20, 7, detailsResult));
                emptyDetails = new ArrayList<>();
                onProductDetailsResponse(this, detailsResult, emptyDetails);
            } else if (detailsClientImpl.f(new ProductDetailsCallable(detailsClientImpl, queryProductDetailsParams, listener), 30000L,
                    new QueryDetailsRunnable(detailsClientImpl, listener), detailsClientImpl.b()) == null) {
                detailsResult = detailsClientImpl.d();
                detailsClientImpl.g(BillingLogs.failureEvent(25, 7, detailsResult));
                emptyDetails = new ArrayList<>();
                onProductDetailsResponse(this, detailsResult, emptyDetails);
            }
            message = "querySkuDetails: ";
        } else {
            message = "PRODUCT_DETAILS: NOT Supported";
        }
        Log.d("PlayBillingHelper", message);
    }

    /**
     * Empty hook that subclasses override to show prices. updatePrices passes mSkuDetailsMap
     * itself, not a copy, on the main looper, and only when the map is non-empty.
     */
    public void updateSubPrices(Map<String, ProductDetails> map){
    }

    /**
     * The only place premium is set to false. It is called when a purchase query returns an empty
     * list, then refresh redraws.
     */
    public void removeEntitlements() {
        BillingUtils.setBooleanPreferenceValue(this,IS_PREMIUM, false);
        Log.d("PlayBillingHelper", "removeEntitlements");
        refresh();
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    /**
     * Closes the billing client. It unregisters both receivers of client.d and marks the
     * connection disconnected with its listener cleared, under connection.lock. It unbinds only
     * when both client.h and client.g are set, then shuts the executor down. The finally block
     * sets client.a to 3 even after an exception, so any later connectToGooglePlayBilling,
     * including a pending delayed retry, takes the closed-client branch instead of binding.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        BillingClientImpl client = (BillingClientImpl) this.billingClient;
        client.h(BillingLogs.successEvent(12));
        // End the billing service connection
        try {
            if (client.d != null) {
                BillingBroadcastManager broadcastManager = client.d;
                ReceiverRegistry primaryReceiver = broadcastManager.primaryReceiver;
                Context context = broadcastManager.context;
                primaryReceiver.unregister(context);
                broadcastManager.secondaryReceiver.unregister(context);
            }
            if (client.h != null) {
                BillingServiceConnection connection = client.h;
                // The listener is cleared under the connection's lock, so a binding callback that
                // runs concurrently sees either the old state or the disconnected state, never a
                // mix.
                synchronized (connection.lock) {
                    connection.listener = null;
                    connection.disconnected = true;
                }
            }
            if (client.h != null && client.g != null) {
                zzb.zzj("BillingClient", "Unbinding from service.");
                client.e.unbindService(client.h);
                client.h = null;
            }
            client.g = null;
            ExecutorService executor = client.v;
            if (executor != null) {
                executor.shutdownNow();
                client.v = null;
            }
        } catch (Exception e) {
            zzb.zzl("BillingClient", "There was an exception while ending connection!", e);
        } finally {
            client.a = 3;
        }
        Log.d("PlayBillingHelper", "onDestroy");
    }



    /**
     * Returns "" while no details have loaded. An id missing from a non-empty map throws
     * NullPointerException. It reads the first subscription offer and uses phase index 1 when that
     * offer has two or more pricing phases, else index 0. The phase's ISO-8601 period,
     * pricingPhase.b, is then mapped to text. Example: phases [P1W, P1Y] pick P1Y and return
     * R.string.year.
     */
    public String getBillingPeriod(String productId) {
        String billingPeriod = "";
        if (mSkuDetailsMap.isEmpty()) {
            return billingPeriod;
        } else {
            ProductDetails productDetails = mSkuDetailsMap.get(productId);
            Objects.requireNonNull(productDetails);
            List offerDetails = productDetails.h;
            Objects.requireNonNull(offerDetails);
            Object phase;
            if (((ProductDetails.SubscriptionOfferDetails)offerDetails.get(0)).b.a.size() >= 2) {
                productDetails = mSkuDetailsMap.get(productId);
                Objects.requireNonNull(productDetails);
                offerDetails = productDetails.h;
                Objects.requireNonNull(offerDetails);
                phase = ((ProductDetails.SubscriptionOfferDetails)offerDetails.get(0)).b.a.get(1);
            } else {
                productDetails = mSkuDetailsMap.get(productId);
                Objects.requireNonNull(productDetails);
                offerDetails = productDetails.h;
                Objects.requireNonNull(offerDetails);
                phase = ((ProductDetails.SubscriptionOfferDetails)offerDetails.get(0)).b.a.get(0);
            }
            ProductDetails.PricingPhase pricingPhase = (ProductDetails.PricingPhase)phase;
            return equivalentBillingPeriod(pricingPhase.b);
        }
    }

    /**
     * Same offer and phase choice as getBillingPeriod, so a price and a period read for one id
     * describe the same phase. pricingPhase.a is returned as is. The result is "" while the map is
     * empty.
     */
    public String getProductPrice(String productId) {
        String price;
        if (!mSkuDetailsMap.isEmpty()) {
            ProductDetails  productDetails = mSkuDetailsMap.get(productId);
            Objects.requireNonNull(productDetails);
            List offerDetails = productDetails.h;
            Objects.requireNonNull(offerDetails);
            Object phase;
            if (((ProductDetails.SubscriptionOfferDetails) offerDetails.get(0)).b.a.size() >= 2) {
                productDetails = mSkuDetailsMap.get(productId);
                Objects.requireNonNull(productDetails);
                offerDetails = productDetails.h;
                Objects.requireNonNull(offerDetails);
                phase = ((ProductDetails.SubscriptionOfferDetails)offerDetails.get(0)).b.a.get(1);
            } else {
                productDetails = mSkuDetailsMap.get(productId);
                Objects.requireNonNull(productDetails);
                offerDetails = productDetails.h;
                Objects.requireNonNull(offerDetails);
                phase = ((ProductDetails.SubscriptionOfferDetails)offerDetails.get(0)).b.a.get(0);
            }
            ProductDetails.PricingPhase pricingPhase = (ProductDetails.PricingPhase)phase;
            price = pricingPhase.a;
            return price;
        } else {
            price = "";
            return price;
        }
    }

    /**
     * Maps five period codes to string resources. Any other code, such as "P2W", returns "".
     */
    private String equivalentBillingPeriod(String period) {
        String billingPeriod = "";
        switch (period) {
            case "P1M":
                billingPeriod = getResources().getString(R.string.one_month);
                break;
            case "P1W":
                billingPeriod = getResources().getString(R.string.week);
                break;
            case "P1Y":
                billingPeriod = getResources().getString(R.string.year);
                break;
            case "P3M":
                billingPeriod = getResources().getString(R.string.three_month);
                break;
            case "P6M":
                billingPeriod = getResources().getString(R.string.six_month);
                break;
        }

        return billingPeriod;
    }

    private void showRestoredMessage() {
        Toast.makeText(this, "Subscription restored", Toast.LENGTH_LONG).show();
    }
    /**
     * When billingResult.a is 0, stores each detail under its id, overwriting earlier entries. It
     * then posts updatePrices to the main looper, so subclass price UI runs on the UI thread. A
     * non-zero result only logs and leaves the map unchanged.
     */
    private void processSkuDetails(final BillingResult billingResult, final List<ProductDetails> skuDetailsList) {
        if (billingResult.a == 0) {
            Log.d("PlayBillingHelper", "onProductDetailsResponse: " +skuDetailsList.get(0));
            Log.d("PlayBillingHelper", "List SIZE " + skuDetailsList.size());
            for (ProductDetails skuDetails : skuDetailsList) {
                Log.d("PlayBillingHelper", "SkuDetails: " + skuDetails.c +" "+skuDetails.e+" ");
                mSkuDetailsMap.put(skuDetails.c, skuDetails);
            }

            Log.d("PlayBillingHelper", "mSkuMap: " + mSkuDetailsMap.size());
            new Handler(Looper.getMainLooper()).post(() -> updatePrices());
        } else {
            Log.d("PlayBillingHelper", "Error: " + billingResult.b);
        }

        Log.d("PlayBillingHelper", "queryProductDetailsAsync: " + billingResult.b);
    }

    /**
     * Skips the subclass hook while nothing has loaded, so updateSubPrices always receives a
     * non-empty map.
     */
    private void updatePrices() {
        if (!mSkuDetailsMap.isEmpty()) {
            this.updateSubPrices(mSkuDetailsMap);
            Log.d("PlayBillingHelper", "SKU_MAP " + mSkuDetailsMap.size() + " Prices updated!");
        }

        Log.d("PlayBillingHelper", "SKU_MAP Size " + mSkuDetailsMap.size());
    }

    /**
     * Strips the literal "(YOUR APP NAME)" from the product's e text. An unknown id throws
     * NullPointerException.
     */
    private String getProductTitle(String productId) {
        ProductDetails productDetails = mSkuDetailsMap.get(productId);
        Objects.requireNonNull(productDetails);
        String title = productDetails.e.replace("(YOUR APP NAME)", "");
        return title;
    }

    /**
     * Schedules connectToGooglePlayBilling after BIND_RETRY_DELAY_MS while fewer than three
     * retries have been scheduled. Example: the fourth disconnection only logs the error. new
     * Handler() uses the calling thread's Looper, so this must be called on a thread that has one.
     */
    private void retryBindToGooglePlayBilling() {
        if (bindRetryAttempts < MAX_BIND_RETRY_ATTEMPTS) {
            bindRetryAttempts++;
            Log.d("PlayBillingHelper", "Retrying bind to Google Play Billing. Attempt " + bindRetryAttempts);

            // Retry binding after a delay
            new Handler().postDelayed(new Runnable() {
                @Override
                public void run() {
                    connectToGooglePlayBilling();
                }
            }, BIND_RETRY_DELAY_MS);
        } else {
            Log.e("PlayBillingHelper", "Failed to bind to Google Play Billing after max retry attempts");
        }
    }

    /**
     * Returns false while no setup result has arrived and the LiveData value is still null.
     */
    public boolean isBillingConnected() {
        Object value = this.isBillingClientConnected.getValue();
        return Boolean.TRUE.equals(value);
    }


}
