/*
 * Stand-in for Tencent's YSDK, which can't be had here (a sign-in service: not rebuilt).
 */
package com.tencent.ysdk.framework.common;

public enum ePlatform {
    QQ,
    WX
}
