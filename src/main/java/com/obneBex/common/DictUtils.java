/*
 * Loads the child nodes of a dictionary tree. getDictItemsByCatch reads them from the local
 * database with a where clause, and getDictItems fetches them from the server by node code or by
 * node id. The network path shows a progress dialog while the request runs. It then parses the
 * response envelope into a list of dictionary entities and hands that list first to the OnAfter
 * callback, then as a message to the Handler under the caller's callback number. Either receiver
 * may be null, and errors reach the user only as toasts.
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
import com.obneBex.R;
import com.obneBex.activity.bean.HzlbApplicaion;
import com.obneBex.activity.bean.ResultBaseData;
import com.obneBex.activity.bean.SysSxDictionaryEntity;
import com.obneBex.util.StringTools;

import java.util.List;

import org.apache.http.Header;

public class DictUtils {
    private Context context;
    private ProgressDialog procDialog;
    private Handler mHandler;
    /**
     * Becomes the what field of the message that carries the loaded list to mHandler.
     */
    private int callBackNo;
    private static String LOG_TAG = "DictUtils";
    /**
     * Holds the list from the latest successful response; each new non-empty response replaces it.
     */
    private List<SysSxDictionaryEntity> list;
    private OnAfter after;

    public DictUtils(Context context, Handler pHandler, int pCallBackNo, OnAfter pAfter) {
        this.context = context;
        this.mHandler = pHandler;
        this.callBackNo = pCallBackNo;
        this.after = pAfter;
    }

    /**
     * Reads entries straight from the application's database with no network call; the local
     * variable shadows the list field, so the field is left untouched.
     */
    public List<SysSxDictionaryEntity> getDictItemsByCatch(String where) {

        List<SysSxDictionaryEntity> list = HzlbApplicaion.GetInstance().getDb().findAllByWhere(SysSxDictionaryEntity.class, where);
        return list;
    }

    /**
     * A non-blank node code takes precedence: with code "A" and id "5" the code endpoint is
     * queried and the id is ignored, and only a blank code falls back to the id endpoint.
     */
    public void getDictItems(String pNodeCode, String pNodeId) {
        RequestParams par = new RequestParams();
        String strUrl;
        if (StringTools.isNotBlank(pNodeCode)) {
            par.add("nodeCode", pNodeCode);
            strUrl = URL.TREE_DIC_BY_CODE;
        } else {
            par.add("id", pNodeId);
            strUrl = URL.TREE_DIC_BY_ID;
        }
        HttpUtil.post(strUrl, par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is created here, so dismissing it in onSuccess and onFailure relies
                // on onStart having run first.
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
                    // Status 1 marks success; any other status shows the server's data field as
                    // the error text.
                    if (obj.getStatus() == 1) {
                        // An empty data string produces no list and no callback, so neither
                        // receiver hears about an empty result.
                        if (!"".equals(obj.getData())) {
                            list = JSON.parseArray(obj.getData(), SysSxDictionaryEntity.class);
                            if (after != null) {
                                // The OnAfter callback runs before the Handler message is sent,
                                // and both get the same list instance.
                                after.after(list);
                            }
                            if (mHandler != null) {
                                mHandler.obtainMessage(callBackNo, list).sendToTarget();
                            }
                        }
                    } else {
                        Toast.makeText(context, obj.getData().toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    // Parse failures and exceptions thrown by either receiver end up here, and the
                    // dialog is still dismissed afterwards.
                    Toast.makeText(context, "数据加载失败，错误代码[DictUtils].", Toast.LENGTH_LONG).show();
                }

                procDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers,
                                  String responseString, Throwable error) {
                Toast.makeText(context, "数据加载失败，请检查网络连接。", Toast.LENGTH_LONG).show();
                procDialog.dismiss();
            }
        });
    }
}
