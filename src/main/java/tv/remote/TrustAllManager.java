/*
 * Accepts every client and server certificate chain, because both check methods return without
 * throwing; launchBrowser uses it for the TLS socket to the TV.
 */
package tv.remote;

import java.security.cert.X509Certificate;

import javax.net.ssl.X509TrustManager;

public final class TrustAllManager implements X509TrustManager {
    public final void checkClientTrusted(X509Certificate[] chain, String authType) {
    }

    public final void checkServerTrusted(X509Certificate[] chain, String authType) {
    }

    public final X509Certificate[] getAcceptedIssuers() {
        return null;
    }
}
