/*
 * Supplies device identifiers: the manufacturer, the IMEI and the IMSI. getImei first asks
 * readImei for a cached value. readImei checks the default shared preferences under key "imei",
 * then imei.txt in the StorageUtils directory, and copies a value found in the file back into the
 * preferences. Only when both stores are empty does getImei ask TelephonyManager, and it writes a
 * non-empty answer to both stores through saveImei.
 */
package com.eldabex.framework;

import android.content.Context;
import android.os.Build;
import android.preference.PreferenceManager;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;

public final class DeviceIdUtils
{
    public static String getManufacturer()
    {
        return Build.MANUFACTURER;
    }

    /**
     * Returns "" for a null context, and can return null when nothing is cached and getDeviceId
     * itself yields null.
     */
    public static String getImei(Context context)
    {
        String imei = "";
        if (context != null) {
            imei = readImei(context);

            if ((imei == null) || ("".equals(imei))) {
                // Reached only on a cache miss; a null or empty device id is handed back without
                // being cached, so the next call queries the telephony service again.
                imei = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
                if ((imei != null) && (!"".equals(imei)))
                    saveImei(context, imei);
            }
        }
        return imei;
    }

    // caches the IMEI in the shared preferences and in imei.txt under the storage directory
    public static void saveImei(Context ctx, String imei)
    {
        if (!TextUtils.isEmpty(imei)) {
            // commit writes synchronously and comes before any file work, so the preference copy
            // survives every failure in the file steps below.
            PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("imei", imei).commit();
            FileOutputStream outStream = null;

            try
            {
                File pathDir = new File(StorageUtils.getStorageDir(ctx) + File.separator);
                // If the directory is missing and cannot be created, the method returns with only
                // the preference copy stored.
                if ((!pathDir.exists()) && (!pathDir.mkdirs())) {
                    return;
                }

                File saveFile = new File(StorageUtils.getStorageDir(ctx) + File.separator + "imei.txt");
                if (saveFile.exists()) {
                    saveFile.delete();
                }
                saveFile.createNewFile();

                outStream = new FileOutputStream(saveFile);
                // Written as raw UTF-8 bytes with no line terminator, which is the form readImei
                // decodes back.
                outStream.write(imei.getBytes("utf-8"));
            } catch (Exception e) {
                // Failures are only printed; callers get no signal, and the preference copy
                // remains the sole cache.
                e.printStackTrace();
            } finally {
                if (outStream != null)
                    try {
                        outStream.close();
                    } catch (IOException e) {
                        e.printStackTrace();
                    }
            }
        }
    }

    /**
     * Gives "" when the subscriber id is null, but null if the lookup throws (for example on a
     * null context), because the empty catch leaves imsi unset.
     */
    public static String getImsi(Context context)
    {
        String imsi = null;
        try {
            imsi = ((TelephonyManager)context.getSystemService(Context.TELEPHONY_SERVICE)).getSubscriberId();
            if (imsi == null)
                imsi = "";
        }
        catch (Exception e) {
        }
        return imsi;
    }

    // reads the cached IMEI from the shared preferences, falling back to imei.txt
    public static String readImei(Context ctx)
    {
        String imei = PreferenceManager.getDefaultSharedPreferences(ctx).getString("imei", "");
        // A preference hit returns at once without touching the file.
        if ((imei != null) && (!"".equals(imei)))
            return imei;

        FileInputStream inStream = null;
        try {
            File saveFile = new File(StorageUtils.getStorageDir(ctx) + File.separator + "imei.txt");
            if (!saveFile.exists()) {
                // imei is "" at this point, so a missing file means an empty result.
                return imei;
            }

            byte[] buf = new byte[100];
            inStream = new FileInputStream(saveFile);
            // One read call of at most 100 bytes; a longer file yields only its first 100 bytes,
            // and an empty file gives -1, which the range check rejects, leaving "".
            int size = inStream.read(buf, 0, 100);

            if ((size > 0) && (size <= 100))
            {
                imei = new String(buf, 0, size, "utf-8");
                if (imei.equals(""))
                {
                    return imei;
                }

                // Copying the file value into the preferences lets the next call return from the
                // fast path above.
                PreferenceManager.getDefaultSharedPreferences(ctx).edit().putString("imei", imei).commit();
            }
        } catch (Exception e) {
            e.printStackTrace();
            // On an I/O or decoding error the method returns whatever imei held so far, normally
            // "".
            return imei;
        } finally {
            if (inStream != null)
                try {
                    inStream.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
        }
        return imei;
    }
}
