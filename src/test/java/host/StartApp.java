/*
 * Starts ConfigServer, TvServer and SearchServer on loopback and points the app at them through
 * system properties before anything is launched. It then installs PlayStore and the lifecycle
 * provider. The launcher activity comes from the manifest. Each screen reached, first by the app's
 * own requests and then by taps, passes through show, which prints it and has screen save a PNG
 * numbered by shot. The run ends by printing what the TV was asked to show and stopping the
 * servers.
 */
package host;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;

import androidx.lifecycle.ProcessLifecycleOwnerInitializer;

import com.rallevik.screencastfortv.R;

import java.io.File;
import java.io.FileOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;

import standin.ConfigServer;
import standin.SearchServer;
import standin.TvServer;

/**
 * The start command (README): runs the app in its host, Robolectric, with the stand-in servers on loopback. It launches
 * the manifest's launcher activity, lets the app's own flow run, then taps as a user would (shop's close, Main's
 * connect icon, the connect screen's "+"), printing each activity that comes up and writing a PNG of it to
 * target/screens/. It asserts nothing.
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    /**
     * Numbers the screenshots. It grows across the whole run, since the single test runs on one
     * instance.
     */
    private int shot;

    @Test
    public void start() throws Exception {
        ConfigServer config = new ConfigServer();
        // Every address is set before the launcher activity is built.
        System.setProperty("screencast.config.url", config.url());
        TvServer tv = new TvServer("Living Room TV", "OLED55", "webOS TV, DLNA",
                "MediaPlayer.Display.Image,MediaPlayer.Play.Video,MediaPlayer.Play.Audio", "NONE", null, "127.0.0.1", 0);
        tv.start();
        System.setProperty("screencast.tvs", tv.address());
        SearchServer search = new SearchServer(0);
        search.start();
        System.setProperty("screencast.youtube.url", search.youtubeUrl());
        System.setProperty("screencast.image.url", search.imageUrl());
        AppHost.installPlayStore();
        Robolectric.setupContentProvider(ProcessLifecycleOwnerInitializer.class);

        Intent launcher = new Intent(Intent.ACTION_MAIN).addCategory(Intent.CATEGORY_LAUNCHER)
                .setPackage(RuntimeEnvironment.getApplication().getPackageName());
        // Takes the first MAIN/LAUNCHER activity in this package; get(0) throws when the manifest
        // declares none.
        ResolveInfo info = RuntimeEnvironment.getApplication().getPackageManager().queryIntentActivities(launcher, 0).get(0);
        launcher.setClassName(info.activityInfo.packageName, info.activityInfo.name);
        @SuppressWarnings("unchecked")
        Class<? extends Activity> type = (Class<? extends Activity>) Class.forName(info.activityInfo.name);
        Activity activity = show(Robolectric.buildActivity(type, launcher).setup().get());

        // the app's own flow: consent, config, splash timer, app-open ad, next screen
        AppHost.pump(AppHost::asked, 15000);
        // startNext gives null when nothing was requested or the request had no component; the
        // current activity is then kept.
        Activity next = AppHost.startNext();
        if (next != null) {
            activity = show(next);
        }
        AppHost.pump(() -> false, 3000);
        screen(activity);
        // a user: close the shop, tap the connect icon, open the device sheet
        for (int id : new int[]{R.id.imageButtonClose, R.id.iv_connect, R.id.addFloatBtn}) {
            View view = activity.findViewById(id);
            if (view == null) {
                break;
            }
            view.performClick();
            // Waits up to 6 s for the tap to request a screen; a tap that opens none leaves the
            // activity unchanged.
            AppHost.pump(AppHost::asked, 6000);
            next = AppHost.startNext();
            if (next != null) {
                activity = show(next);
            }
        }
        AppHost.pump(() -> false, 3000);
        screen(activity);
        // tv.media lists what the TV was asked to show, which may be nothing.
        System.out.println("TV " + tv.name + " at " + tv.address() + " asked to show: " + tv.media);
        tv.stop();
        search.stop();
        config.close();
    }

    private Activity show(Activity activity) throws Exception {
        System.out.println("activity: " + activity.getClass().getName()
                + (activity.getIntent().getAction() != null ? " (action " + activity.getIntent().getAction() + ")" : ""));
        // Half a second lets the new screen lay out before the shot.
        AppHost.pump(() -> false, 500);
        screen(activity);
        return activity;
    }

    private void screen(Activity activity) throws Exception {
        View decor = activity.getWindow().getDecorView();
        // A view not yet laid out has width or height 0, which createBitmap rejects, so each side
        // is at least 1 pixel.
        Bitmap bitmap = Bitmap.createBitmap(Math.max(decor.getWidth(), 1), Math.max(decor.getHeight(), 1),
                Bitmap.Config.ARGB_8888);
        // GraphicsMode NATIVE on the class is what makes this draw produce real pixels.
        decor.draw(new Canvas(bitmap));
        File dir = new File("target/screens");
        dir.mkdirs();
        // For example, a third shot, of MainActivity, goes to target/screens/03-MainActivity.png,
        // relative to the working directory.
        File file = new File(dir, String.format("%02d-%s.png", ++shot, activity.getClass().getSimpleName()));
        try (FileOutputStream out = new FileOutputStream(file)) {
            // Quality 100 is ignored for PNG, which is lossless.
            bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("  screen: " + file);
    }
}
