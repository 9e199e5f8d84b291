package com.melrifen.khmermathg12.model;

import android.graphics.Bitmap;

/**
 * One dashboard tile: its icon, its title and the key that the click handler switches on.
 */
public class GridItem {
    private Bitmap image;
    private String title;
    private String key;

    /**
     * The image is shown through setImageBitmap, so it must be a decoded Bitmap and not a resource
     * id.
     */
    public GridItem(Bitmap image, String title, String key) {
        this.image = image;
        this.title = title;
        this.key = key;
    }

    public Bitmap getImage() {
        return image;
    }

    public String getTitle() {
        return title;
    }

    public String getKey() {
        return key;
    }
}
