// Stand-in for ConnectSDK's com.connectsdk.service.DeviceService (library not served): the TV's control service, spoken
// to over HTTP on the TV stand-in (standin.TvServer); it is also the TV's MediaPlayer.
package com.connectsdk.service;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.core.Util;
import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.command.ServiceCommandError;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.StringReader;
import java.io.StringWriter;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.Properties;

/**
 * ConnectSDK's DeviceService does not implement MediaPlayer itself; its TV-specific subclasses
 * provide that capability.
 */
public class DeviceService implements MediaPlayer {
    public enum PairingType { NONE, FIRST_SCREEN, PIN_CODE, MIXED }

    /** http://host:port of the TV. */
    public final String baseUrl;

    public DeviceService(String baseUrl) {
        this.baseUrl = baseUrl;
    }

    /** Sends one request to the TV (POST when there is a body) and returns its answer; a refusal throws. */
    public String request(String path, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(baseUrl + path).openConnection();
        connection.setConnectTimeout(2000);
        connection.setReadTimeout(5000);
        if (body != null) {
            connection.setDoOutput(true);
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
        }
        int code = connection.getResponseCode();
        if (code != 200) {
            connection.disconnect();
            throw new IOException("The TV answered " + code + " to " + path);
        }
        try (InputStream in = connection.getInputStream()) {
            return new String(in.readAllBytes(), StandardCharsets.UTF_8);
        }
    }

    public static Properties decode(String text) throws IOException {
        Properties properties = new Properties();
        properties.load(new StringReader(text));
        return properties;
    }

    @Override
    public void displayImage(MediaInfo mediaInfo, LaunchListener listener) {
        launch("display", mediaInfo, listener);
    }

    @Override
    public void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener) {
        launch("play", mediaInfo, listener);
    }

    void launch(final String kind, final MediaInfo mediaInfo, final LaunchListener listener) {
        new Thread(() -> {
            ServiceCommandError error = null;
            try {
                Properties media = new Properties();
                media.setProperty("kind", kind);
                media.setProperty("url", mediaInfo.getUrl());
                media.setProperty("mime", String.valueOf(mediaInfo.getMimeType()));
                media.setProperty("title", String.valueOf(mediaInfo.getTitle()));
                StringWriter body = new StringWriter();
                media.store(body, null);
                request("/media", body.toString());
            } catch (IOException e) {
                error = new ServiceCommandError(e.getMessage());
            }
            final ServiceCommandError result = error;
            Util.runOnUI(() -> {
                if (listener == null) return;
                if (result == null) listener.onSuccess(new MediaLaunchObject());
                else listener.onError(result);
            });
        }).start();
    }
}
