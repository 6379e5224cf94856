/*
 * Debug-only host override kept in a Java properties file at StoragePaths.TestFile. The singleton
 * loads the file once when it is created and serves the "host" value from memory. setHost writes
 * the new value into the file and then replaces the singleton, so the next getInstance reads it
 * back. Code holding an older instance keeps seeing the old value.
 */
package com.bytedance.bdtracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Properties;

public class NetProperties {
    private static final String HOST_KEY = "host";
    private static volatile NetProperties instance;
    private Properties properties = new Properties();

    private NetProperties() {
        InputStream fis = null;
        try {
            fis = new FileInputStream(StoragePaths.TestFile);
            // A missing or unreadable file is only printed, leaving properties empty so that
            // getHost returns "".
            properties.load(fis);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    public static NetProperties getInstance() {
        if (instance == null) {
            synchronized (NetProperties.class) {
                if (instance == null) {
                    instance = new NetProperties();
                }
            }
        }
        return instance;
    }

    public String getHost() {
        if (properties != null) {
            // Returns "" rather than null when the key is absent.
            return properties.getProperty(HOST_KEY, "");
        }
        return "";
    }

    public void setHost(String host) {
        // Outside debug mode the call does nothing: no file is written and the instance is kept.
        if (DebugFlags.isEnabled()) {
            File file = new File(StoragePaths.TestFile);
            File parentFile = new File(StoragePaths.AppRootDir);
            // The file must exist before updatePropertyInFile runs, because that method opens the
            // file for reading first and only logs a failure.
            if (!file.exists()) {
                try {
                    if (!parentFile.exists()) {
                        parentFile.mkdir();
                    }
                    file.createNewFile();
                } catch (IOException e) {
                    try {
                        parentFile.delete();
                        file.createNewFile();
                    } catch (IOException e1) {
                        e1.printStackTrace();
                    }
                }
            }
            setProperty(HOST_KEY, host);
            // Rebuilding reloads the file, so getInstance now returns the written host. The
            // volatile field makes the new instance visible to other threads.
            instance = new NetProperties();
        }
    }

    private static void setProperty(String key, String value) {
        updatePropertyInFile(StoragePaths.TestFile, key, value);
    }

    public static void updatePropertyInFile(String file,
                                            String propKey, String propValue) {
        InputStream fis = null;
        OutputStream fos = null;
        Properties prop = new Properties();
        try {
            // Loading must come before the output stream is opened, because FileOutputStream
            // truncates the file and would otherwise erase every other key.
            fis = new FileInputStream(file);
            // 将属性文件流装载到Properties对象中
            prop.load(fis);
            fos = new FileOutputStream(file);
            // 新增/修改属性键的值
            prop.setProperty(propKey, propValue);
            // 将修改后的属性信息写入（覆盖到）属性文件中
            prop.store(fos, "Update '" + propKey + "' value");
        } catch (IOException e) {
            android.util.Log.d("BaseNetProperties", "Visit " + file + " for updating "
                    + propKey + " value error");
        } finally {
            try {
                if (fis != null) {
                    fis.close();
                }
                if (fos != null) {
                    fos.close();
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }
}
