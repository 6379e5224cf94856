package com.bytedance.bdtracker;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;

/**
 * File-name and folder helpers of the SDK's file caches.
 */
public class FileLogWriter {

    /**
     * The name with every character that is not allowed in a file name replaced by '_'.
     */
    public static String getSafeName(String name) {
        return name == null ? null : name.replaceAll("[\\\\/:*?\"<>|\\s]", "_");
    }

    public static boolean createDir(String path) {
        File dir = new File(path);
        return dir.isDirectory() || dir.mkdirs();
    }

    public static void appendToFile(String path, String text) {
        File file = new File(path);
        if (file.getParentFile() != null) {
            createDir(file.getParentFile().getPath());
        }
        try (FileWriter writer = new FileWriter(file, true)) {
            writer.write(text);
        } catch (IOException e) {
            android.util.Log.w("FileLogWriter", "cannot write " + path, e);
        }
    }
}
