package com.bytedance.bdtracker;

import java.net.URLDecoder;

public class UrlDecoder {
    /**
     * Returns the decoded text. If decoding throws, it returns the escaped text.
     */
    public static String decodeUrlSafely(String url) {
        String cleaned = url;
        try {
            // Escape '%' signs that are not followed by two hex digits
            cleaned = url.replaceAll("%(?![0-9a-fA-F]{2})", "%25");
            return URLDecoder.decode(cleaned, "utf-8");
        } catch (Exception e) {
            e.printStackTrace();
            return cleaned;
        }
    }
}
