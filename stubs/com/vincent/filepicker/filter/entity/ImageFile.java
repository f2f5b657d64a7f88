// Stand-in for the vincent FilePicker library's com.vincent.filepicker.filter.entity.ImageFile (library not served).
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;

public class ImageFile extends BaseFile {
    public ImageFile(String path, String name) {
        super(path, name);
    }

    public static final Creator<ImageFile> CREATOR = new Creator<ImageFile>() {
        @Override
        public ImageFile createFromParcel(Parcel in) {
            // Only path and name come back here; the library's ImageFile parcels more fields.
            return new ImageFile(in.readString(), in.readString());
        }

        @Override
        public ImageFile[] newArray(int size) {
            return new ImageFile[size];
        }
    };
}
