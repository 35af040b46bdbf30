// Stand-in for the maker's renderer enum com.valvatec.previewrecordcore.jni.ImageType: pixel layout of a frame buffer.
package com.valvatec.previewrecordcore.jni;

public enum ImageType { NONE, BGRA, RGB, UYVY }
