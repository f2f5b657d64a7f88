/*
 * Helpers that play the phone's part for the app under Robolectric: they register PlayStore as the
 * billing service, advance the main looper and start the activities the app requested. pump is the
 * single wait used everywhere, polling a condition between 20 ms looper steps. asked peeks at the
 * started-activity queue, while startNext consumes from it. buyPremium, pickTv and connectTv chain
 * these into a purchase, a TV pick on the connect screen, and a connected ConnectSDK device placed
 * in CastManager.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Looper;

import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.discovery.DiscoveryManager;
import com.connectsdk.discovery.DiscoveryManagerListener;

import com.rallevik.screencastfortv.R;
import com.rallevik.screencastfortv.Subscription.BillingUtils;
import com.rallevik.screencastfortv.ui.ConnectActivity;
import com.rallevik.screencastfortv.ui.ShopActivity;

import java.lang.reflect.Proxy;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowPackageManager;

import standin.PlayStore;
import standin.TvServer;

import tv.remote.CastManager;

/** What the host (the phone) does for the app under Robolectric: the Play Store, time, starting activities. */
public final class AppHost {
    public static final String BIND = "com.android.vending.billing.InAppBillingService.BIND";

    private AppHost() {
    }

    /** Installs the Play Store stand-in as the phone's billing service; it holds no purchase. */
    public static void installPlayStore() throws Exception {
        // Reset comes first so a purchase from an earlier test does not survive in PlayStore's
        // static state.
        PlayStore.reset();
        Application app = RuntimeEnvironment.getApplication();
        ComponentName cn = new ComponentName("com.android.vending", "com.android.vending.billing.InAppBillingService");
        ShadowPackageManager spm = shadowOf(app.getPackageManager());
        // The service and its BIND filter must be known to the package manager for the app's bind
        // intent to resolve. The next call then hands this PlayStore instance to bindService calls
        // with that intent.
        spm.addServiceIfNotPresent(cn);
        spm.addIntentFilterForService(cn, new IntentFilter(BIND));
        shadowOf(app).setComponentNameAndServiceForBindServiceForIntent(
                new Intent(BIND).setPackage("com.android.vending").setComponent(cn), cn, new PlayStore(app));
    }

    /**
     * The test's own purchase: the Play Store stand-in is given a weekly subscription, and the user buys it in the shop
     * (buy button, the store's purchase screen). Returns the shop after the purchase went through.
     */
    public static Activity buyPremium() throws Exception {
        PlayStore.setPurchase("{\"productId\":\"weekly_sub\",\"purchaseToken\":\"test-token\",\"purchaseState\":0,\"acknowledged\":false}");
        Activity shop = Robolectric.buildActivity(ShopActivity.class).setup().get();
        // The click happens only once prices show, because && short-circuits. It repeats each step
        // until a start request is queued, and pump's result is not checked here.
        pump(() -> !((TextView) shop.findViewById(R.id.tvTrialPrice)).getText().toString().isEmpty()
                && shop.findViewById(R.id.btnBuy).performClick() && asked(), 10000);
        // Launches ProxyBillingActivity, whose broadcast carries the purchase set above.
        startNext();
        pump(() -> BillingUtils.isPremiumUser(shop), 5000);
        return shop;
    }

    /** On the connect screen the app opened: "+", then the first TV found; returns once the app holds it connected. */
    public static void pickTv(Activity connect) {
        ConnectActivity screen = (ConnectActivity) connect;
        screen.addFloatBtn.performClick();
        RecyclerView list = screen.recyclerView;
        // performClick returns true only when a click listener ran, so the pump keeps trying until
        // the first row exists and handles the click.
        pump(() -> list.getChildCount() > 0 && list.getChildAt(0).performClick(), 5000);
        pump(() -> CastManager.getInstance(screen).isConnected(), 5000);
    }

    /** Lets the main looper and its clock run in step with real time until the condition holds; false when ms passed first. */
    public static boolean pump(BooleanSupplier condition, long ms) {
        // The deadline is wall-clock time, and the condition is checked before the deadline. A
        // condition met on the last step therefore still returns true. For example, pump(() ->
        // false, 300) runs about fifteen 20 ms steps, then returns false.
        long end = System.currentTimeMillis() + ms;
        while (true) {
            // Advances the looper clock by 20 ms and runs everything due. This pairs with the 20
            // ms sleep below so other threads get matching real time.
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            if (condition.getAsBoolean()) {
                return true;
            }
            if (System.currentTimeMillis() > end) {
                return false;
            }
            try {
                Thread.sleep(20);
            } catch (InterruptedException e) {
                // An interrupt ends the wait as a timeout.
                return false;
            }
        }
    }

    /** True once the app has asked to start an activity that the host has not started yet. */
    public static boolean asked() {
        // Peeks without removing, so a later startNext still gets the intent.
        return shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null;
    }

    /** Starts, as the phone would, the activity the app asked for last; null when it asked for none of its own. */
    @SuppressWarnings("unchecked")
    public static Activity startNext() throws ClassNotFoundException {
        Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // An intent without a component is taken off the queue but not started.
        if (intent == null || intent.getComponent() == null) {
            return null;
        }
        // The named class must be on the test class path, or Class.forName throws.
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(intent.getComponent().getClassName());
        return Robolectric.buildActivity(type, intent).setup().get();
    }

    /** Finds the TV stand-in through ConnectSDK discovery, connects it (NONE pairing) and makes it CastManager's device. */
    public static ConnectableDevice connectTv(TvServer tv) {
        Application app = RuntimeEnvironment.getApplication();
        // The TV's address is set before discovery starts.
        System.setProperty("screencast.tvs", tv.address());
        // A one-element array lets the listener lambda store the device it sees.
        ConnectableDevice[] found = new ConnectableDevice[1];
        DiscoveryManager.init(app);
        // A dynamic proxy implements the whole listener interface. Every call except onDeviceAdded
        // returns null and does nothing, and args[1] is that call's device argument.
        DiscoveryManager.getInstance().addListener((DiscoveryManagerListener) Proxy.newProxyInstance(
                AppHost.class.getClassLoader(), new Class<?>[]{DiscoveryManagerListener.class}, (proxy, method, args) -> {
                    if (method.getName().equals("onDeviceAdded")) found[0] = (ConnectableDevice) args[1];
                    return null;
                }));
        DiscoveryManager.getInstance().start();
        // If no device appears within 5 s, found[0] stays null and connect() below throws
        // NullPointerException.
        pump(() -> found[0] != null, 5000);
        // Discovery is stopped before connecting the device it found.
        DiscoveryManager.getInstance().stop();
        found[0].connect();
        pump(found[0]::isConnected, 5000);
        // Assigned directly, so CastManager holds this device without the connect screen being
        // used.
        CastManager.getInstance(app).device = found[0];
        return found[0];
    }
}
