/*
 * Base type for a channel's extra functions: init links it to the main adapter, isSurportApi
 * answers by function name, and invoke runs one.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * A channel's special functions, called by name through invoke.
 */
public abstract class SsjjFNSpecialAdapter {

    public abstract void init(Activity activity, SsjjFNAdapter adapter);

    public abstract boolean isSurportApi(String funcName);

    public abstract void invoke(Activity activity, String funcName, SsjjFNParams params, SsjjFNListener listener);

    /**
     * Matches by equals, so a null name never matches and an empty list gives false.
     */
    protected boolean isIn(String name, String... names) {
        for (String n : names) {
            if (n.equals(name)) {
                return true;
            }
        }
        return false;
    }
}
