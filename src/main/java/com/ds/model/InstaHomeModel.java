package com.ds.model;

/**
 * A saved media entry, stored as JSON by Gson: the post's main URL and its image URL.
 */
public class InstaHomeModel {
    /**
     * Gson stores these fields under their names, so renaming one changes the saved JSON.
     */
    private String mainURL;
    private String imageURL;

    public InstaHomeModel(String mainURL, String imageURL) {
        this.mainURL = mainURL;
        this.imageURL = imageURL;
    }

    public String getMainURL() {
        return mainURL;
    }

    public String getImageURL() {
        return imageURL;
    }
}
