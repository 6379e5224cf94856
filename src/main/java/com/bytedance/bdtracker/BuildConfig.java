package com.bytedance.bdtracker;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obraren.stepaward.business";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "cmzj";
  public static final int VERSION_CODE = 224;
  public static final String VERSION_NAME = "2.2.4";
  public static final String FANLI_PACKAGE = "com.elridor.fanli";
  public static final String TOOL_BASE_URL = "http://tool.example/";
  public static final String FLAVOR = "xmaili";
  public static final String TEST_BASE_URL = "http://test.example/";
  public static final Integer PRODUCT_ID = 40001;
  public static final Integer PLATFORM_ID = 1;
}
