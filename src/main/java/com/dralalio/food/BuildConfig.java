package com.dralalio.food;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.dralalio.food";
  public static final String BUILD_TYPE = "release";
  public static final int VERSION_CODE = 1402;
  public static final String VERSION_NAME = "1.4.02";
}
