package com.bytedance.bdtracker;

import java.nio.charset.StandardCharsets;

/**
 * Turns a response body into the JSON text of the envelope. The server sends plain UTF-8 JSON.
 */
public class ResponseDecoder {

    public static String decode(byte[] data) {
        return new String(data, StandardCharsets.UTF_8);
    }
}
