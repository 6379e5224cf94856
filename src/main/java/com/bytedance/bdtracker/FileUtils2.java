/*
 * Provides two static helpers. One formats a byte count with 1024-based units. The other copies a
 * file from one path to another after making sure the app root directory exists.
 */
package com.bytedance.bdtracker;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.text.DecimalFormat;

public class FileUtils2 {

    /**
     * 格式化单位
     */
    public static String formatSize(int size) {
        String[] baseInfo = {"B", "KB", "M", "G", "T"};
        String sizeString = "0B";
        if (size <= 0) {
            return sizeString;
        }
        // The log ratio picks the unit: 1536 gives about 1.06, so part is 1 and the text is 1.5
        // KB. An int stays below 1024^4, so part never exceeds 3 and the index stays inside the
        // array.
        double location = Math.log10(size) / Math.log10(1024);
        int part = (int) location;
        DecimalFormat df = new DecimalFormat("#,##0.#");  //保留一位小数
        sizeString = df.format(size / (Math.pow(1024, part))) + " " + baseInfo[part];

        return sizeString;
    }

    /**
     * 检查应用目录是否存在，不存在就创建（参数未使用）
     */
    private static void ensureDirectory(String directory) {
        // Only StoragePaths.AppRootDir is created, and mkdir does not create missing parents.
        File dir = new File(StoragePaths.AppRootDir);
        if (!dir.exists()) {
            dir.mkdir();
        }
    }

    /**
     * 拷贝文件
     *
     * @param source    源
     * @param des       目标
     * @param directory 目标文件夹
     */
    public static void copyFile(String source, String des, String directory) {
        ensureDirectory(directory);

        try {
            int bytesun = 0;
            File oldfile = new File(source);
            // A missing source does nothing, and any IO error is caught and printed, so callers
            // get no failure signal.
            if (oldfile.exists()) {
                // try-with-resources closes both streams even when a read or write throws.
                try (InputStream inputStream = new FileInputStream(source);
                     FileOutputStream fs = new FileOutputStream(des)) {
                    byte[] bytes = new byte[1444];
                    int byteRead = 0;
                    while ((byteRead = inputStream.read(bytes)) != -1) {
                        bytesun += byteRead;
                        System.out.println(bytesun);
                        fs.write(bytes, 0, byteRead);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
}
