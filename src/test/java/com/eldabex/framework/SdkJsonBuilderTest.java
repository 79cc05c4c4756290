/*
 * Checks SdkJsonBuilder on Robolectric. The device-info JSON carries the phone maker and the app's
 * channel, id and key. A pay-order JSON built without client id or imei leaves those keys out
 * entirely and lists the order under pay_array. The reply parsers return a value only when the
 * status is the success status.
 */
package com.eldabex.framework;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;

import android.app.Application;
import android.os.Build;

import com.telteren.sdk.external.ExternalOrderResult;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class SdkJsonBuilderTest
{
    @Test
    public void deviceInfoCarriesThePhoneAndTheAppsSettings() throws Exception
    {
        Application app = RuntimeEnvironment.getApplication();
        JSONObject json = new JSONObject(SdkJsonBuilder.buildDeviceInfoJson(app));

        // The manufacturer is nested under phone_info. The app's settings sit at the top level of
        // the same object.
        assertEquals(Build.MANUFACTURER, json.getJSONObject("phone_info").getString("manufacturer"));
        assertEquals("local", json.getString("channel"));
        assertEquals("10086", json.getString("app_id"));
        assertEquals("cyvidex_test_key", json.getString("app_key"));
        assertEquals(1, json.getInt("install_dir"));
    }

    @Test
    public void aPayOrderWithoutAPayClientIdLeavesTheKeyOut() throws Exception
    {
        ExternalOrderResult order = new ExternalOrderResult();
        order.setOrderNo("ord-7");
        // Several arguments are null or empty. The built object must then have no client_id or
        // imei key at all, rather than one holding null.
        JSONObject json = SdkJsonBuilder.buildPayOrderJson(order, "10086", null, "player1", "600", "CNY", "", null, "WIFI", "sms", "local");

        assertFalse(json.has("client_id"));
        assertFalse(json.has("imei"));
        assertEquals("SF014", json.getString("req_type"));
        // pay_array is a JSON array whose first element carries the order number given to the
        // order object.
        assertEquals("ord-7", json.getJSONArray("pay_array").getJSONObject(0).getString("order_no"));
    }

    @Test
    public void parsesRepliesAndRefusals()
    {
        // Status and client_id are each accepted as a JSON number or a string, so 100 and "100"
        // both count as success.
        assertEquals("100001", SdkJsonBuilder.parseClientId("{\"status\":100,\"client_id\":\"100001\"}"));
        assertEquals("100001", SdkJsonBuilder.parseClientId("{\"status\":\"100\",\"client_id\":100001}"));
        // Any other status, such as 101, gives null even when an id is present.
        assertNull("refused", SdkJsonBuilder.parseClientId("{\"status\":101,\"client_id\":\"100001\"}"));
        // An empty client_id counts as no id.
        assertNull("no id", SdkJsonBuilder.parseClientId("{\"status\":100,\"client_id\":\"\"}"));
        // Text that is not JSON, or null input, gives null rather than an exception.
        assertNull("not JSON", SdkJsonBuilder.parseClientId("<html>"));
        assertNull("nothing decrypted", SdkJsonBuilder.parseClientId(null));

        // parseResultString succeeds on status 0, unlike parseClientId, which needs 100. A nonzero
        // status gives null even with an error text.
        assertEquals("ok", SdkJsonBuilder.parseResultString("{\"status\":0,\"result\":\"ok\"}"));
        assertNull("refused", SdkJsonBuilder.parseResultString("{\"status\":1,\"error\":\"unknown client\"}"));
    }
}
