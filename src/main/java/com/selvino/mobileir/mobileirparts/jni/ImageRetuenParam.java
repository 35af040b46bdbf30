/*
 * Pairs an ImageParam with an ImageMeasure so both travel and print together.
 */
package com.selvino.mobileir.mobileirparts.jni;

public class ImageRetuenParam {
	public ImageParam imageParam;
	public ImageMeasure imageMeasure;

	@Override
	public String toString() {
		return "ImageRetuenParam [imageParam=" + imageParam + ", imageMeasure=" + imageMeasure + "]";
	}
}
