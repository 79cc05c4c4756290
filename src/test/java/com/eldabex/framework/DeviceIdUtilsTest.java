/*
 * Checks on Robolectric that DeviceIdUtils.getImei returns the telephony device id. Once the phone
 * stops reporting an id, getImei still returns it, first from the default shared preferences.
 * After those are cleared it returns it from some other kept source, which also writes it back
 * under the "imei" key.
 */
package com.eldabex.framework;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowTelephonyManager;

@RunWith(RobolectricTestRunner.class)
public class DeviceIdUtilsTest
{
    @Test
    public void keepsTheImeiAndReadsItBackOnceThePhoneNoLongerTellsIt()
    {
        Application app = RuntimeEnvironment.getApplication();
        ShadowTelephonyManager phone = shadowOf(app.getSystemService(TelephonyManager.class));
        phone.setDeviceId("356938035643809");
        assertEquals("356938035643809", DeviceIdUtils.getImei(app));

        // With no device id reported, the only way to return the value is through what getImei
        // kept on the first call.
        phone.setDeviceId(null);
        SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(app);
        assertEquals("356938035643809", DeviceIdUtils.getImei(app));
        // commit rather than apply, so the clear has finished before the next read.
        prefs.edit().clear().commit();
        assertEquals("from imei.txt", "356938035643809", DeviceIdUtils.getImei(app));
        assertEquals("356938035643809", prefs.getString("imei", ""));
    }
}
