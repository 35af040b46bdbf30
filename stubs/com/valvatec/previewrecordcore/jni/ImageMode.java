// Stand-in for the maker's renderer enum com.valvatec.previewrecordcore.jni.ImageMode: one image or picture-in-picture.
package com.valvatec.previewrecordcore.jni;

public enum ImageMode { SINGLE }
