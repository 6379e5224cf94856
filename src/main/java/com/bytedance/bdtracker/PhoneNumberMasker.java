package com.bytedance.bdtracker;

public class PhoneNumberMasker {
    /**
     * A null input is returned unchanged.
     */
    public static String maskPhoneNumber(String phone) {
        if (phone == null) {
            return phone;
        }
        // Keeps the first three and the last four digits, masks the four in between
        String regex = "(\\d{3})[\\d\\S]{4}(\\d{4})";
        String replacement = "$1****$2";
        return phone.replaceAll(regex, replacement);
    }
}
