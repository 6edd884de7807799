/*
 * Callback that receives the number of unread messages once that count is known.
 */
package com.jalnovel.android.accountmgr.ext.listener;

public interface IMessageCountArrivedListener {

    void onMessageCountArrived(int unreadCount);
}
