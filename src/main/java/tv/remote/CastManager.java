/*
 * Sends a URL or media item to the connected TV, choosing the route from the device's connected
 * service names. FireTV, webOS, Roku and Chromecast devices get the URL through the Connect SDK
 * media player. Any other device gets a secure WebSocket to port 8002 of its remote-control
 * channel, and a browser-launch message is queued on the shared RemoteSession. The single instance
 * holds the device and the last context passed to getInstance. launchBrowser passes that context,
 * the device id and the socket to RemoteSession, which sends the queued message once the TV
 * reports the channel as connected.
 */
package tv.remote;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.StrictMode;
import android.util.Base64;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.device.ConnectableDevice;
import com.connectsdk.service.capability.MediaPlayer;

import com.neovisionaries.ws.client.WebSocketFactory;

import java.security.KeyManagementException;

import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManager;

public final class CastManager {
    /**
     * Replaced on every getInstance call, so later sessions use the context of the most recent
     * caller.
     */
    public static Context appContext;
    public static CastManager instance;
    public boolean busy = false;
    public ConnectableDevice device;
    public boolean isMirroring;

    /**
     * Creates the instance on the first call and returns that same object afterwards, but stores
     * the given context every time.
     */
    public static CastManager getInstance(Context context) {
        appContext = context;
        if (instance == null) {
            instance = new CastManager();
        }
        return instance;
    }

    /**
     * True only when a device is set and that device reports itself connected.
     */
    public final boolean isConnected() {
        if (this.device == null || !this.device.isConnected()) {
            return false;
        }
        return true;
    }

    /**
     * Matches substrings of the lowercased service names, so a name such as "webOS TV" counts;
     * with no device or null names the result is false, which sends launchBrowser down the
     * WebSocket path.
     */
    public final boolean isNonSamsungDevice() {
        if (this.device == null) {
            return false;
        }
        String allServices = this.device.getConnectedServiceNames();
        if (allServices == null) {
            return false;
        }
        allServices = allServices.toLowerCase();
        if (allServices.contains("firetv") || allServices.contains("firetv") || allServices.contains("webos") || allServices.contains("roku") || allServices.contains("chromecast")) {
            return true;
        }
        return false;
    }

    public final void launchBrowser(final String url) {
        if (!isConnected()) {
            return;
        }
        if (isNonSamsungDevice()) {
            // The page URL is sent as a JPEG image titled for mirroring; a device lacking the
            // image capability gets nothing.
            if (this.device.hasCapability("MediaPlayer.Display.Image")) {
                this.device.getCapability(MediaPlayer.class).displayImage(new MediaInfo.Builder(url, "image/jpeg").setTitle("Screen Mirroring").build(), new MirrorImageLaunchListener());
            }
            return;
        }
        if (RemoteSession.instance == null) {
            RemoteSession.instance = new RemoteSession();
        }
        RemoteSession remoteSession = RemoteSession.instance;
        String clientID = this.device.getId();
        String address = this.device.getIpAddress();
        // Built now but sent only after the TV answers with its connect event, through the pending
        // fields set at the end.
        String launchMessage = "{\"method\":\"ms.channel.emit\",\"params\":{\"event\": \"ed.apps.launch\", \"to\":\"host\", \"data\":{\"appId\":\"org.tizen.browser\",\"action_type\":\"NATIVE_LAUNCH\",\"metaTag\":\"" + url + "\"}}}";
        WebSocketFactory factory = new WebSocketFactory();
        // A handshake that takes longer than 5000 ms fails and is caught below.
        factory.setConnectionTimeout(5000);
        try {
            remoteSession.context = appContext;
            remoteSession.clientId = clientID;
            SSLContext sslContext = SSLContext.getInstance("TLS");
            try {
                // The TV serves a self-signed certificate
                sslContext.init(null, new TrustManager[]{new TrustAllManager()}, null);
                factory.setSSLContext(sslContext);
                factory.setVerifyHostname(false);
                // Allowing everything on the current thread's StrictMode policy lets the blocking
                // connect below do network I/O from whatever thread calls this.
                StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder().permitAll().build());
                if (AdHelper.instance == null) {
                    AdHelper.instance = new AdHelper(appContext);
                }
                // An empty token means no earlier pairing with this device id, so the URL is built
                // without one; the TV's reply may carry a token, which RemoteSession stores under
                // clientID + "_token".
                String savedToken = "";
                SharedPreferences preferences = AdHelper.instance.preferences;
                if (preferences != null) {
                    savedToken = preferences.getString(clientID + "_token", "");
                }
                StringBuilder stringBuilder;
                if (savedToken.length() == 0) {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("https://");
                    stringBuilder.append(address);
                    stringBuilder.append(":8002/api/v2/channels/samsung.remote.control?name=");
                    // The name parameter is the fixed app name in Base64 without wrapping, so no
                    // line break enters the query string.
                    stringBuilder.append(Base64.encodeToString("Smart TV Cast".getBytes("UTF-8"), Base64.NO_WRAP));
                    remoteSession.channel = factory.createSocket(stringBuilder.toString());
                } else {
                    stringBuilder = new StringBuilder();
                    stringBuilder.append("https://");
                    stringBuilder.append(address);
                    stringBuilder.append(":8002/api/v2/channels/samsung.remote.control?name=");
                    stringBuilder.append(Base64.encodeToString("Smart TV Cast".getBytes("UTF-8"), Base64.NO_WRAP));
                    stringBuilder.append("&token=");
                    stringBuilder.append(savedToken);
                    remoteSession.channel = factory.createSocket(stringBuilder.toString());
                }
                remoteSession.channel.addListener(remoteSession);
                // connect blocks until the handshake succeeds or fails; any failure lands in the
                // outer catch and is only printed.
                remoteSession.channel.connect();
            } catch (KeyManagementException e) {
                throw new RuntimeException("Failed to initialize an SSLContext.", e);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Set even when connecting threw, so the message stays queued on the shared session.
        remoteSession.launchPending = true;
        remoteSession.pendingMessage = launchMessage;
    }

    public final void playVideo(String title, String mimeType, String videoURL) {
        try {
            // Does nothing when not connected or when the device can't play video; the false
            // argument turns looping off, and every exception is swallowed.
            if (isConnected() && this.device.hasCapability("MediaPlayer.Play.Video")) {
                this.device.getCapability(MediaPlayer.class).playMedia(new MediaInfo.Builder(videoURL, mimeType).setTitle(title).build(), false, new VideoLaunchListener());
            }
        } catch (Exception e) {
        }
    }

    public final void displayImage(String title, String mimeType, String imageURL) {
        try {
            // Same guard and silent exception handling as playVideo, using the image capability.
            if (isConnected() && this.device.hasCapability("MediaPlayer.Display.Image")) {
                this.device.getCapability(MediaPlayer.class).displayImage(new MediaInfo.Builder(imageURL, mimeType).setTitle(title).build(), new ImageLaunchListener());
            }
        } catch (Exception e) {
        }
    }
}
