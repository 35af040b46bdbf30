/*
 * Hands MD5 hashing to HashUtil, so account and album code share one hashing call.
 */
package com.selvino.mobileir.mobileirparts.utils;

/**
 * Lowercase hex MD5 of a string, as the cloud album and the account requests use it.
 */
public class MD5Utils {
    public static String md5(String string) {
        return HashUtil.getMD5String(string);
    }
}
