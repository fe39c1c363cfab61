package com.calvilor.gujaratvillagemaps;

public class utils {

    public static final String MAIN_PREF_NAME = "main_pref";
    public static final String CACHE_PREF_NAME = "cache_pref";
    // The backend's images; stubs/backend serves them on this machine
    public static final String imagesurl = "http://localhost:8080/images/";
}
