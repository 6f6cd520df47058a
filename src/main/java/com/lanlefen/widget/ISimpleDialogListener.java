/*
 * Receives a dialog's positive or negative button clicks, keyed by request code.
 */
package com.lanlefen.widget;

/**
 * Simple dialog 点击监听
 *
 */
public interface ISimpleDialogListener {

    public void onPositiveButtonClicked(final int requestCode);

    public void onNegativeButtonClicked(final int requestCode);

}
