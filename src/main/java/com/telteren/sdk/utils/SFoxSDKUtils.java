package com.telteren.sdk.utils;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.content.pm.PackageManager.NameNotFoundException;
import android.os.Bundle;
import android.os.Handler;

import com.eldabex.framework.HttpRequestTask;

/**
 * The SDK's settings, read from the app's manifest meta-data:
 * SFOX_HOST_URL, SFOX_PAY_HOST_URL (server base URLs, no trailing slash), SFOX_APP_ID, SFOX_APP_KEY, SFOX_CHANNEL_ID.
 */
public class SFoxSDKUtils {

    public static String getSFoxHostUrl(Context context) {
        return getMetaData(context, "SFOX_HOST_URL");
    }

    public static String getPAYSFoxHostUrl(Context context) {
        return getMetaData(context, "SFOX_PAY_HOST_URL");
    }

    public static String getAppId(Context context) {
        return getMetaData(context, "SFOX_APP_ID");
    }

    public static String getAppKey(Context context) {
        return getMetaData(context, "SFOX_APP_KEY");
    }

    public static String getChannelId(Context context) {
        return getMetaData(context, "SFOX_CHANNEL_ID");
    }

    public static boolean isSystemPackage(Context context, String packageName) {
        try {
            ApplicationInfo info = context.getPackageManager().getApplicationInfo(packageName, 0);
            return (info.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
        } catch (NameNotFoundException e) {
            return false;
        }
    }

    // answers on the handler as HttpRequestTask does: what 1 when the server answers, 2 when not, arg1 = requestType
    public static void pingServer(Context context, Handler handler, int requestType) {
        new HttpRequestTask(context, handler, getSFoxHostUrl(context), null, requestType).execute();
    }

    // a number in the manifest comes back as an Integer
    private static String getMetaData(Context context, String name) {
        try {
            Bundle metaData = context.getPackageManager().getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA).metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? null : String.valueOf(value);
        } catch (NameNotFoundException e) {
            return null;
        }
    }
}
