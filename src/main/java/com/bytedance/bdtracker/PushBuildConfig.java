/*
 * Fixed constants for the push module's build: release type, not debuggable, with its application
 * id, channel and version.
 */
package com.bytedance.bdtracker;

public final class PushBuildConfig {
  public static final boolean DEBUG = false;
  public static final String APPLICATION_ID = "com.obraren.stepaward.push";
  public static final String BUILD_TYPE = "release";
  public static final String CHANNEL = "cmzj";
  public static final int VERSION_CODE = 224;
  public static final String VERSION_NAME = "2.2.4";
}
