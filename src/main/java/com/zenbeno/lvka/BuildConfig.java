package com.zenbeno.lvka;

public final class BuildConfig {
  public final static boolean DEBUG = Boolean.parseBoolean("true");
  public final static String APPLICATION_ID = "com.zenbeno.lvka";
  public final static String BUILD_TYPE = "debug";
  public final static String FLAVOR = "uc";
  public final static int VERSION_CODE = 18;
  public final static String VERSION_NAME = "3.6.6";
}
