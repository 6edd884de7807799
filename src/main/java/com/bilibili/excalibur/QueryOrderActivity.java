/*
 * Fetches past orders a page at a time through JalnoVel.queryHistoryOrders and prints each
 * returned order's text into a result view. Tapping a period label stores its code in queryPeriod
 * and calls submit, which restarts paging from the START token. nextPage repeats the query with
 * the token saved from the last success, and the next-page button is shown only while that token
 * is non-empty. Both methods read an optional page size from the input field and refuse to query
 * until a period has been chosen. A failed query clears the text and sets the token to null.
 */
package com.bilibili.excalibur;

import static com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils.getId;
import static com.bilibili.excalibur.utils.JalnoVelDemoResourceUtils.getLayoutId;

import android.app.Activity;
import android.net.Uri;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;
import android.widget.Toast;

import com.jalnovel.android.baselib.model.JalnoVelError;
import com.jalnovel.android.main.shell.JalnoVel;
import com.jalnovel.android.main.shell.callback.OrderListListener;
import com.jalnovel.android.main.shell.model.HistoryOrderModel;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.List;

public class QueryOrderActivity extends Activity implements View.OnClickListener {
    private Button btnNextPage;
    private EditText etPageSize;
    private TextView tvResult;
    /**
     * Paging cursor: START for a new query, then the token from the last successful page, or null
     * after a failure.
     */
    private String mNextPageToken = "";
    /**
     * Used when the page-size field is empty. Each successful parse overwrites it, so a typed
     * value still applies to later queries after the field is cleared.
     */
    int pageSize = 10;
    int queryPeriod = 0;//1 is oneDay ,2is sevenDay ,3is oneMonth ,4 is halfYear ,5 is oneYear,6 is all

    private TextView mTvOneDay;
    private TextView mTvSevenDay;
    private TextView mTvOneMonth;
    private TextView mTvHalfYear;
    private TextView mTvOneYear;
    private TextView mTvAll;

    private final DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss:SSS");

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(getLayoutId(this, "one_sdk_demo_activity_history_orders"));
        tvResult = findViewById(getId(this, "order_result"));
        btnNextPage = findViewById(getId(this, "id_next_page"));
        etPageSize = findViewById(getId(this, "id_orders_size"));
        // Hidden until a successful query returns a non-empty next-page token.
        btnNextPage.setVisibility(View.GONE);

        mTvOneDay = (TextView) findViewById(getId(this, "one_day"));
        mTvSevenDay = (TextView) findViewById(getId(this, "seven_day"));
        mTvOneMonth = (TextView) findViewById(getId(this, "one_month"));
        mTvHalfYear= (TextView) findViewById(getId(this, "half_year"));
        mTvOneYear= (TextView) findViewById(getId(this, "one_year"));
        mTvAll= (TextView) findViewById(getId(this, "all"));

