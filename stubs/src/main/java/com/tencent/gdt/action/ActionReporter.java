/*
 * Stand-in for Tencent's GDT ad-action reporting, which can't be had here (an ad service: not
 * rebuilt). It logs what it is handed.
 */
package com.tencent.gdt.action;

import android.util.Log;

public class ActionReporter {
    public static void logPurchase(float amount) {
        // Only logs; nothing is reported.
        Log.i("GDTAction", "PURCHASE " + amount);
    }
}
