// Stand-in for the vincent FilePicker library's com.vincent.filepicker.activity.VideoPickActivity (library not served).
package com.vincent.filepicker.activity;

import com.vincent.filepicker.filter.entity.BaseFile;
import com.vincent.filepicker.filter.entity.VideoFile;

public class VideoPickActivity extends BaseActivity {
    /**
     * Only these folders are scanned; the library queries the media store.
     */
    @Override
    String[] folders() {
        return new String[]{"DCIM", "Movies"};
    }

    @Override
    String[] extensions() {
        return new String[]{".mp4", ".3gp", ".mkv", ".webm"};
    }

    @Override
    String resultKey() {
        return "ResultPickVideo";
    }

    @Override
    BaseFile newFile(String path, String name) {
        return new VideoFile(path, name);
    }
}
