/*
 * Declares an empty class with no fields or methods.
 */
package com.selvino.mobileir.mobileirparts.utils;

public class GuideFaceDetector {
}
