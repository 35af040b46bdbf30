/*
 * Holds one shared string constant naming the result image directory.
 */
package com.selvino.mobileir.mobileirparts.video.utils;

public class VideoConstans {
    public static final String RESULT_IMG_DIR = "MobIR";
}
