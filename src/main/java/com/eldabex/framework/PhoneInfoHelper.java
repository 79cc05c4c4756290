/*
 * Builds a JSON description of the device from DeviceIdUtils, NetworkUtils, RootDetector and Build
 * fields. The register variant returns the same object.
 */
package com.eldabex.framework;

import android.content.Context;
import android.os.Build;

import org.json.JSONException;
import org.json.JSONObject;

public class PhoneInfoHelper
{
    private final Context mContext;

    private PhoneInfoHelper(Context ctx)
    {
        mContext = ctx;
    }

    public static PhoneInfoHelper getInstance(Context ctx)
    {
        // Builds a new helper on every call; nothing is cached.
        return new PhoneInfoHelper(ctx);
    }

    public JSONObject getPhoneInfo() throws JSONException
    {
        JSONObject json = new JSONObject();
        // A JSONException thrown while filling the object reaches the caller unhandled.
        json.put("imei", DeviceIdUtils.getImei(mContext));
        json.put("imsi", DeviceIdUtils.getImsi(mContext));
        json.put("mac_address", NetworkUtils.getMacAddress(mContext));
        json.put("manufacturer", DeviceIdUtils.getManufacturer());
        json.put("model", Build.MODEL);
        json.put("os_version", Build.VERSION.RELEASE);
        json.put("sdk_int", Build.VERSION.SDK_INT);
        // Root status is sent as the number 1 or 0, not as a boolean.
        json.put("rooted", RootDetector.isRooted() ? 1 : 0);
        return json;
    }

    public JSONObject getRegisterPhoneInfo() throws JSONException
    {
        return getPhoneInfo();
    }
}
