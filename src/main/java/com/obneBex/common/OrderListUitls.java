/*
 * Fetches one order by id from the server and hands the parsed OrderDictVo to a Handler under the
 * caller's callback code. getOrderById depends on mHandler, CALL_BACK and orderId, and only the
 * second constructor sets them. The first constructor stores just an adapter and an empty list,
 * neither of which getOrderById reads.
 */
package com.obneBex.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obneBex.Adapter.OrderListAdapter;
import com.obneBex.R;
import com.obneBex.activity.bean.OrderDictVo;
import com.obneBex.activity.bean.OrderListVo;
import com.obneBex.activity.bean.ResultBaseData;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class OrderListUitls {
    private Context context;
    private ProgressDialog procDialog;
    private OrderListAdapter adapter;
    private Handler mHandler;
    private List<OrderListVo> list;
    private static String LOG_TAG = "OrderListUitls";

    /**
     * Becomes the what field of the message that carries the order to mHandler.
     */
    private int CALL_BACK;
    private String orderId;

    public OrderListUitls(Context pContext, OrderListAdapter pAdapter) {
        context = pContext;
        adapter = pAdapter;
        list = new ArrayList<OrderListVo>();
    }

    public OrderListUitls(Context pContext, Handler pHandler, int pCallBack, String orderId) {
        context = pContext;
        this.mHandler = pHandler;
        this.CALL_BACK = pCallBack;
        this.orderId = orderId;
    }

    /**
     * 根据订单id获取订单
     */
    public void getOrderById() {
        RequestParams par = new RequestParams();
        // The id is sent as the orderID form field.
        par.add("orderID", orderId);
        HttpUtil.post(URL.ORDER_BY_ID, par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // Created in onStart, which runs before either result callback, so both callbacks
                // can dismiss it.
                procDialog = new ProgressDialog(context,
                        R.style.Theme_dialog);
                procDialog.setTitle("正在加载……");
                procDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers,
                                  String responseString) {
                Log.i(LOG_TAG, responseString);

                try {
                    ResultBaseData obj = JSON.parseObject(responseString, ResultBaseData.class);
                    // Status 1 means success; any other status shows the data field as the
                    // message.
                    if (obj.getStatus() == 1) {
                        // An empty data string sends no message, so the Handler is not told about
                        // the missing order.
                        if (!"".equals(obj.getData())) {
                            OrderDictVo c = JSON.parseObject(obj.getData(), OrderDictVo.class);
                            // A null parse result is dropped rather than posted.
                            if (c != null) {
                                mHandler.obtainMessage(CALL_BACK, c).sendToTarget();
                            }
                            Log.i(LOG_TAG, "==========================================ok");
                        }
                    } else {
                        Toast.makeText(context, obj.getData().toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Any exception from parsing or posting lands here, and the dialog is still
                    // dismissed afterwards.
                    Toast.makeText(context, "订单信息加载失败，故障代码[OrderListUitls]。", Toast.LENGTH_LONG).show();
                }

                procDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable error) {
                Toast.makeText(context, "网络请求失败，请重试！", Toast.LENGTH_LONG).show();
                procDialog.dismiss();
            }
        });
    }
}