        // All six period labels route to onClick below, which maps the tapped label to its period
        // code.
        mTvOneDay.setOnClickListener(this);
        mTvSevenDay.setOnClickListener(this);
        mTvOneMonth.setOnClickListener(this);
        mTvHalfYear.setOnClickListener(this);
        mTvOneYear.setOnClickListener(this);
        mTvAll.setOnClickListener(this);


    }

    public void submit(View view) {
        // 查询历史订单，从第一页开始查询。
        mNextPageToken = "START";

        // An empty field keeps the current pageSize, which starts at 10. A typed "0" or "-3"
        // parses and is sent as is.
        if(etPageSize.getText().toString().length()!=0){
            // Text that is not a whole number within int range sends no query.
            try {
                pageSize = Integer.parseInt(etPageSize.getText().toString());
            } catch (NumberFormatException e) {
                Toast.makeText(this, "请输入正确的每页订单数", Toast.LENGTH_SHORT).show();
                return;
            }
        }
        // Only onClick sets queryPeriod, so until a label has been tapped it stays 0 and the query
        // is refused.
        if(queryPeriod<=0){
            Toast.makeText(this, "请真确输入查询起始时间或者查询周期", Toast.LENGTH_SHORT).show();
            return;
        }
        // Uri.encode percent-escapes characters outside the unreserved set. START goes through
        // unchanged, while a token containing "+" would be sent as "%2B".
        JalnoVel.getInstance().queryHistoryOrders(this, queryPeriod, pageSize, Uri.encode(mNextPageToken), new OrderListListener() {
            @Override
            public void onSuccess(List<HistoryOrderModel> list, boolean hasNextPage, String nextPageToken) {
                // 查询成功，获取当前查询结果分页数据，与，分页信息。
                if (TextUtils.isEmpty(nextPageToken)) {
                    btnNextPage.setVisibility(View.GONE);
                } else {
                    btnNextPage.setVisibility(View.VISIBLE);
                }
                mNextPageToken = nextPageToken;
                String result = "get history order success,order size is " + list.size() + ", next page token is " + nextPageToken;
                Toast.makeText(QueryOrderActivity.this, result, Toast.LENGTH_SHORT).show();
                // Appends each order's toString followed by a blank line. An empty list leaves the
                // result view empty.
                String res = "";
                for (HistoryOrderModel orderModel : list) {
                    res += orderModel.toString() + "\n\n";
                }
                tvResult.setText(res);
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                // 当前查询已经出现异常，无法继续查询，mNextPageToken 清空，重新翻页查询。
                String result = String.format("查询失败:error_code=%s,error_message=%s", jalnoVelError.getErrorCode(), jalnoVelError.getErrorMessage());
                Toast.makeText(QueryOrderActivity.this, result, Toast.LENGTH_SHORT).show();
                tvResult.setText("");
                mNextPageToken = null;
            }
        });

    }

    public void close(View view) {
        finish();
    }

    /**
     * Runs the same checks and callbacks as submit, but keeps mNextPageToken instead of resetting
     * it to START, so it continues from the page after the last one shown.
     */
    public void nextPage(View view) {
        // 当前处于翻页请求，使用上次返回的 mNextPageToken 查询下一页。
         if(etPageSize.getText().toString().length()!=0){
             try {
                 pageSize = Integer.parseInt(etPageSize.getText().toString());
             } catch (NumberFormatException e) {
                 Toast.makeText(this, "请输入正确的每页订单数", Toast.LENGTH_SHORT).show();
                 return;
             }
         }
        if(queryPeriod<=0){
            Toast.makeText(this, "请真确输入查询起始时间或者查询周期", Toast.LENGTH_SHORT).show();
            return;
        }
        // After a failure the saved token is null, and Uri.encode returns null for null input.
        JalnoVel.getInstance().queryHistoryOrders(this, queryPeriod, pageSize, Uri.encode(mNextPageToken), new OrderListListener() {
            @Override
            public void onSuccess(List<HistoryOrderModel> list, boolean hasNextPage, String nextPageToken) {
                // 查询成功，获取当前查询结果分页数据，与，分页信息。
                if (TextUtils.isEmpty(nextPageToken)) {
                    btnNextPage.setVisibility(View.GONE);
                } else {
                    btnNextPage.setVisibility(View.VISIBLE);
                }
                mNextPageToken = nextPageToken;
                String result = "get history order success,order size is " + list.size() + ", next page token is " + nextPageToken;
                Toast.makeText(QueryOrderActivity.this, result, Toast.LENGTH_SHORT).show();
                String res = "";
                for (HistoryOrderModel orderModel : list) {
                    res += orderModel.toString() + "\n\n";
                }
                tvResult.setText(res);
            }

            @Override
            public void onFailed(JalnoVelError jalnoVelError) {
                // 当前查询已经出现异常，无法继续查询，mNextPageToken 清空，重新翻页查询。
                String result = String.format("查询失败:error_code=%s,error_message=%s", jalnoVelError.getErrorCode(), jalnoVelError.getErrorMessage());
                Toast.makeText(QueryOrderActivity.this, result, Toast.LENGTH_SHORT).show();
                tvResult.setText("");
                mNextPageToken = null;
            }
        });
    }

    @Override
    public void onClick(View view) {
        // The branches are independent ifs. Each sets a code from 1 to 6 and calls submit, which
        // resets the token to START, so picking a period always restarts at the first page.
        if(view.equals(mTvOneDay)){
            queryPeriod = 1;
            submit(view);
        }
        if(view.equals(mTvSevenDay)){
            queryPeriod = 2;
            submit(view);
        }
        if(view.equals(mTvOneMonth)){
            queryPeriod = 3;
            submit(view);
        }
        if(view.equals(mTvHalfYear)){
            queryPeriod = 4;
            submit(view);
        }
        if(view.equals(mTvOneYear)){
            queryPeriod = 5;
            submit(view);
        }

        if(view.equals(mTvAll)){
            queryPeriod = 6;
            submit(view);
        }
    }
}
