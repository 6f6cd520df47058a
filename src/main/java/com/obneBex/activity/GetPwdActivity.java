/*
 * Lets a user set a new password for a phone number, using a verification code, and then saves the
 * new login details locally. One button requests a code for the entered number; the other submits
 * phone, new password and code. A successful code request starts a countdown from 80: a Timer task
 * on a background thread lowers haveTime each second and posts a message to handler. The handler
 * relabels the button on the main thread and re-enables it once the count drops below zero. A
 * successful submit stores the returned user record and credentials through the application's
 * shared strings and closes the screen, and onDestroy cancels the timer.
 */
package com.obneBex.activity;

import android.app.ProgressDialog;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obneBex.R;
import com.obneBex.activity.bean.HzlbApplicaion;
import com.obneBex.activity.bean.ResultBaseData;
import com.obneBex.common.HttpUtil;
import com.obneBex.common.URL;
import com.obneBex.util.StringTools;

import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.Header;

/**
 * 找回密码
 */

public class GetPwdActivity extends BaseActivity implements View.OnClickListener {
    private EditText edtPwd, edtPwdRepter, edtPhoneNo, edtYanZhengMa;
    /**
     * Kept as fields because the submit's reply handler reads the phone and password after
     * register has returned.
     */
    private String strPhoneNo, strPwd;
    private Button btnRegister, btnGetYanZhengMa;
    private ProgressDialog procDialog;
    /**
     * Seconds left in the countdown; the timer thread lowers it and the handler reads it on the
     * main thread.
     */
    private int haveTime = 80;
    /**
     * Cancelled by the handler when the countdown ends and by onDestroy, and replaced on each
     * successful code request.
     */
    Timer timer = new Timer();

    @Override
    protected int getContentLayout() {

        return 0;
    }

    @Override
    protected void initGui() {

        setContentView(R.layout.activity_get_pwd);
        // 获取验证码
        btnGetYanZhengMa = (Button) findViewById(R.id.btnGetYanZhengMa);
        btnGetYanZhengMa.setOnClickListener(this);

        // 提交
        btnRegister = (Button) findViewById(R.id.btnRegister);
        btnRegister.setOnClickListener(this);

        edtPhoneNo = (EditText) findViewById(R.id.edtPhoneNo);
        edtPwd = (EditText) findViewById(R.id.edtPwd);
        edtPwdRepter = (EditText) findViewById(R.id.edtPwdRepter);
        edtYanZhengMa = (EditText) findViewById(R.id.edtYanZhengMa);
        setTitle("找回密码");
    }

    @Override
    protected void initAction() {
    }

    @Override
    protected void initData() {
    }

    @Override
    public void onClick(View v) {

        // Only the two buttons registered in initGui route here; any other view id falls through
        // with no action.
        switch (v.getId()) {
            case R.id.btnGetYanZhengMa:
                getYanZhengMa();
                break;
            case R.id.btnRegister:
                register();
                break;
        }
    }

