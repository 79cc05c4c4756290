/*
 * Checks that Robolectric's host file system has su in none of five usual directories, so
 * RootDetector.isRooted answers false. A second call must give the same answer.
 */
package com.eldabex.framework;

import static org.junit.Assert.assertFalse;

import java.io.File;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class RootDetectorTest
{
    @Test
    public void deviceWithoutSuIsNotRooted()
    {
        for (String dir : new String[] { "/system/bin/", "/system/xbin/", "/system/sbin/", "/sbin/", "/vendor/bin/" }) {
            assertFalse(new File(dir + "su").exists());
        }
        assertFalse(RootDetector.isRooted());
        assertFalse("the answer is kept", RootDetector.isRooted());
    }
}
