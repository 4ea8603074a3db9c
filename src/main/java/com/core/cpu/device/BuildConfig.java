package com.core.cpu.device;

public final class BuildConfig {
  public static final boolean DEBUG = false;
  public static final String LIBRARY_PACKAGE_NAME = "com.core.cpu.device";
  public static final String BUILD_TYPE = "release";
  public static final String FLAVOR = "mabucpuCn_tencentLocal";
  public static final int VERSION_CODE = 264;
  public static final String VERSION_NAME = "2.6.4";
  public static final String FLAVOR_product = "mabucpu";
  public static final String FLAVOR_channel = "cn_tencent";
  public static final String FLAVOR_env = "local";
}
