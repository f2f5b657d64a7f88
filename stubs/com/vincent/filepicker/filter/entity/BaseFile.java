// Stand-in for the vincent FilePicker library's com.vincent.filepicker.filter.entity.BaseFile (library not served): a
// picked file, returned by the pick screens as a Parcelable.
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

public abstract class BaseFile implements Parcelable {
    private final String path;
    private final String name;

    public BaseFile(String path, String name) {
        this.path = path;
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    /**
     * Only path and name are parcelled; the library's files carry more fields.
     */
    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
    }
}
