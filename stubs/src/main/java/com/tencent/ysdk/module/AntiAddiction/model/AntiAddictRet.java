/*
 * Stand-in for Tencent's YSDK, which can't be had here (a sign-in service: not rebuilt).
 */
package com.tencent.ysdk.module.AntiAddiction.model;

/** The instruction of an anti-addiction check; this stand-in gives none. */
public class AntiAddictRet {
}
