// Stand-in for the maker's renderer enum com.valvatec.previewrecordcore.jni.CaptureType: pixel layout of a capture.
package com.valvatec.previewrecordcore.jni;

public enum CaptureType { RGBA }
