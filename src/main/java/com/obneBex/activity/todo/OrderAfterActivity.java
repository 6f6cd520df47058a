/*
 * Collects a finished-service report for one order (fees, replaced parts, warranty, logistics,
 * remark, a service type, a rating and up to three photos) and posts it as a form to
 * URL.ORDER_OPR_AFTER. initData reads the order id from the launching intent. initGui binds the
 * views, pairs each photo ImageView with its own ImgUtilsVo, and turns radio selections into code
 * strings held in fields. Tapping a photo launches the camera, and onActivityResult hands the
 * returned intent to ImgUtils with the matching vo. The submit button runs validation, builds the
 * request from the views, the fields and the vo return strings, and finishes with RESULT_OK when
 * the server reports success.
 */
package com.obneBex.activity.todo;

import android.app.ProgressDialog;
import android.content.Intent;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obneBex.R;
import com.obneBex.activity.BaseActivity;
import com.obneBex.activity.bean.ImgUtilsVo;
import com.obneBex.activity.bean.ResultBaseData;
import com.obneBex.activity.enums.OrderExeResultEnum;
import com.obneBex.common.FinalTag;
import com.obneBex.common.HttpUtil;
import com.obneBex.common.ImgUtils;
import com.obneBex.common.URL;
import com.obneBex.util.StringTools;

import org.apache.http.Header;

public class OrderAfterActivity extends BaseActivity implements View.OnClickListener {
    private static String LOG_TAG = "OrderAfterActivity";
    private String orderId;

    private Button btnSubmit;
    private EditText edtMoneyMaintance;
    private EditText editMoneyPart;
    private EditText edtMoneyWuLiu;
    private EditText edtMoneyShangMen;
    private EditText edtMoneyOther;
    private EditText edtChangePart;
    private EditText edtZhiBao;
    private EditText edtWuLiu;
    private EditText edtRemark;
    private ImageView imgPic1;
    private ImageView imgPic2;
    private ImageView imgPic3;
    private RadioGroup radServerType;
    private RadioGroup rdoPJ;
    private RadioButton rdoST0;
    private RadioButton rdoST1;
    private RadioButton rdoST2;
    private RadioButton rdoST3;
    private RadioButton rdoST4;
    private RadioButton rdobtnPj1;
    private RadioButton rdobtnPj2;
    private RadioButton rdobtnPj3;
    private ProgressDialog procDialog;
    /**
     * vo1 to vo3 each pair one ImageView with the string submit later reads through getStrReturn
     * as pic1 to pic3. These objects are only handed to ImgUtils in onActivityResult.
     */
    private ImgUtilsVo vo1 = new ImgUtilsVo();
    private ImgUtilsVo vo2 = new ImgUtilsVo();
    private ImgUtilsVo vo3 = new ImgUtilsVo();

    /**
     * Sent as executeType. It stays "1" (the rdoST0 code) until the radio listener sets another
     * code.
     */
    private String strServerType = "1";
    /**
     * Sent as evaluateResult. It stays "1" until the rating listener changes it.
     */
    private String strPJ = "1";

    @Override
    protected int getContentLayout() {
        return 0;
    }

    @Override
    protected void initGui() {
        setContentView(R.layout.acticity_order_after);

        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);

        edtMoneyMaintance = (EditText) findViewById(R.id.edtMoneyMaintance);
        editMoneyPart = (EditText) findViewById(R.id.editMoneyPart);
        edtMoneyWuLiu = (EditText) findViewById(R.id.edtMoneyWuLiu);
        edtMoneyShangMen = (EditText) findViewById(R.id.edtMoneyShangMen);
        edtMoneyOther = (EditText) findViewById(R.id.edtMoneyOther);
        edtChangePart = (EditText) findViewById(R.id.edtChangePart);
        edtZhiBao = (EditText) findViewById(R.id.edtZhiBao);
        edtWuLiu = (EditText) findViewById(R.id.edtWuLiu);
        edtRemark = (EditText) findViewById(R.id.edtRemark);

        imgPic1 = (ImageView) findViewById(R.id.imgPic1);
        imgPic2 = (ImageView) findViewById(R.id.imgPic2);
        imgPic3 = (ImageView) findViewById(R.id.imgPic3);
        vo1.setImgPic(imgPic1);
        vo2.setImgPic(imgPic2);
        vo3.setImgPic(imgPic3);
        imgPic1.setOnClickListener(this);
        imgPic2.setOnClickListener(this);
        imgPic3.setOnClickListener(this);

