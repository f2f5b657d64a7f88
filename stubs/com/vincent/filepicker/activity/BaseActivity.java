// Stand-in for the vincent FilePicker library's pick screens (library not served): lists the files of one kind found
// in shared storage in a plain list and returns the one tapped with RESULT_OK, as an ArrayList of one file under the
// screen's result key.
package com.vincent.filepicker.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Environment;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.vincent.filepicker.filter.entity.BaseFile;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

public abstract class BaseActivity extends Activity {
    public final ArrayList<File> files = new ArrayList<>();

    /** Folders of shared storage searched (with their subfolders). */
    abstract String[] folders();

    abstract String[] extensions();

    abstract String resultKey();

    abstract BaseFile newFile(String path, String name);

    /**
     * Reads no extras from the intent, so options the library takes there have no effect.
     */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        for (String folder : folders()) collect(new File(Environment.getExternalStorageDirectory(), folder));
        ArrayList<String> names = new ArrayList<>();
        for (File file : files) names.add(file.getName());
        ListView list = new ListView(this);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, names));
        // One tap returns one file at once; the library lets several be chosen before returning.
        list.setOnItemClickListener((parent, view, position, id) -> {
            ArrayList<BaseFile> picked = new ArrayList<>();
            picked.add(newFile(files.get(position).getAbsolutePath(), files.get(position).getName()));
            setResult(RESULT_OK, new Intent().putParcelableArrayListExtra(resultKey(), picked));
            finish();
        });
        setContentView(list);
    }

    private void collect(File folder) {
        File[] children = folder.listFiles();
        if (children == null) return;
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collect(child);
                continue;
            }
            for (String extension : extensions()) {
                if (child.getName().toLowerCase().endsWith(extension)) {
                    files.add(child);
                    break;
                }
            }
        }
    }
}
