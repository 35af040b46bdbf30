package com.selvino.mobileir.mobileirparts;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.selvino.mobileir.mobileirparts";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "guide";
  public static final int VERSION_CODE = 507;
  public static final String VERSION_NAME = "1.5.07";
}