        radServerType = (RadioGroup) findViewById(R.id.radServerType);
        rdoPJ = (RadioGroup) findViewById(R.id.rdoPJ);
        rdoST0 = (RadioButton) findViewById(R.id.rdoST0);
        rdoST1 = (RadioButton) findViewById(R.id.rdoST1);
        rdoST2 = (RadioButton) findViewById(R.id.rdoST2);
        rdoST3 = (RadioButton) findViewById(R.id.rdoST3);
        rdoST4 = (RadioButton) findViewById(R.id.rdoST4);
        rdobtnPj1 = (RadioButton) findViewById(R.id.rdobtnPj1);
        rdobtnPj2 = (RadioButton) findViewById(R.id.rdobtnPj2);
        rdobtnPj3 = (RadioButton) findViewById(R.id.rdobtnPj3);

        // Maps the checked button id to a code: rdoST0 to rdoST4 give "1" to "5". For example,
        // checking rdoST2 sets "3". An id that matches no button leaves the previous code in
        // place.
        radServerType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int rd) {
                if (rd == rdoST0.getId()) {
                    strServerType = "1";
                }
                if (rd == rdoST1.getId()) {
                    strServerType = "2";
                }
                if (rd == rdoST2.getId()) {
                    strServerType = "3";
                }
                if (rd == rdoST3.getId()) {
                    strServerType = "4";
                }
                if (rd == rdoST4.getId()) {
                    strServerType = "5";
                }
            }
        });
        // Rating codes follow button order: rdobtnPj1 gives "1", rdobtnPj2 gives "2" and rdobtnPj3
        // gives "3".
        rdoPJ.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup radioGroup, int rd) {
                if (rd == rdobtnPj1.getId()) {
                    strPJ = "1";
                }
                if (rd == rdobtnPj2.getId()) {
                    strPJ = "2";
                }
                if (rd == rdobtnPj3.getId()) {
                    strPJ = "3";
                }

            }
        });
    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initData() {
        // The order id is read under the key "ordId". It stays null when the intent carries no
        // extras.
        Bundle extras = getIntent().getExtras();
        if(extras!=null){
            orderId = extras.getString("ordId");
        }
    }

    /**
     * Either failed check shows a toast and returns before any request is built, so nothing is
     * sent.
     */
    private void submit() {
        String strMoneyMaintance = edtMoneyMaintance.getText().toString();
        // The service fee is checked after trimming, so input of only spaces counts as missing.
        // The untrimmed text is what gets sent.
        if (StringTools.isBlank(strMoneyMaintance.trim())) {
            Toast.makeText(this, "请输入服务费用！", Toast.LENGTH_LONG).show();
            return;
        }
        // Only the first photo is required. pic2 and pic3 are sent with whatever their vo holds.
        if (StringTools.isBlank(vo1.getStrReturn())) {
            Toast.makeText(this, "请拍摄第一张照片.", Toast.LENGTH_LONG).show();
            return;
        }
        RequestParams par = new RequestParams();
        par.add("executeEntity.orderId", orderId);
        par.add("executeEntity.workerId", getLoginUser().getId());
        // exeResult is always the Over value, turned into a string.
        par.add("executeEntity.exeResult",  OrderExeResultEnum.Over.value() + "");
        par.add("executeEntity.executeType", strServerType);
        par.add("executeEntity.moneyMaintance", strMoneyMaintance);
        // Each optional fee falls back to "0" when blank, so the request always carries all four
        // extra fee fields. For example, an empty logistics box sends moneyWuLiu=0.
        String strMoneyPart = editMoneyPart.getText().toString();
        if(!StringTools.isBlank(strMoneyPart)) {
            par.add("executeEntity.moneyPart",strMoneyPart);
        }else{
            par.add("executeEntity.moneyPart","0");
        }
        String strMoneyWuLiu = edtMoneyWuLiu.getText().toString();
        if(!StringTools.isBlank(strMoneyWuLiu)) {
            par.add("executeEntity.moneyWuLiu",strMoneyWuLiu);
        }else{
            par.add("executeEntity.moneyWuLiu","0");
        }
        String strMoneyShangMen = edtMoneyShangMen.getText().toString();
        if(!StringTools.isBlank(strMoneyShangMen)) {
            par.add("executeEntity.moneyShangMen",strMoneyShangMen);
        }else{
            par.add("executeEntity.moneyShangMen","0");
        }
        String strMoneyOther = edtMoneyOther.getText().toString();
        if(!StringTools.isBlank(strMoneyOther)) {
            par.add("executeEntity.moneyOther",strMoneyOther);
        }else{
            par.add("executeEntity.moneyOther","0");
        }
        // Free-text fields go out exactly as typed, including empty strings.
        par.add("executeEntity.changePart", edtChangePart.getText().toString());
        par.add("executeEntity.zhiBao", edtZhiBao.getText().toString());
        par.add("executeEntity.wuLiu", edtWuLiu.getText().toString());
        par.add("executeEntity.remark", edtRemark.getText().toString());
        par.add("executeEntity.pic1", vo1.getStrReturn());
        par.add("executeEntity.pic2", vo2.getStrReturn());
        par.add("executeEntity.pic3", vo3.getStrReturn());
        // The rating is the one field sent without the executeEntity prefix.
        par.add("evaluateResult",strPJ);
        HttpUtil.post(URL.ORDER_OPR_AFTER, par, new TextHttpResponseHandler() {
            @Override
            public void onStart() {
                super.onStart();
                // The dialog is created in onStart, so it already exists when onSuccess or
                // onFailure dismisses it.
                procDialog = new ProgressDialog(OrderAfterActivity.this, R.style.Theme_dialog);
                procDialog.setTitle("正在加载……");
                procDialog.show();
            }

            @Override
            public void onSuccess(int statusCode, Header[] headers, String responseString) {
                Log.i(LOG_TAG, responseString);
                ResultBaseData obj = null;
                try {
                    obj = JSON.parseObject(responseString, ResultBaseData.class);
                    // The screen closes only when status is 1 and data is not the empty string.
                    // Status 1 with "" data shows nothing and keeps the form open. Any other
                    // status shows data as the message. A parse error, or a null data on that
                    // path, lands in the catch and shows the generic toast.
                    if (obj.getStatus() == 1) {
                        if (!"".equals(obj.getData())) {
                            Toast.makeText(OrderAfterActivity.this, "服务信息保存成功！", Toast.LENGTH_LONG).show();
                            // RESULT_OK lets the launching activity know the report was saved.
                            setResult(RESULT_OK);
                            finish();
                        }
                    } else {
                        Toast.makeText(OrderAfterActivity.this, obj.getData().toString(), Toast.LENGTH_LONG).show();
                    }
                } catch (Exception e) {
                    Toast.makeText(OrderAfterActivity.this, "系统故障，故障代码[OrderAfterActivity].", Toast.LENGTH_LONG).show();
                }
                // This sits after the try/catch, so the dialog is closed on every parsing outcome,
                // not only on success.
                procDialog.dismiss();
            }

            @Override
            public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                Toast.makeText(OrderAfterActivity.this, "网络连接失败，请重试！", Toast.LENGTH_LONG).show();
                procDialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.imgPic1:
                // Request codes TACK_PIC1-3 tie each photo view to vo1-vo3. Keep them in step with
                // onActivityResult.
                takePicture(FinalTag.TACK_PIC1);
                break;
            case R.id.imgPic2:
                takePicture(FinalTag.TACK_PIC2);
                break;
            case R.id.imgPic3:
                takePicture(FinalTag.TACK_PIC3);
                break;
            case R.id.btnSubmit:
                submit();
                break;
        }
    }

    /**
     * picNo becomes the request code, and onActivityResult uses it to pick which vo receives the
     * photo.
     */
    private void takePicture(int picNo) {
        Intent picFromCamera = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        startActivityForResult(picFromCamera, picNo);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Each matching branch builds a fresh ImgUtils for its vo and passes the returned intent
        // to uploadImg. A request code other than the three TACK_PIC values reaches only the
        // superclass.
        if (requestCode == FinalTag.TACK_PIC1) {
            ImgUtils tool = new ImgUtils(this, vo1);
            tool.uploadImg(data);
        }
        if (requestCode == FinalTag.TACK_PIC2) {
            ImgUtils tool = new ImgUtils(this, vo2);
            tool.uploadImg(data);
        }
        if (requestCode == FinalTag.TACK_PIC3) {
            ImgUtils tool = new ImgUtils(this, vo3);
            tool.uploadImg(data);
        }
    }

}
