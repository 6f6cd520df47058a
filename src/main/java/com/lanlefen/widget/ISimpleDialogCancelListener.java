package com.lanlefen.widget;

/**
 * Simple dialog 取消监听
 *
 */
public interface ISimpleDialogCancelListener {

    /**
     * requestCode tells apart the dialogs that share this listener.
     */
    public void onCancelled(int requestCode);

}
