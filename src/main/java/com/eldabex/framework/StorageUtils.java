package com.eldabex.framework;

import android.content.Context;
import android.os.Environment;

import java.io.File;

public class StorageUtils
{
    // the SDK's folder for dev.txt, pay_dev.txt and imei.txt: on the external storage, so they outlive the app's own data,
    // or in the app's files when there is none
    public static String getStorageDir(Context ctx)
    {
        File root = ctx.getFilesDir();
        if (Environment.MEDIA_MOUNTED.equals(Environment.getExternalStorageState())) {
            root = Environment.getExternalStorageDirectory();
        }
        return root.getAbsolutePath() + File.separator + "sfox";
    }
}
