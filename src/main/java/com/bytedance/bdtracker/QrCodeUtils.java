package com.bytedance.bdtracker;

import android.graphics.Bitmap;

import com.google.zxing.BarcodeFormat;
import com.google.zxing.EncodeHintType;
import com.google.zxing.WriterException;
import com.google.zxing.qrcode.decoder.ErrorCorrectionLevel;

import java.util.Hashtable;

public class QrCodeUtils {

    public static Bitmap createQrCode(String text, int qrSize) {

        try {
            Hashtable<EncodeHintType, Object> hints = new Hashtable<EncodeHintType, Object>();
            // Level L gives the most data capacity and the least damage tolerance; MARGIN 1 keeps
            // the quiet zone small before cropping.
            hints.put(EncodeHintType.ERROR_CORRECTION, ErrorCorrectionLevel.L);//容错级别
            hints.put(EncodeHintType.CHARACTER_SET, "utf-8");//设置字符编码
            hints.put(EncodeHintType.MARGIN, 1);
            // Returns null on WriterException; callers must handle a missing bitmap.
            BitMatrix matrix = new QrCodeWriter().encode(text, BarcodeFormat.QR_CODE, qrSize, qrSize, hints);

            // Cropping drops the margin, so the bitmap may end up smaller than qrSize.
            matrix = cropMatrix(matrix);

            int width = matrix.getWidth();
            int height = matrix.getHeight();
            int[] pixels = new int[width * height];
            for (int y = 0; y < height; y++) {
                for (int x = 0; x < width; x++) {
                    if (matrix.get(x, y)) {
                        pixels[y * width + x] = 0xff000000;
                    } else {
                        pixels[y * width + x] = 0xffffffff;
                    }
                }
            }
            Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
            bitmap.setPixels(pixels, 0, width, 0, 0, width, height);
            return bitmap;
        } catch (WriterException e) {
            e.printStackTrace();
        }
        return null;
    }

    // 裁掉二维码四周的空白
    private static BitMatrix cropMatrix(BitMatrix matrix) {
        // rec is {left, top, width, height} of the set modules; the +1 below adds one extra row
        // and column, e.g. width 21 gives 22.
        int[] rec = matrix.getEnclosingRectangle();

        int resWidth = rec[2] + 1;
        int resHeight = rec[3] + 1;

        BitMatrix resMatrix = new BitMatrix(resWidth, resHeight);
        resMatrix.clear();
        for (int i = 0; i < resWidth; i++) {
            for (int j = 0; j < resHeight; j++) {
                // The extra column and row read one past the enclosing rectangle.
                if (matrix.get(i + rec[0], j + rec[1])) {
                    resMatrix.set(i, j);
                }
            }
        }
        return resMatrix;
    }
}
