/*
 * Runnable that clears the ad-showing flag and then tells the shared dialog the ad has ended.
 */
package com.game;

import com.sg.cyvidex.GMain;

final class AdCloseTask implements Runnable
{
    
    @Override
    public void run() {
        GMain.adShowing = false;
        GMain.dialog.endAd();
    }
}
