package com.bytedance.bdtracker;

/**
 * Id of a download, from its URL and target file.
 */
public class DownloadPathHelper {
    public static int getDownloadId(String url, String path) {
        return (url + "|" + path).hashCode();
    }
}
