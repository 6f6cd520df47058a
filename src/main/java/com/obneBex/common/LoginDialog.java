/*
 * Shows a dialog that collects an account name and password and posts them to the login endpoint.
 * On success it stores the returned user data, the name and the StringTools.sha256 value of the
 * password through the application's shared storage. It then registers the worker id for push and
 * notifies an optional OnDialogInit listener. The other two buttons open the register and password
 * recovery screens and close the dialog. dContent exists only after onCreate, which runs when the
 * dialog is first shown, so setDialogContentView must be called after that.
 */
package com.obneBex.common;

import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.lanlefen.widget.OnDialogInit;
import com.obneBex.R;
import com.obneBex.activity.GetPwdActivity;
import com.obneBex.activity.bean.HzlbApplicaion;
import com.obneBex.activity.bean.ResultBaseData;
import com.obneBex.activity.bean.ZhlbWorkerEntity;
import com.obneBex.activity.register.RegisterAddActivity;
import com.obneBex.util.JPushUtil;
import com.obneBex.util.StringTools;

import org.apache.http.Header;

public class LoginDialog extends Dialog implements
        android.view.View.OnClickListener {
    private static String TAG = "LoginActivity";
    private Button btnLogin;

    private TextView txtForgetPwd;
    private Button btnRegister;
    private EditText edtName;
    private EditText edtPwd;
    Context mContext;
    private OnDialogInit init;
    private SharedPreferences share;
    private SharedPreferences.Editor edit;
    private LinearLayout dContent;
    /**
     * Public so callers can reach it; each login request assigns it in onStart and dismisses it in
     * onFinish.
     */
    public Dialog progressDialog;

    public LoginDialog(Context context) {
        super(context);
        mContext = context;
        share = context.getSharedPreferences("hzlb_cache", Context.MODE_PRIVATE);
    }

    public LoginDialog(Context context, int theme) {
        super(context, theme);
        mContext = context;
        share = context.getSharedPreferences("hzlb_cache", Context.MODE_PRIVATE);
    }

    /**
     * The listener is called once per successful login, after the dialog is dismissed, with two
     * null arguments.
     */
    public void setOnDialogInit(OnDialogInit pInit) {
        init = pInit;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // The login activity's layout is reused as the dialog body, and every findViewById below
        // depends on its ids.
        setContentView(R.layout.activity_login);
        setTitle("登录");
        edtName = (EditText) findViewById(R.id.edtName);
        edtPwd = (EditText) findViewById(R.id.edtPwd);
        btnLogin = (Button) findViewById(R.id.btnLogin);
        btnLogin.setOnClickListener(this);
        //注册
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(this);
        //忘记密码
        txtForgetPwd = (TextView) findViewById(R.id.txtForgetPwd);
        txtForgetPwd.setOnClickListener(this);
        dContent = (LinearLayout) findViewById(R.id.dContent);
    }

    /**
     * Any view already in dContent is removed first, so repeated calls replace the content rather
     * than stack it; the view is inflated without a parent, so its root layout params are not
     * taken from dContent.
     */
    public View setDialogContentView(int resource) {
        View v = LayoutInflater.from(mContext).inflate(resource, null);
        if (dContent.getChildCount() > 0) {
            dContent.removeAllViews();
        }
        dContent.addView(v);
        return v;
    }

    public View GetContentView() {
        return dContent;
    }

    @Override
    public void onClick(View v) {
        // Dispatch is by view id; onCreate registers the dialog as the click listener of exactly
        // these three views.
        switch (v.getId()) {
            case R.id.btnRegister:
                register();
                break;
            case R.id.txtForgetPwd:
                getPwd();
                break;
            case R.id.btnLogin:
                login();
                break;
            default:
                break;
        }
    }

    /**
     * Uses dismiss, which, unlike the cancel in register, does not fire a cancel listener.
     */
    private void getPwd() {
        Intent i = new Intent(mContext, GetPwdActivity.class);
        mContext.startActivity(i);
        dismiss();
    }

    private void login() {
        final String strName = edtName.getText().toString();
        final String strPwd = edtPwd.getText().toString();
        // Only the trimmed values are checked, and the untrimmed text is what gets sent, so "  a "
        // is posted with its spaces.
        if (strName.trim().equals("") || strPwd.trim().equals("")) {
            Toast.makeText(getContext(), "账号密码不能为空……", Toast.LENGTH_LONG).show();
        } else {
            RequestParams parms = new RequestParams();
            parms.add("userName", strName);
            parms.add("password", strPwd);
            Log.e(TAG, URL.Login);
            HttpUtil.post(URL.Login, parms, new TextHttpResponseHandler() {
                @Override
                public void onStart() {
                    super.onStart();
                    // Created in onStart so that onFinish, which runs after either success or
                    // failure, can dismiss it.
                    progressDialog = ProgressDialog.show(getContext(), null,
                            "请稍后……");
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                                      String responseString, Throwable error) {
                    Toast.makeText(getContext(), "登录失败！", Toast.LENGTH_LONG)
                            .show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                                      String responseString) {
                    Log.e(TAG, responseString);
                    try {
                        ResultBaseData data = JSON.parseObject(responseString,
                                ResultBaseData.class);
                        // Status 1 means the credentials were accepted; any other status shows the
                        // data field as the message.
                        if (data.getStatus() == 1) {
                            Toast.makeText(getContext(), "登录成功！",
                                    Toast.LENGTH_LONG).show();
                            // Stores the raw user JSON and the typed name, and keeps the password
                            // only as its sha256 value.
                            HzlbApplicaion.GetInstance().putShareString("user_info", data.getData());
                            HzlbApplicaion.GetInstance().putShareString("name", strName);
                            HzlbApplicaion.GetInstance().putShareString("pwd", StringTools.sha256(strPwd));

                            // The dialog closes before the user JSON is parsed, so if parsing
                            // fails below it stays closed and the retry toast follows.
                            dismiss();

                            // Push registration needs the worker id, so it is skipped when the
                            // server returned no user data.
                            if (data.getData() != null && !"".equals(data.getData())) {
                                ZhlbWorkerEntity model = JSON.parseObject(data.getData(), ZhlbWorkerEntity.class);
                                JPushUtil jpush = new JPushUtil(getContext());
                                jpush.register(model.getId());
                            }

                            if (init != null) {
                                // Both arguments are null; the listener learns only that login
                                // succeeded.
                                init.onInit(null, null);
                            }
                        } else {
                            Toast.makeText(getContext(), data.getData(),
                                    Toast.LENGTH_LONG).show();
                        }
                    } catch (Exception e) {
                        // Any exception from parsing, storing or registering lands here, even
                        // after the success toast has been shown.
                        Toast.makeText(getContext(), "登录失败,请重试！", Toast.LENGTH_LONG)
                                .show();
                    }
                }

                @Override
                public void onFinish() {
                    super.onFinish();
                    // onFinish follows both onSuccess and onFailure, so the progress dialog closes
                    // on every outcome.
                    progressDialog.dismiss();
                }
            });
        }
    }

    private void register() {
        Intent i = new Intent(getContext(), RegisterAddActivity.class);
        getContext().startActivity(i);
        // cancel fires any cancel listener before closing, unlike the dismiss used in getPwd.
        cancel();
    }
}
