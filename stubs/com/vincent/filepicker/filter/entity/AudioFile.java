// Stand-in for the vincent FilePicker library's com.vincent.filepicker.filter.entity.AudioFile (library not served).
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;

public class AudioFile extends BaseFile {
    public AudioFile(String path, String name) {
        super(path, name);
    }

    public static final Creator<AudioFile> CREATOR = new Creator<AudioFile>() {
        @Override
        public AudioFile createFromParcel(Parcel in) {
            // Only path and name come back here; the library's AudioFile parcels more fields.
            return new AudioFile(in.readString(), in.readString());
        }

        @Override
        public AudioFile[] newArray(int size) {
            return new AudioFile[size];
        }
    };
}
