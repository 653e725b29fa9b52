/*
 * Read-only record of another listed app, holding its title, image and url. It has no setters or
 * constructor, so only reflective mapping fills its private fields.
 */
package com.torvivan.goodhabbits.Model;

/**
 * One of the maker's other apps, as the Realtime Database and the Gson cache hold it.
 */
public class OtherApps {
    private String title;
    private String image;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getImage() {
        return image;
    }

    public String getUrl() {
        return url;
    }
}
