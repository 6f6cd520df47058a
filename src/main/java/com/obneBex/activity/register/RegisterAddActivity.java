/*
 * Collects a worker's registration details on one form and hands them to RegisterAddNextActivity.
 * initGui binds the fields and wires both buttons to onClick, which dispatches to getYanZhengMa or
 * to submit. getYanZhengMa checks the phone number and posts it to URL.GET_YAN_ZHENG_MA, and shows
 * procDialog from the request's onStart until its success or failure handler dismisses it. submit
 * checks that the two passwords match, packs every field plus the selected sex code into Intent
 * extras, opens the next screen and closes this one.
 */
package com.obneBex.activity.register;

import android.app.ProgressDialog;
import android.content.Intent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obneBex.R;
import com.obneBex.activity.BaseActivity;
import com.obneBex.activity.bean.ResultBaseData;
import com.obneBex.activity.bean.SysSxDictionaryEntity;
import com.obneBex.common.HttpUtil;
import com.obneBex.common.URL;
import com.obneBex.util.StringTools;

import java.util.List;

import org.apache.http.Header;

/**
 * 在线签约（注册资料填写）
 */
public class RegisterAddActivity extends BaseActivity implements View.OnClickListener {
    private static String LOG_TAG = RegisterAddActivity.class.getSimpleName();

    /**
     * Created anew in each request's onStart and dismissed by that same request's onSuccess or
     * onFailure. It stays null until the first request starts.
     */
    private ProgressDialog procDialog;
    private RadioGroup rdoSex;
    private RadioButton rdobtnMan;
    private RadioButton rdobtnWoman;
    /**
     * Sent on as workerEntity.sex. Only "1" or "2" is ever stored here, set by the radio group
     * listener wired in initGui.
     */
    private String strSelectSex = "1";//默认为男

    private List<SysSxDictionaryEntity> listArea;
    private List<SysSxDictionaryEntity> listInstallPp;
    private List<SysSxDictionaryEntity> listMaintenancePp;

    private Button btnSubmit;
    private EditText edtName;
    private  EditText edtUnitName;
    private  EditText edtUnitTele;
    private  EditText edtTele;
    private EditText edtPassword;
    private EditText edtPasswordAgine;
    private EditText edtSid;
    private EditText edtAddress;
    private EditText edtQQ;
    private EditText edtWeiQQ;
    private EditText edtAlipay;
    private EditText edtBankNo;
    private View relWorkArea;

    private EditText edtYanZhengMa;
    private Button btnYanZhengMa;

    /**
     * Returns 0, because this screen sets its layout itself with setContentView at the start of
     * initGui.
     */
    @Override
    protected int getContentLayout() {
        return 0;
    }

