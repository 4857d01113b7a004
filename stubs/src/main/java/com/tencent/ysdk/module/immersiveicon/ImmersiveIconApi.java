/*
 * Stand-in for Tencent's YSDK, which can't be had here (a sign-in service: not rebuilt).
 */
package com.tencent.ysdk.module.immersiveicon;

import android.util.Log;

public class ImmersiveIconApi {
    private static final ImmersiveIconApi instance = new ImmersiveIconApi();

    public static ImmersiveIconApi getInstance() {
        return instance;
    }

    public void performFeature(String tag) {
        // Only logs; YSDK runs the named feature.
        Log.i("YSDK", "performFeature " + tag);
    }
}
