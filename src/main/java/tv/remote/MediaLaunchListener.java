/*
 * Media launch callback whose success and error handlers both do nothing, so results are
 * discarded.
 */
package tv.remote;

import com.connectsdk.service.capability.MediaPlayer;
import com.connectsdk.service.command.ServiceCommandError;

public final class MediaLaunchListener implements MediaPlayer.LaunchListener {
    @Override
    public final void onError(ServiceCommandError error) {
    }

    @Override
    public final void onSuccess(MediaPlayer.MediaLaunchObject object) {
    }
}
