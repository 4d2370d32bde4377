package com.zentero.outsdk;

/**
 * Where the SDK finds its files and its pay server, and the version shown under each panel.
 */
public final class PathConfig {

    /** Folder, ending with a separator, whose res/ holds the images ResourceLoader reads. */
    public static String baseDir = "";
    public static String versionName = "1.0.0";
    public static String buildNumber = "1";
    /** The pay server's address, without a trailing slash. */
    public static String serverUrl = "https://api.pay.example";

    private PathConfig() {
    }
}
