/*
 * Lets the user pick entries from one dictionary list shown in an expandable list, and returns the
 * picks to the caller. initGui reads the earlier picks and a type code from the extras and builds
 * PPListAdapter over an empty list. initData passes mHandler and that type's tag to DictUtils, and
 * mHandler's cases for the same tags swap the received list into the adapter. Pressing btnOk sends
 * the adapter's checked entries back under the key selectPP.
 */
package com.obneBex.activity.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.ExpandableListView;

import com.obneBex.Adapter.PPListAdapter;
import com.obneBex.R;
import com.obneBex.activity.BaseActivity;
import com.obneBex.activity.bean.SysSxDictionaryEntity;
import com.obneBex.common.DictUtils;
import com.obneBex.common.FinalTag;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

/**
 * 品牌选择界面
 */
public class SelectPPActivity extends BaseActivity implements View.OnClickListener {
    private static String LOG_TAG = SelectPPActivity.class.getSimpleName();
    private PPListAdapter adapter;
    private ExpandableListView exListView;

    private List<SysSxDictionaryEntity> list;
    private List<SysSxDictionaryEntity> selectList;
    /**
     * Read from the extras and stays 0 when the intent has none. Its value decides which
     * dictionary getDataFromNet loads.
     */
    private int type;

    /***************************网络数据请求******************************/
    private ProgressDialog procDialog;


    /**
     * Each handled case replaces the list field with msg.obj and refreshes the adapter; other what
     * values are dropped. Because the field is replaced, a later getDataFromNet sees a non-empty
     * list and skips the request.
     */
    private Handler mHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                //家电维修-品牌列表
                case FinalTag.CALL_BACK5:
                    list = (List<SysSxDictionaryEntity>) msg.obj;
                    adapter.updateData(list);
                    break;
                case FinalTag.REQUEST_CODE_SELECT_PP://安装-品牌列表
                    list = (List<SysSxDictionaryEntity>) msg.obj;
                    adapter.updateData(list);
                    break;
                case FinalTag.REQUEST_CODE_SELECT_WORK_AREA://area
                    list = (List<SysSxDictionaryEntity>) msg.obj;
                    adapter.updateData(list);
                    break;
                default:
                    break;

            }
        }
    };

    @Override
    protected int getContentLayout() {
        return 0;
    }

    @Override
    protected void initGui() {
        setContentView(R.layout.activity_select_pp);
        Bundle b = getIntent().getExtras();
        if (b != null) {
            // selectPP is the same key that selectOk writes, so a caller can pass an earlier
            // result back in. selectList stays null when the key is absent.
            selectList = (List<SysSxDictionaryEntity>) b.getSerializable("selectPP");
            type = b.getInt("type");
        }
        // btnOk and btnMoreOpr are not declared in this class. Each is looked up only if still
        // null; then btnOk is shown and the more button is hidden.
        if (btnOk == null) {
            btnOk = findViewById(R.id.btnOk);
        }
        btnOk.setVisibility(View.VISIBLE);
        btnOk.setOnClickListener(this);

        exListView = (ExpandableListView) findViewById(R.id.list);
        // list must be created here before initData runs, since getDataFromNet reads its size.
        list = new ArrayList<>();
        adapter = new PPListAdapter(this, list, selectList, exListView);
        if (btnMoreOpr == null) {
            btnMoreOpr = findViewById(R.id.btnOprMore);
        }
        btnMoreOpr.setVisibility(View.GONE);
        exListView.setAdapter(adapter);
        exListView.setOnGroupExpandListener(new ExpandableListView.OnGroupExpandListener() {
            @Override
            public void onGroupExpand(int groupPosition) {

            }
        });
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initData() {
        getDataFromNet();
    }

    /**
     * 从网络上取得数据
     */
    private void getDataFromNet() {
        // Loads only while the list is empty, so a repeat call after data has arrived does
        // nothing.
        if (list.size() <= 0) {
            // A type outside CALL_BACK5, REQUEST_CODE_SELECT_PP and REQUEST_CODE_SELECT_WORK_AREA
            // loads nothing.
            switch (type) {
                case FinalTag.CALL_BACK5://家电维修-品牌列表
                    new DictUtils(this, mHandler, FinalTag.CALL_BACK5, null).getDictItems("SJSM", "");
                    break;
                case FinalTag.REQUEST_CODE_SELECT_PP://品牌选择-品牌
                    new DictUtils(this, mHandler, FinalTag.REQUEST_CODE_SELECT_PP, null).getDictItems("JDLX", "");
                    break;
                case FinalTag.REQUEST_CODE_SELECT_WORK_AREA://家电回收-区域
                    new DictUtils(this, mHandler, FinalTag.REQUEST_CODE_SELECT_WORK_AREA, null).getDictItems("AHS", "");
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btnOk:
                selectOk();
                break;
            default:
                break;
        }
    }

    /**
     * 返回已选择的品牌
     */
    private void selectOk() {
        // Returns whatever getCkHadSelect reports, under selectPP with RESULT_OK, then closes. The
        // cast requires that list to be Serializable.
        List<SysSxDictionaryEntity> list = adapter.getCkHadSelect();
        Intent i = new Intent();
        Bundle b = new Bundle();
        b.putSerializable("selectPP", (Serializable) list);
        i.putExtras(b);
        setResult(RESULT_OK, i);
        finish();
    }

}
