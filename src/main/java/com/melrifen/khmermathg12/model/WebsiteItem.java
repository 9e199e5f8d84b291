package com.melrifen.khmermathg12.model;

/**
 * One useful website: its 1-based id, its name and its url.
 */
public class WebsiteItem {
    private int id;
    private String name;
    private String url;

    /**
     * No getter exists. Only name and url are read when a row is shown or opened.
     */
    public void setId(int id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
