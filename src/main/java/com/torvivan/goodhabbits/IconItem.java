package com.torvivan.goodhabbits;

/**
 * Icon items to be displayed on the main screen
 * The grid is made up of these icon images
 */
public class IconItem {
    /**
     * A grid icon's drawable id paired with its category title.
     */
    String title;
    int imageResId;

    public IconItem(int resId, String title) {
        this.imageResId = resId;
        this.title = title;
    }

    public int getImageResId() {
        return imageResId;
    }
}
