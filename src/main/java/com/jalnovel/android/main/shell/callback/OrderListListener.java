/*
 * Paged result of an order history query: one page of HistoryOrderModel entries, whether more
 * pages exist, and the token for the next page.
 */
package com.jalnovel.android.main.shell.callback;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;

import java.util.List;

public interface OrderListListener {

    /**
     * An empty nextPageToken means this was the last page.
     */
    void onSuccess(List<HistoryOrderModel> orders, boolean hasNextPage, String nextPageToken);

    void onFailed(JalnoVelError jalnoVelError);
}
