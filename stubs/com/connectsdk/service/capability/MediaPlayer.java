// Stand-in for ConnectSDK's com.connectsdk.service.capability.MediaPlayer (library not served): show an image or play
// media on the TV; the listener is called on the main thread.
package com.connectsdk.service.capability;

import com.connectsdk.core.MediaInfo;
import com.connectsdk.service.command.ServiceCommandError;

public interface MediaPlayer {
    void displayImage(MediaInfo mediaInfo, LaunchListener listener);

    void playMedia(MediaInfo mediaInfo, boolean shouldLoop, LaunchListener listener);

    interface LaunchListener {
        void onSuccess(MediaLaunchObject object);

        void onError(ServiceCommandError error);
    }

    /**
     * This class is empty here; ConnectSDK's MediaLaunchObject carries the launch session and
     * media control.
     */
    class MediaLaunchObject {
    }
}
