// Stand-in for the maker's SDK class com.valvatec.common.SDKConstants: where the SDK writes its debug dumps.
package com.valvatec.common;

public class SDKConstants {
    public static String TestPath = "/sdcard/guide_test/";
}
