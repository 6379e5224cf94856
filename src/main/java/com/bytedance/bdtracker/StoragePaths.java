package com.bytedance.bdtracker;

import java.io.File;

/**
 * Files of the debug settings on external storage.
 */
public interface StoragePaths {
    String AppRootDir = PathConstants.StoragePaths.testFileDir;
    String TestFile = AppRootDir + File.separator + "net.properties";
}
