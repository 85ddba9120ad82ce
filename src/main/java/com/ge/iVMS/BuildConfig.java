package com.ge.iVMS;

public final class BuildConfig {
  public static final boolean DEBUG = Boolean.parseBoolean("false");
  public static final String APPLICATION_ID = "com.ge.iVMS";
  public static final String BUILD_TYPE = "release";
  public static final String VERSION_NAME = "3.2.9";
  public static final int VERSION_CODE = 49;
}
