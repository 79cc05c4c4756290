/*
 * One-method callback the listeners here use to report a boolean outcome, such as true after
 * leaving the shop and false after closing a dialog.
 */
package com.game;

public interface ResultCallback
{
    void onResult(final boolean result);
}
