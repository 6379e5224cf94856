/*
 * Wraps one private SharedPreferences file, share_data, opened from the app context on every call.
 * Getters return an empty string, false or zero for missing keys unless a default is passed, and
 * setters queue writes with apply. putObject and getObject store a Serializable object as its Java
 * serialization bytes, written as uppercase hex through the paired bytesToHex and hexToBytes.
 * putObject writes synchronously with commit.
 */
package com.bytedance.bdtracker;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.StreamCorruptedException;

/**
 * SharePreferences管理类
 *
 */
public class PrefsHelper {

    public static final String PREFS_NAME = "share_data";

    public static String getString2(String key) {
        return getPrefs().getString(key, "");
    }

    public static void putString2(String key, String value) {
        // apply writes to disk in the background, but a read made right after already sees the new
        // value.
        getPrefs().edit().putString(key, value).apply();
    }


    public static boolean getBoolean2(String key, boolean value) {
        return getPrefs().getBoolean(key, value);
    }

    public static boolean getBooleanOrFalse(String key) {
        return getPrefs().getBoolean(key, false);
    }

    public static void putBoolean2(String key, boolean value) {
        getPrefs().edit().putBoolean(key, value).apply();
    }


    public static int getInt2(String key) {
        return getPrefs().getInt(key, 0);
    }

    public static int getIntOrDefault(String key, int defaultValue) {
        return getPrefs().getInt(key, defaultValue);
    }

    public static void putInt2(String key, int value) {
        getPrefs().edit().putInt(key, value).apply();
    }


    public static long getLong2(String key) {
        return getPrefs().getLong(key, 0);
    }

    public static void putLong2(String key, long value) {
        getPrefs().edit().putLong(key, value).apply();
    }


    public static void remove3(String key) {
        getPrefs().edit().remove(key).apply();
    }

    public static void clear2(Context context) {
        getPrefs().edit().clear().apply();
    }


    /**
     * The value must be Serializable. Otherwise writeObject throws NotSerializableException, an
     * IOException, and commit is never reached, so nothing is stored.
     */
    public static void putObject(String key, Object value) {
        try {
            SharedPreferences.Editor edit = getPrefs().edit();
            //创建字节输出流
            ByteArrayOutputStream baos = new ByteArrayOutputStream();
            //创建对象输出流
            ObjectOutputStream oos = new ObjectOutputStream(baos);
            //写对象
            oos.writeObject(value);
            //转为十六进制字符串保存
            byte[] bytes = baos.toByteArray();
            String base64 = bytesToHex(bytes);
            edit.putString(key, base64);
            edit.commit();
        } catch (IOException e) {
            e.printStackTrace();
            Log.e("", "保存obj失败");
        }
    }

    /**
     * Each byte is masked to 0-255 so negative values do not sign-extend, then padded to two
     * digits: -1 becomes "FF" and 10 becomes "0A". Null gives null, and an empty array gives an
     * empty string.
     */
    public static String bytesToHex(byte[] src) {
        if (src == null) {
            return null;
        }

        if (src.length == 0) {
            return "";
        }

        StringBuffer res = new StringBuffer(src.length);
        String sTemp;

        for (int i = 0; i < src.length; i++) {
            sTemp = Integer.toHexString(0xFF & src[i]);
            if (sTemp.length() < 2) res.append(0);

            res.append(sTemp.toUpperCase());
        }

        return res.toString();
    }

    /**
     * Returns null for a missing key, an empty value, bad hex, unreadable serialized data or a
     * class that can no longer be found.
     */
    public static Object getObject(String key) {
        try {
            SharedPreferences pref = getPrefs();
            if (pref.contains(key)) {
                String productBase64 = pref.getString(key, "");
                //读取字节
                if (TextUtils.isEmpty(productBase64)) {
                    return null;
                }
                // Odd-length or non-hex input returns null, which ends in the null path.
                byte[] base64 = hexToBytes(productBase64);
                if (base64 == null) {
                    return null;
                }
                //封装到字节流
                ByteArrayInputStream bais = new ByteArrayInputStream(base64);
                //再次封装
                ObjectInputStream bis = new ObjectInputStream(bais);
                //读取对象
                return bis.readObject();
            }
        } catch (StreamCorruptedException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Input is uppercased and trimmed first, so lower-case hex also parses. The loop advances i
     * twice per pair, and retData[i / 2] uses the odd index. For "0AFF" the pairs land at 1 / 2 =
     * 0 and 3 / 2 = 1, giving 0*16+10 = 10 and 15*16+15 = 255, which is stored as the byte -1.
     */
    public static byte[] hexToBytes(String hexString) {

        hexString = hexString.toUpperCase().trim();
        if (hexString.length() % 2 != 0) return null;

        byte[] retData = new byte[hexString.length() / 2];
        for (int i = 0; i < hexString.length(); i++) {
            int int_ch; // 两位16进制数转化后的10进制数
            char hex_char1 = hexString.charAt(i); ////两位16进制数中的第一位(高位*16)
            int int_ch3;
            if (hex_char1 >= '0' && hex_char1 <= '9')
                int_ch3 = (hex_char1 - 48) * 16; //// 0 的Ascll - 48
            else if (hex_char1 >= 'A' && hex_char1 <= 'F')
                int_ch3 = (hex_char1 - 55) * 16; //// A 的Ascll - 65
            else return null;
            i++;
            char hex_char2 = hexString.charAt(i); ///两位16进制数中的第二位(低位)
            int int_ch4;
            if (hex_char2 >= '0' && hex_char2 <= '9')
                int_ch4 = (hex_char2 - 48); //// 0 的Ascll - 48
            else if (hex_char2 >= 'A' && hex_char2 <= 'F') int_ch4 = hex_char2 - 55;
                //// A 的Ascll - 65
            else return null;

            int_ch = int_ch3 + int_ch4;
            retData[i / 2] = (byte) int_ch;//将转化后的数放入Byte里
        }
        return retData;
    }


    /**
     * Needs AppContextHolder2 to already hold a context. Android caches the instance per name, so
     * every method works on the same preferences.
     */
    private static SharedPreferences getPrefs() {
        return AppContextHolder2.getAppContext().getSharedPreferences(PREFS_NAME, Context.MODE_PRIVATE);
    }
}