    private void register() {

        // All four inputs are trimmed first, so surrounding spaces count neither toward the
        // six-character minimum nor in the comparison of the two passwords. The checks run in
        // order and only the first failure is reported: a 5-character password with an empty
        // confirmation shows only the length message.
        strPhoneNo = edtPhoneNo.getText().toString().trim();
        strPwd = edtPwd.getText().toString().trim();
        String strPwdRepter = edtPwdRepter.getText().toString().trim();
        String strYanZhengMa = edtYanZhengMa.getText().toString().trim();

        // 验证用户输入的信息是否正确

        if (StringTools.isBlank(strPhoneNo)) {
            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_LONG).show();
        } else if (StringTools.isBlank(strPwd)) {
            Toast.makeText(this, "请输入密码！", Toast.LENGTH_LONG).show();
        } else if (strPwd.length() < 6) {
            Toast.makeText(this, "密码长度不小于6位！", Toast.LENGTH_LONG).show();
        } else if (StringTools.isBlank(strPwdRepter)) {
            Toast.makeText(this, "请输入确认密码！", Toast.LENGTH_LONG).show();
        } else if (!strPwdRepter.equals(strPwd)) {
            Toast.makeText(this, "确认密码与密码不符！", Toast.LENGTH_LONG).show();
        } else if (StringTools.isBlank(strYanZhengMa)) {
            Toast.makeText(this, "请输入验证码！", Toast.LENGTH_LONG).show();
        } else {

            // 提交数据到网络
            RequestParams par = new RequestParams();
            // The password is sent as typed, after trimming, together with the phone and the code.
            par.add("strMobileNo", strPhoneNo);
            par.add("strPsw", strPwd);
            par.add("strYanZhengMa", strYanZhengMa);
            // On status 1, the returned data is stored as "user_info", the phone as "name" and the
            // new password's digest as "pwd". Then the screen closes.
            HttpUtil.post(URL.ChangePwd, par, new TextHttpResponseHandler() {

                @Override
                public void onStart() {
                    super.onStart();
                    // Each request's onStart builds a new dialog into procDialog, which both
                    // result callbacks dismiss.
                    procDialog = new ProgressDialog(GetPwdActivity.this,
                            R.style.Theme_dialog);
                    procDialog.setTitle("数据提交中……");
                    procDialog.show();
                }

                @Override
                public void onSuccess(int statusCode, Header[] headers,
                        String responseString) {

                    try {
                        ResultBaseData obj = JSON.parseObject(responseString,
                                ResultBaseData.class);
                        if (obj.getStatus() == 1) {
                            HzlbApplicaion.GetInstance().putShareString(
                                    "user_info", obj.getData());
                            HzlbApplicaion.GetInstance()
                                    .putShareString("name", strPhoneNo);
                            HzlbApplicaion.GetInstance().putShareString("pwd",
                                    StringTools.sha256(strPwd));
                            Toast.makeText(GetPwdActivity.this, "修改成功！",
                                    Toast.LENGTH_LONG).show();
                            // The screen closes only after a status-1 reply; otherwise it stays
                            // open with the inputs kept for another try.
                            finish();
                        } else {
                            Toast.makeText(GetPwdActivity.this,
                                    obj.getData().toString(), Toast.LENGTH_LONG)
                                    .show();
                        }
                    } catch (Exception ex) {
                        // A reply that cannot be parsed lands here, and the exception message is
                        // appended to the toast.
                        Toast.makeText(
                                GetPwdActivity.this,
                                "修改密码失败，故障代码[RegisterActivity]."
                                        + ex.getMessage(), Toast.LENGTH_LONG)
                                .show();
                    }
                    procDialog.dismiss();
                }

                @Override
                public void onFailure(int statusCode, Header[] headers,
                        String responseString, Throwable throwable) {

                    procDialog.dismiss();

                    Toast.makeText(GetPwdActivity.this, "修改密码失败，请检查网络连接！", Toast.LENGTH_LONG)
                            .show();
                }
            });
        }
    }

    /**
     * 获取验证码
     */
    private void getYanZhengMa() {
        strPhoneNo = edtPhoneNo.getText().toString().trim();
        // The phone must be exactly 11 characters after trimming; a 10-character entry gets this
        // message.
        if (strPhoneNo.length() != 11) {
            Toast.makeText(this, "请输入正确的手机号码！", Toast.LENGTH_LONG).show();
        } else if (StringTools.isBlank(strPhoneNo)) {
            Toast.makeText(this, "请输入手机号码！", Toast.LENGTH_LONG).show();
        } else {

            // 提交数据到网络
            RequestParams par = new RequestParams();
            par.add("mobileNo", strPhoneNo);
            HttpUtil.post(URL.GET_YAN_ZHENG_MA, par,
                    new TextHttpResponseHandler() {

                        @Override
                        public void onStart() {
                            super.onStart();
                            procDialog = new ProgressDialog(
                                    GetPwdActivity.this, R.style.Theme_dialog);
                            procDialog.setTitle("获取中……");
                            procDialog.show();
                        }

                        @Override
                        public void onSuccess(int statusCode,
                                              Header[] headers, String responseString) {

                            try {
                                ResultBaseData obj = JSON.parseObject(
                                        responseString, ResultBaseData.class);
                                if (obj.getStatus() == 1) {
                                    // 已取消的定时器和任务不能再次调度，每次新建
                                    timer.cancel();
                                    timer = new Timer();
                                    task = newCountdownTask();
                                    // The first tick fires one second after scheduling and then
                                    // once a second, so setting haveTime on the next line is still
                                    // in time. The button reads 79 after 1s and comes back after
                                    // about 81s, when haveTime reaches -1.
                                    timer.schedule(task, 1000, 1000);
                                    haveTime = 80;
                                    // Disabled so that no second code request can start until the
                                    // countdown re-enables it.
                                    btnGetYanZhengMa.setEnabled(false);
                                    Toast.makeText(GetPwdActivity.this,
                                            obj.getData().toString(),
                                            Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(GetPwdActivity.this,
                                            obj.getData().toString(),
                                            Toast.LENGTH_LONG).show();
                                }
                            } catch (Exception ex) {
                                Toast.makeText(
                                        GetPwdActivity.this,
                                        "执行失败，故障代码[RegisterActivity]."
                                                + ex.getMessage(),
                                        Toast.LENGTH_LONG).show();
                            }
                            procDialog.dismiss();
                        }

                        @Override
                        public void onFailure(int statusCode,
                                              Header[] headers, String responseString,
                                              Throwable throwable) {
                            procDialog.dismiss();
                            Toast.makeText(GetPwdActivity.this,
                                    "执行失败，请检查网络连接！", Toast.LENGTH_LONG)
                                    .show();
                        }
                    });
        }
    }

    // 定时器
    TimerTask task = newCountdownTask();

    // 每秒倒计时一次并通知界面刷新
    private TimerTask newCountdownTask() {
        // run executes on the Timer's own thread, so it only lowers the count and leaves the
        // button to the handler.
        return new TimerTask() {
            @Override
            public void run() {
                // what=1 is the only message code the handler acts on.
                Message message = new Message();
                message.what = 1;
                haveTime--;
                handler.sendMessage(message);
            }
        };
    }

    /**
     * Created while the activity is constructed on the main thread, so it binds to the main looper
     * and handleMessage may touch views.
     */
    final Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 1) {
                // The label is set before the end check, so on the final tick the -1 text is
                // overwritten by the default text in the same call.
                btnGetYanZhengMa.setText("获取……" + haveTime);
                if (haveTime < 0) {
                    btnGetYanZhengMa.setEnabled(true);
                    btnGetYanZhengMa.setText("获取验证码");
                    // Cancelling here stops further ticks; a later successful code request builds
                    // a new Timer.
                    timer.cancel();
                }
            }
            super.handleMessage(msg);
        }
    };

    @Override
    public void onDestroy() {
        // The countdown ends with the screen.
        timer.cancel();
        super.onDestroy();
    }
}
