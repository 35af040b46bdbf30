/*
 * Integer codes for the stages of a download (start, finish, error, in progress, progress update),
 * plus one separate message code.
 */
package com.selvino.mobileir.mobileirparts.utils;

public class DefineState {

    public static final int YUN_DOWNLOAD_START = 1;
    public static final int YUN_DOWNLOAD_FINISH = 2;
    public static final int YUN_DOWNLOAD_ERROR = 3;
    public static final int YUN_DOWNLOADING = 4;
    public static final int YUN_DOWNLOADING_PROGRESS= 5;

    public static final int WHAT_DOWNLOAD = 0x11;
}
