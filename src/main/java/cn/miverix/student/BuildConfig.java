package cn.miverix.student;

/**
 * Automatically generated file. DO NOT MODIFY
 */
public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "online";

  public static final String APPLICATION_ID = "cn.miverix.student";
  public static final int VERSION_CODE = 27;
  public static final String VERSION_NAME = "1.15";
  public static final String httpUrl = "https://api-host.example/api/";
  public static final String httpFileUrl = "https://api-host.example/";
}
