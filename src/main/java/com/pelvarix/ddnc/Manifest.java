/*
 * Permission-name constants, grouped in a nested permission class so that code can refer to each
 * custom permission string by a field instead of repeating the literal.
 */
package com.pelvarix.ddnc;

public final class Manifest {
  public static final class permission {
    public static final String HPUSH_RECEIVE = "null.permission.HPUSH_RECEIVE";

    public static final String JPUSH_MESSAGE = "null.permission.JPUSH_MESSAGE";

    public static final String KW_SDK_BROADCAST = "com.pelvarix.ddnc.permission.KW_SDK_BROADCAST";

    public static final String MIPUSH_RECEIVE = "com.pelvarix.ddnc.permission.MIPUSH_RECEIVE";

    public static final String ddnc = "getui.permission.GetuiService.com.pelvarix.ddnc";
  }
}
