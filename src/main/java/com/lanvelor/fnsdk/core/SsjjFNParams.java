/*
 * String parameters live in the map itself, while objects sit in a separate map that put, get and
 * size never see.
 */
package com.lanvelor.fnsdk.core;

import java.util.HashMap;

/**
 * Named string parameters of an SDK call, filled with put; objects such as a Bitmap go beside
 * them with addObj.
 */
public class SsjjFNParams extends HashMap<String, String> {
    private final HashMap<String, Object> objs = new HashMap<String, Object>();

    public void addObj(String key, Object value) {
        objs.put(key, value);
    }

    public Object getObj(String key) {
        return objs.get(key);
    }
}
