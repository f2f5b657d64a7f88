// Stand-in for the vincent FilePicker library's com.vincent.filepicker.activity.AudioPickActivity (library not served).
package com.vincent.filepicker.activity;

import com.vincent.filepicker.filter.entity.BaseFile;
import com.vincent.filepicker.filter.entity.AudioFile;

public class AudioPickActivity extends BaseActivity {
    /**
     * Only these folders are scanned; the library queries the media store.
     */
    @Override
    String[] folders() {
        return new String[]{"Music"};
    }

    @Override
    String[] extensions() {
        return new String[]{".mp3", ".m4a", ".aac", ".wav", ".ogg", ".flac"};
    }

    @Override
    String resultKey() {
        return "ResultPickAudio";
    }

    @Override
    BaseFile newFile(String path, String name) {
        return new AudioFile(path, name);
    }
}
