/*
 * Holds one map entry: its name, its URL and whether it was already viewed, set only in the
 * constructor and read through getters.
 */
package com.calvilor.gujaratvillagemaps;

public class pojo {

    private String name;
    private String url;
    private boolean isdownloaded;

    public pojo(String name, String url, boolean isdownloaded) {
        this.name = name;
        this.url = url;
        this.isdownloaded = isdownloaded;
    }

    public String getName() {
        return name;
    }

    public String getUrl() {
        return url;
    }

    public boolean isIsdownloaded() {
        return isdownloaded;
    }
}
