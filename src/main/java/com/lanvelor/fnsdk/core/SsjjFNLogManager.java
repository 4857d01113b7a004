/*
 * A single shared instance writes SDK milestones, such as the step before login, through LogUtil
 * at info level.
 */
package com.lanvelor.fnsdk.core;

/**
 * Writes the SDK's steps to the log.
 */
public class SsjjFNLogManager {
    private static final SsjjFNLogManager instance = new SsjjFNLogManager();

    public static SsjjFNLogManager getInstance() {
        return instance;
    }

    public void logBeforeLogin() {
        LogUtil.i("fnsdk log: before login");
    }
}
