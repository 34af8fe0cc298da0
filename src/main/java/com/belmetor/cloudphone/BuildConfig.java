package com.belmetor.cloudphone;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String BUILD_TYPE = "release";

  public static final String APPLICATION_ID = "com.belmetor.cloudphone";

  public static final String FLAVOR = "defaultChannel";
  public static final int VERSION_CODE = 17;
  public static final String VERSION_NAME = "1.3.5";

  public static final String product_value = "default";

  public static final boolean IS_DEBUG = false;
}
