/*
 * Keeps debug-screen overrides for the channel and device id as plain text files in the test
 * folder on external storage, with a static cache in front of each. Setters write or delete the
 * file and set the cache. Getters read the file only while the cache is empty, so an unset value
 * costs a file read on every call. clearChannelInfo removes the channel file, writes the device's
 * own value into the device file, and then empties both caches.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

public class DebugChannelReader {

    private static String cachedChannel;
    private static String cachedDeviceInfo;
    /**
     * Built once when the class loads, from the external storage directory.
     */
    private static final String ANDROID_ID_FILE = Environment.getExternalStorageDirectory().toString() + "/xmscenesdk/android_id.txt";
    private static final String CHANNEL_INFO_FILE = "/app_channel_info.txt";
    private static final String DEVICE_INFO_FILE = "/app_device_info.txt";
    private static final String FIELD_SEPARATOR = "#_#";

    private static String readDeviceInfo(String str) {
        File file = new File(PathConstants.StoragePaths.testFileDir + str);
        // A missing file yields "", which getChannel and getDeviceInfo treat as no override.
        return !file.exists() ? "" : readFile(file);

    }

    // Each line has the form "<key>#_#<value>"; the last matching line wins
    private static String readAndroidIdField(String androidId) {
        String result = "";
        File file = new File(ANDROID_ID_FILE);
        if (!file.exists()) {
            // A missing file is created empty, parent folders first, so the read below finds no
            // lines and returns "" instead of failing.
            file.getParentFile().mkdirs();
            try {
                file.createNewFile();
            } catch (IOException e) {
            }
        }
        try (
                BufferedReader reader = new BufferedReader(new FileReader(file))) {
            String line;
            while ((line = reader.readLine()) != null) {
                // Matching is by prefix, so a key "ab" also matches a line starting "abc#_#x".
                // With "ab#_#v#_#w", split gives three fields and the value is "v"; a line with no
                // separator is skipped.
                if (line.startsWith(androidId)) {
                    String[] fields = line.split(FIELD_SEPARATOR);
                    if (fields.length >= 2) {
                        result = fields[1];
                    }

                }
            }
        } catch (Exception e) {

            e.printStackTrace();
        }
        return result;

    }

    public static void setChannel(Context content, String channel) {
        saveInfoFile(content, CHANNEL_INFO_FILE, channel);
        // The cache takes the new value even when saveInfoFile wrote nothing because the channel
        // was empty or the context null.
        cachedChannel = channel;
    }

    public static void setDeviceInfo(String info) {
        File file = ensureFile(PathConstants.StoragePaths.testFileDir, DEVICE_INFO_FILE);
        // An empty id removes the override, so the phone's own id applies again.
        if (TextUtils.isEmpty(info)) {
            file.delete();
        } else {
            writeFile(file, info);
        }
        cachedDeviceInfo = info;
    }

    /** The channel saved on the debug screen, "" when none. */
    public static String getChannel() {
        if (TextUtils.isEmpty(cachedChannel)) {
            cachedChannel = readDeviceInfo(CHANNEL_INFO_FILE);
        }
        return cachedChannel;
    }

    /** The device id saved on the debug screen, "" when none. */
    public static String getDeviceInfo() {
        if (TextUtils.isEmpty(cachedDeviceInfo)) {
            cachedDeviceInfo = readDeviceInfo(DEVICE_INFO_FILE);
        }
        return cachedDeviceInfo;
    }

    public static void clearChannelInfo(Context content) {
        new File(PathConstants.StoragePaths.testFileDir + CHANNEL_INFO_FILE).delete();

        // Writes ChannelUtils' value for this device into the device file, or deletes the file if
        // that value is empty.
        setDeviceInfo(ChannelUtils.getDeviceInfo(content));

        // Emptying the caches after the write makes the next getDeviceInfo reread the file and
        // return the value just written, while getChannel returns "" once its file is gone.
        cachedDeviceInfo = "";
        cachedChannel = "";
    }

    private static void saveInfoFile(Context content, String path, String info) {
        if (TextUtils.isEmpty(info)) {
            return;
        } else if (content != null) {
            File file = new File(PathConstants.StoragePaths.testFileDir + path);
            if (!file.exists()) {
                // ensureFile only makes the folder; the FileWriter in writeFile creates the file
                // itself.
                ensureFile(PathConstants.StoragePaths.testFileDir, path);
            }
            writeFile(file, info);
        }
    }

    private static File ensureFile(String folder, String file) {
        File filePath = new File(folder);
        if (!filePath.exists()) {
            filePath.mkdirs();
        }
        return new File(folder, file);

    }

    private static void writeFile(File file, String content) {
        try {
            // FileWriter without append mode replaces any earlier contents.
            FileWriter fileWriter = new FileWriter(file.getAbsolutePath());
            fileWriter.write(content);
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    private static String readFile(File file) {
        String result = "";
        try {
            FileReader reader = new FileReader(file.getAbsolutePath());
            char[] buffer = new char[1024];

            int read;
            // Reads in 1024-char chunks, so 2500 chars arrive as 1024, 1024 and 452. On an
            // IOException the text read so far, or "", is returned.
            while ((read = reader.read(buffer)) != -1) {
                result += new String(buffer, 0, read);
            }

            reader.close();
        } catch (IOException e) {
            e.printStackTrace();
        }

        return result;
    }

    public static void init() {

    }

}
