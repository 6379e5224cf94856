/*
 * Builds storage paths once at class load; testFileDir, the "caimi_test_file" folder under the
 * external storage root, holds DebugChannelReader's files.
 */
package com.bytedance.bdtracker;

import android.os.Environment;

import java.io.File;

public interface PathConstants {
    public static interface StoragePaths {
        public static final String externalRoot = Environment.getExternalStorageDirectory().getPath();
        public static final String testFileDir = externalRoot + File.separator + "caimi_test_file";
    }
}
