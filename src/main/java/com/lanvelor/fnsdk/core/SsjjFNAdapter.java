/*
 * Channel adapters extend this and receive the game's activity through init before use.
 */
package com.lanvelor.fnsdk.core;

import android.app.Activity;

/**
 * A channel's main adapter, inited by the SDK core with the game's activity.
 */
public abstract class SsjjFNAdapter {
    public abstract void init(Activity activity);
}
