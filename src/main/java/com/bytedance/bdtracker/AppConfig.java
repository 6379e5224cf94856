package com.bytedance.bdtracker;

import java.io.File;

/**
 * Folders of the ad SDK, under the app's cache folder; read after SceneAd.init2 set the app.
 */
public class AppConfig {
    private static final String ROOT = SceneAd.getApplication().getCacheDir() + File.separator + "xmscenesdk";

    public static final DownloadConfig downloadConfig = new DownloadConfig();

    public static class Paths {
        public static final String IMAGE_CACHE = ROOT + File.separator + "image";
        public static final String LOG_FILE = ROOT + File.separator + "log.txt";
    }

    public static class DownloadConfig {
        public final String downloadDir = ROOT + File.separator + "download";
    }
}
