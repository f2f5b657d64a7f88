// Stand-in for the vincent FilePicker library's com.vincent.filepicker.filter.entity.VideoFile (library not served).
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;

public class VideoFile extends BaseFile {
    public VideoFile(String path, String name) {
        super(path, name);
    }

    public static final Creator<VideoFile> CREATOR = new Creator<VideoFile>() {
        @Override
        public VideoFile createFromParcel(Parcel in) {
            // Only path and name come back here; the library's VideoFile parcels more fields.
            return new VideoFile(in.readString(), in.readString());
        }

        @Override
        public VideoFile[] newArray(int size) {
            return new VideoFile[size];
        }
    };
}
