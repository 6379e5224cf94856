/*
 * Static helpers that pack boolean conditions into short flag values and convert org.apache.thrift
 * objects to and from byte arrays.
 */
package com.bytedance.bdtracker;

import android.content.Context;

public class PacketUtils {
    public static short getMessageFlags(Context context, com.xiaomi.xmpush.thrift.af message) {
        // Adds the base value from a_2.c(...).a(), plus 4 when connected, 8 when Wi-Fi is enabled
        // and 16 when NetworkUtils3.checkMessage passes. For example, connected with Wi-Fi enabled
        // gives base + 12.
        return (short)(0
                + com.xiaomi.channel.commonutils.android.a_2.c(context, message.f).a()
                + (NetworkStateUtils.isNetworkConnected(context) ? 4 : 0)
                + (NetworkStateUtils.isWifiEnabled(context) ? 8 : 0)
                + (NetworkUtils3.checkMessage(context, message) ? 16 : 0));
    }

    public static short encodeFlags(boolean isEncrypted, boolean isCompressed, boolean isActivation) {
        // Encrypted counts 4, compressed 2 and activation 1. For example, encrypted plus
        // activation without compression gives 5.
        return (short) (0 + (isEncrypted ? 4 : 0) + (isCompressed ? 2 : 0) + (isActivation ? 1 : 0));
    }

    public static <T extends org.apache.thrift.a_2<T, ?>> void deserialize(T base, byte[] bytes) throws org.apache.thrift.f {
        // A null array is rejected by throwing f before any decoding starts.
        if (bytes == null) {
            throw new org.apache.thrift.f("the message byte is empty.");
        }

        new org.apache.thrift.e(new org.apache.thrift.protocol.k.a_2(true, true, bytes.length)).a(base, bytes);
    }

    public static <T extends org.apache.thrift.a_2<T, ?>> byte[] serialize(T base) {
        // Both null input and a thrown f return null, so callers must check the result.
        if(base == null) return null;
        try {
            return new org.apache.thrift.g(new org.apache.thrift.protocol.a_2.a_3()).a(base);
        } catch (org.apache.thrift.f e) {
            Logger4.error("convertThriftObjectToBytes catch TException.", e);
            return null;
        }
    }
}
