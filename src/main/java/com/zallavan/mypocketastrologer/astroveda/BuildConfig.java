package com.zallavan.mypocketastrologer.astroveda;

public final class BuildConfig {
  public static final boolean DEBUG = false;

  public static final String APPLICATION_ID = "com.zallavan.mypocketastrologer.astroveda";

  public static final String BUILD_TYPE = "release";

  public static final String VERSION_NAME = "1.4.2";

  public static final int VERSION_CODE = 69;
}
