package com.ds.model;

import android.net.Uri;

/**
 * One downloaded file: its file Uri, its name, and its full path (the file name that delete opens).
 */
public class InstaMediaModel {
    private Uri uri;
    private String name;
    /**
     * The full absolute path, while name holds only the file's own name.
     */
    private String filename;

    public InstaMediaModel(Uri uri, String name, String filename) {
        this.uri = uri;
        this.name = name;
        this.filename = filename;
    }

    public Uri getUri() {
        return uri;
    }

    public String getName() {
        return name;
    }

    public String getFilename() {
        return filename;
    }
}
