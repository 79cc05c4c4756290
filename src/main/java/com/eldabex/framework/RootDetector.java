/*
 * Reports whether the device looks rooted by looking for an su binary in five fixed directories,
 * and keeps the answer in rootState so the filesystem is probed only on the first call in the
 * process.
 */
package com.eldabex.framework;

import java.io.File;

public class RootDetector
{
    // cached result: -1 = not checked yet, 1 = rooted, 0 = not rooted
    private static int rootState = -1;

    public static boolean isRooted()
    {
        boolean ret = true;
        if (rootState == 1) {
            ret = true;
        }
        else if (rootState == 0)
        {
            ret = false;
        }
        else
        {
            String[] paths = { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" };

            try
            {
                for (String path : paths) {
                    File file = new File(path + "su");
                    if ((file != null) && (file.exists())) {
                        rootState = 1;
                        return true;
                    }
                }
            } catch (Exception e) {
            }
            // An exception while probing also ends here, so a failed probe is cached as not rooted
            // for the rest of the process.
            rootState = 0;
            ret = false;
        }

        return ret;
    }
}
