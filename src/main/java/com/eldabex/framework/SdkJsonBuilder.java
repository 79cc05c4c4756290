/*
 * Builds and parses the JSON bodies the SDK exchanges with its server. Builders gather device
 * identifiers from DeviceIdUtils, NetworkUtils and PhoneInfoHelper and app settings from
 * SFoxSDKUtils into org.json objects, returning the object or its string form. Parsers read a
 * numeric "status" and extract "client_id" or "result", or turn a "libs" array into LibInfo
 * objects. Errors are logged or printed, and the partly filled object, or null, is returned
 * instead of an exception.
 */
package com.eldabex.framework;

import android.content.Context;

import com.telteren.sdk.external.ExternalOrderResult;
import com.telteren.sdk.utils.SFoxSDKUtils;

import java.text.SimpleDateFormat;
import java.util.Date;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class SdkJsonBuilder
{
    /**
     * A JSONException stops filling midway, so later keys are simply absent from the returned
     * string.
     */
    public static String buildDeviceInfoJson(Context ctx)
    {
        JSONObject json = new JSONObject();
        try {
            PhoneInfoHelper phoneInfoHelper = PhoneInfoHelper.getInstance(ctx);
            JSONObject jobPhoneInfo = phoneInfoHelper.getPhoneInfo();
            json.put("phone_info", jobPhoneInfo);

            String channel = SFoxSDKUtils.getChannelId(ctx);
            json.put("channel", channel);

            String appId = SFoxSDKUtils.getAppId(ctx);
            json.put("app_id", appId);

            String appKey = SFoxSDKUtils.getAppKey(ctx);
            json.put("app_key", appKey);

            // 0 = installed as a system package, 1 = user install
            int installDir = 1;
            if (SFoxSDKUtils.isSystemPackage(ctx, ctx.getPackageName())) {
                installDir = 0;
            }
            json.put("install_dir", installDir);

        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * A null libList gives an empty "libs" array; each entry sent carries lib_name, version and
     * crc32, while url appears only in the server's reply read by parseLibList.
     */
    public static String buildLibUpdateRequest(Context ctx, String clientId, LibInfo[] libList, boolean isFirst, String libName, String baseVersion)
    {
        JSONObject json = new JSONObject();
        JSONArray jsonArray = new JSONArray();

        try {
            // request 110 carries the phone info, 111 does not
            if (isFirst) {
                json.put("request", 110);
                json.put("phone_info", PhoneInfoHelper.getInstance(ctx).getRegisterPhoneInfo());
            } else {
                json.put("request", 111);
            }

            // org.json drops a key when put is given null, so a null baseVersion or libName leaves
            // that key out instead of failing.
            json.put("base_lib_version", baseVersion);
            json.put("client_id", clientId);
            json.put("app_id", SFoxSDKUtils.getAppId(ctx));
            json.put("lib_name", libName);
            json.put("channel", SFoxSDKUtils.getChannelId(ctx));

            if (libList != null) {
                int liblen = libList.length;
                for (int i = 0; i < liblen; i++) {
                    JSONObject jobLib = new JSONObject();
                    jobLib.put("lib_name", libList[i].getLibName());
                    jobLib.put("version", libList[i].getVersion());
                    jobLib.put("crc32", libList[i].getCrc32());
                    jsonArray.put(jobLib);
                }
            }
            json.put("libs", jsonArray);
        } catch (Exception e) {
            e.printStackTrace();
        }

        return json.toString();
    }

    /**
     * Gives the client id only when status is 100; any other status, unparsable input, a missing
     * key or an empty id all give null. Example: {"status":100,"client_id":"abc"} returns "abc",
     * while {"status":100,"client_id":""} returns null.
     */
    public static String parseClientId(String jsonStr)
    {
        String strId = null;

        try {
            JSONObject json = new JSONObject(jsonStr);
            if (json.getInt("status") == 100) {
                strId = json.getString("client_id");
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

        if ((strId != null) && (strId.equals("")))
            strId = null;
        return strId;
    }

    public static JSONObject buildLogJson(Context ctx, String clientId, String appId, String logId, String logInfo)
    {
        JSONObject json = new JSONObject();

        try {
            // These lookups can hit shared preferences, storage and telephony, so the builder does
            // I/O on the calling thread.
            json.put("imei", DeviceIdUtils.getImei(ctx));
            json.put("imsi", DeviceIdUtils.getImsi(ctx));
            json.put("mac_address", NetworkUtils.getMacAddress(ctx));
            json.put("client_id", clientId);
            json.put("app_id", appId);
            json.put("log_id", logId);
            json.put("log_info", logInfo);
            // The timestamp uses the device's default time zone and locale at the moment of the
            // call.
            json.put("act_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } catch (JSONException e) {
            SdkLogger.log(e.getLocalizedMessage());
        }

        return json;
    }

    /**
     * Sends exactly one order as a single-element pay_array with cmd_id fixed at "-1"; orderResult
     * must be non-null, since only JSONException is caught.
     */
    public static JSONObject buildPayOrderJson(ExternalOrderResult orderResult, String appId, String clientId, String uuid, String transFee, String currency, String imsi, String imei, String macAddress, String channelType, String channelData)
    {
        JSONObject json = new JSONObject();

        try {
            json.put("req_type", "SF014");
            json.put("app_id", appId);
            json.put("imei", imei);
            json.put("imsi", imsi);
            json.put("mac_address", macAddress);
            json.put("uuid", uuid);
            json.put("client_id", clientId);
            json.put("trans_fee", transFee);
            json.put("currency", currency);
            json.put("channel_type", channelType);
            json.put("channel_data", channelData);

            JSONArray payArray = new JSONArray();
            JSONObject payItem = new JSONObject();
            payItem.put("order_no", orderResult.getOrderNo());
            payItem.put("item_id", orderResult.getItemId());
            payItem.put("cmd_id", "-1");
            payItem.put("point_id", orderResult.getPointId());
            payItem.put("pay_status", orderResult.getPayStatus());
            payItem.put("pay_result", orderResult.getPayResult());
            payItem.put("pay_time", orderResult.getPayTime());
            payArray.put(0, payItem);
            json.put("pay_array", payArray);
        } catch (JSONException e) {
            SdkLogger.log(e.getLocalizedMessage());
        }

        return json;
    }

    /**
     * Status 0 returns "result", a positive status logs the server's "error" text, and a negative
     * status returns null silently; an empty result is also turned into null.
     */
    public static String parseResultString(String jsonString)
    {
        String valueResult = null;
        try
        {
            JsonResponse json = new JsonResponse(jsonString);
            int status = json.getInt("status");
            if (status == 0)
                valueResult = json.getString("result");
            else if (status > 0) {
                SdkLogger.logWithTag("sfox_sdk", "net post failed:" + json.getString("error"));
            }
        } catch (Exception e) {
            SdkLogger.logWithTag("sfox_sdk", "parse json error:" + jsonString);
            SdkLogger.logWithTag("sfox_sdk", e.getMessage());
        }

        if (valueResult != null) {
            if (valueResult.equals(""))
                valueResult = null;
        }
        return valueResult;
    }

    public static JSONObject buildErrorLogJson(Context ctx, String clientId, String appId, String errorStr, String phoneInfo)
    {
        JSONObject json = new JSONObject();
        try {
            json.put("imei", DeviceIdUtils.getImei(ctx));
            json.put("imsi", DeviceIdUtils.getImsi(ctx));
            json.put("mac_address", NetworkUtils.getMacAddress(ctx));
            json.put("client_id", clientId);
            json.put("app_id", appId);
            json.put("content", errorStr);
            json.put("phone_info", phoneInfo);
            // Same timestamp format as buildLogJson, taken when this error JSON is built.
            json.put("error_time", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()));
        } catch (JSONException e) {
            e.printStackTrace();
        }

        return json;
    }

    /**
     * Every entry must hold lib_name, version, url and a numeric crc32; one missing or malformed
     * field makes the whole result null rather than a partial array.
     */
    public static LibInfo[] parseLibList(String jsonStr)
    {
        LibInfo[] libList = null;
        try {
            JSONObject json = new JSONObject(jsonStr);
            JSONArray jsonArray = json.getJSONArray("libs");

            int libNum = jsonArray.length();
            libList = new LibInfo[libNum];
            for (int i = 0; i < libNum; i++) {
                libList[i] = new LibInfo(jsonArray.getJSONObject(i).getString("lib_name"), jsonArray.getJSONObject(i).getString("version"), jsonArray.getJSONObject(i).getString("url"), jsonArray.getJSONObject(i).getLong("crc32"));
            }
        }
        catch (JSONException e) {
            e.printStackTrace();
            libList = null;
        }
        return libList;
    }
}
