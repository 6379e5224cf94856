/*
 * Returns an android id that is cached for the process and persisted in a text file on external
 * storage, where each line holds a channel, the separator and an id. The first call reads the file
 * under a class lock and takes the id from a line for the given channel. If no such line is found,
 * it reads Settings.System.ANDROID_ID and appends a line for that channel. Later calls return the
 * cached value without touching the file, whatever channel they pass.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.os.Environment;
import android.provider.Settings;
import android.text.TextUtils;

import java.io.BufferedReader;
import java.io.BufferedWriter;
import java.io.File;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.IOException;

/**
 * android_id 存储
 */

public class AndroidIdStore {
    private static final String FILE_PATH = Environment.getExternalStorageDirectory().toString() + "/xmscenesdk/android_id.txt";
    private static final String SEPARATOR = "#_#";
    /**
     * volatile so a value written inside the lock is visible to threads that read it in the first
     * null check outside the lock.
     */
    private static volatile String androidId;

    public static String getOrCreateId(Context context, String channel) {
        if (androidId == null) {
            synchronized (AndroidIdStore.class) {
                if (androidId == null) {
                    //创建文件,写入id
                    File idFile = new File(FILE_PATH);
                    // Creating the directory and an empty file first lets the reader below open
                    // it. If creation fails, the reader's FileNotFoundException lands in its catch
                    // and the Settings fallback runs.
                    if (!idFile.exists()) {
                        //创建文件夹
                        idFile.getParentFile().mkdirs();
                        try {
                            //创建文件
                            idFile.createNewFile();
                        } catch (IOException ignored) {
                        }
                    }
                    try (BufferedReader reader = new BufferedReader(new FileReader(idFile))) {
                        String line = null;
                        while ((line = reader.readLine()) != null) {
                            // Matches the channel name followed by the separator;
                            // the last matching line wins.
                            if (line.startsWith(channel + SEPARATOR)) {
                                // A line "web#_#123" splits into ["web", "123"], so index 1 is the
                                // id. The separator holds no regex metacharacters, so split treats
                                // it literally.
                                String[] strings = line.split(SEPARATOR);
                                if (strings.length >= 2) {
                                    androidId = strings[1];
                                }
                            }
                        }
                    } catch (Exception ignored) {
                    }
                    if (TextUtils.isEmpty(androidId)) {
                        androidId = Settings.System.getString(context.getContentResolver(), Settings.System.ANDROID_ID);
                        try (BufferedWriter bufferedWriter = new BufferedWriter(new FileWriter(idFile, true))) {
                            bufferedWriter.newLine();
                            bufferedWriter.write(channel + SEPARATOR + androidId);
                            bufferedWriter.flush();
                        } catch (Exception ignored) {
                        }
                    }
                }
            }
        }
        return androidId;
    }
}