    @Override
    protected void initGui() {
        setContentView(R.layout.activity_register_add);
        setTitle("在线签约");

        // btnSubmit and btnYanZhengMa both use this activity as their listener, so both clicks
        // arrive in onClick.
        btnSubmit = (Button) findViewById(R.id.btnSubmit);
        btnSubmit.setOnClickListener(this);
        edtName = (EditText) findViewById(R.id.edtName);
        edtUnitName = (EditText) findViewById(R.id.edtUnitName);
        edtUnitTele = (EditText) findViewById(R.id.edtUnitTele);
        edtTele = (EditText) findViewById(R.id.edtTele);
        edtPassword = (EditText) findViewById(R.id.edtPassword);
        edtPasswordAgine = (EditText) findViewById(R.id.edtPasswordAgine);
        edtYanZhengMa = (EditText) findViewById(R.id.edtYanZhengMa);
        edtSid = (EditText) findViewById(R.id.edtSid);
        edtAddress = (EditText) findViewById(R.id.edtAddress);
        edtWeiQQ = (EditText) findViewById(R.id.edtWeiQQ);
        edtQQ = (EditText) findViewById(R.id.edtQQ);
        edtAlipay = (EditText) findViewById(R.id.edtAlipay);
        edtBankNo = (EditText) findViewById(R.id.edtBankNo);
        edtWeiQQ = (EditText) findViewById(R.id.edtWeiQQ);

        btnYanZhengMa = (Button) findViewById(R.id.btnYanZhengMa);
        btnYanZhengMa.setOnClickListener(this);

        //绑定事件响应
        rdoSex = (RadioGroup) findViewById(R.id.rdoSex);
        rdobtnMan = (RadioButton) findViewById(R.id.rdobtnMan);
        rdobtnWoman = (RadioButton) findViewById(R.id.rdobtnWoman);
        // Any checked id other than the male button counts as female. Checking rdobtnWoman sets
        // "2", and checking rdobtnMan sets "1" again.
        rdoSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                if (checkedId == rdobtnMan.getId()) {
                    strSelectSex = "1";//男
                } else {
                    strSelectSex = "2";//女
                }
            }
        });

    }

    @Override
    protected void initAction() {

    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {
        // Routes by view id; clicks from any other view are ignored.
        switch (v.getId()) {
            case R.id.btnSubmit://提交
                submit();
                break;
            case R.id.btnYanZhengMa:
                getYanZhengMa();
                break;
            default:
                break;
        }
    }

    /**
     * Validates the phone field before any network call. Blank input, or a trimmed length other
     * than 11, only shows a toast; for example "1380013800" (10 characters) is rejected. Only the
     * length is checked.
     */
    private void getYanZhengMa() {
        String strPhoneNo = edtTele.getText().toString().trim();
        if (StringTools.isBlank(strPhoneNo)) {
            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_LONG).show();
        } else if (strPhoneNo.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
        } else {
            RequestParams par = new RequestParams();
            par.add("mobileNo", strPhoneNo);

            // Posts mobileNo as a form parameter. The handler's callbacks run with onStart first,
            // then either onSuccess or onFailure.
            HttpUtil.post(URL.GET_YAN_ZHENG_MA, par, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Uses the Theme_dialog style and tells the user that data is being submitted.
                    procDialog = new ProgressDialog(RegisterAddActivity.this, R.style.Theme_dialog);
                    procDialog.setTitle("数据提交中……");
                    procDialog.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers, String responseString) {
                    try {
                        // Whatever the status, the text of the reply's data field is shown. A
                        // parse error, or a reply whose data is null, throws into the catch, which
                        // shows the exception message instead.
                        ResultBaseData obj = JSON.parseObject(responseString, ResultBaseData.class);
                        if (obj.getStatus() == 1) {
                            Toast.makeText(RegisterAddActivity.this, obj.getData().toString(), Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(RegisterAddActivity.this, obj.getData().toString(), Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception ex) {
                        Toast.makeText(RegisterAddActivity.this, "执行失败，故障代码[RegisterAddActivity]." + ex.getMessage(), Toast.LENGTH_LONG).show();
                    }
                    // Placed after the try block so the dialog closes on both the normal path and
                    // the exception path.
                    procDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers, String responseString, Throwable throwable) {
                    // On a network or HTTP error, the dialog is closed first and then a generic
                    // connection message is shown.
                    procDialog.dismiss();
                    Toast.makeText(RegisterAddActivity.this, "执行失败，请检查网络连接！", Toast.LENGTH_LONG).show();
                }
            });

        }
    }

    /**
     * 提交注册资料
     */
    private void submit() {
        // Only the confirmation is checked here: it must equal the password. Empty fields are passed
        // on as empty strings. The extra keys must match the keys RegisterAddNextActivity reads.
        if (!edtPasswordAgine.getText().toString().trim().equals(edtPassword.getText().toString().trim())) {
            Toast.makeText(this, "确认密码与密码不符！", Toast.LENGTH_LONG).show();
            return;
        }
        // The intent carries plain strings. Each value is trimmed, so a field holding only spaces
        // arrives as an empty string.
        Intent i = new Intent(this, RegisterAddNextActivity.class);
        //将获取到的注册信息传递到下一个页面
        i.putExtra("workerEntity.name", edtName.getText().toString().trim());//姓名
        i.putExtra("workerEntity.sex", strSelectSex);//性别
        i.putExtra("workerEntity.unitName", edtUnitName.getText().toString().trim());//公司名称
        i.putExtra("workerEntity.unitTele", edtUnitTele.getText().toString().trim());//公司电话
        i.putExtra("workerEntity.mobileNo", edtTele.getText().toString().trim());//手机号码
        i.putExtra("workerEntity.password", edtPassword.getText().toString().trim());//密码
        i.putExtra("workerEntity.sid", edtSid.getText().toString().trim());//身份证号码
        i.putExtra("workerEntity.address", edtAddress.getText().toString().trim());//地址
        i.putExtra("workerEntity.weiQq", edtWeiQQ.getText().toString().trim());//微信号码
        i.putExtra("workerEntity.qq", edtQQ.getText().toString().trim());//qq
        i.putExtra("workerEntity.payCode", edtAlipay.getText().toString().trim());//支付宝账号
        i.putExtra("workerEntity.bankCode", edtBankNo.getText().toString().trim());//银行卡账号
        // The verification code is passed on unchecked, under a key without the workerEntity
        // prefix.
        i.putExtra("strYanZhengMa", edtYanZhengMa.getText().toString().trim());//YZM

        // Calling finish right after startActivity removes this form from the back stack, so
        // leaving the next screen does not return to the filled-in form.
        startActivity(i);
        //把当前页面关闭掉
        finish();
    }
}
