// Stand-in for the vincent FilePicker library's com.vincent.filepicker.activity.ImagePickActivity (library not served).
package com.vincent.filepicker.activity;

import com.vincent.filepicker.filter.entity.BaseFile;
import com.vincent.filepicker.filter.entity.ImageFile;

public class ImagePickActivity extends BaseActivity {
    /**
     * Only these folders are scanned; the library queries the media store.
     */
    @Override
    String[] folders() {
        return new String[]{"DCIM", "Pictures"};
    }

    @Override
    String[] extensions() {
        return new String[]{".jpg", ".jpeg", ".png", ".gif", ".bmp", ".webp"};
    }

    @Override
    String resultKey() {
        return "ResultPickImage";
    }

    @Override
    BaseFile newFile(String path, String name) {
        return new ImageFile(path, name);
    }
}
