/*
 * Records the time of the first login in SharedPreferences and decides from it whether purchase
 * events should still be reported. When isLogPayJustFirstDay is off, reporting is always allowed.
 * Otherwise the saved time and the current time are compared as yyyyMMdd strings in the default
 * time zone. saveFirstLoginTime must have run at least once for any day to match.
 */
package com.lanvelor.fnsdk.platform;

import android.content.Context;
import android.content.SharedPreferences;

import com.lanvelor.fnsdk.core.LogUtil;

import java.sql.Date;
import java.text.SimpleDateFormat;

class GdtEventHelper {

    private static final String SP_FILE_NAME = "fngdt";
    private static final String SP_KEY_FIRST_LOGIN = "flogin";

    static boolean isNeedPostPurchase(Context context){
        boolean isFirstLoginDay = true;
        if (FNConfigYYB.isLogPayJustFirstDay) {
            // 查询首次登录时间
            long time = getFirstLoginTime(context);
            LogUtil.i("首次登录时间：" + time);
            // 判断是否是首次登陆的那天
            isFirstLoginDay = isFirstLoginDay(new java.sql.Date(time));
            LogUtil.i("是否是第一次登陆的日子:" + isFirstLoginDay);
        }

        return isFirstLoginDay;
    }

    static void saveFirstLoginTime(Context context){
        if (context != null) {
            SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
            if (sp != null) {
                long time = sp.getLong(SP_KEY_FIRST_LOGIN, -1);
                // Writes only when no positive time is stored, so the first value saved is kept
                // across later logins.
                if (time <= 0) {
                    long firstLoginTime = System.currentTimeMillis();
                    sp.edit().putLong(SP_KEY_FIRST_LOGIN, firstLoginTime).apply();
                    LogUtil.i("first login save time:"+firstLoginTime);
                }
            }
        }
    }

    private static boolean isFirstLoginDay(java.sql.Date firstLoginDate) {
        java.sql.Date now = new java.sql.Date(System.currentTimeMillis());
        LogUtil.i("day:"+System.currentTimeMillis());
        // Comparing formatted days ignores the time of day. For example, 23:59 on the first day
        // and 00:01 the next day give different strings and return false.
        SimpleDateFormat sf = new SimpleDateFormat("yyyyMMdd");
        String nowDay = sf.format(now);
        String day = sf.format(firstLoginDate);
        LogUtil.i("day:"+day+",nowDay:"+nowDay);
        return day.equals(nowDay);
    }

    private static long getFirstLoginTime(Context context) {
        if (context == null) {
            return -2;
        }
        SharedPreferences sp = context.getSharedPreferences(SP_FILE_NAME, Context.MODE_PRIVATE);
        if (sp != null) {
            return sp.getLong(SP_KEY_FIRST_LOGIN, -1);
        } else {
            return -3;
        }
    }
}
