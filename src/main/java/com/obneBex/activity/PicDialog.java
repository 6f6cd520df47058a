/*
 * Login dialog that reads a user name and password and posts them to URL.Login. On a status of 1
 * it stores the returned data and registers a JPush alias from its id. onCreate inflates
 * activity_login and binds both buttons to onClick, which routes to login or to register. register
 * opens RegisterActivity and cancels the dialog. setDialogContentView can swap the layout inside
 * the dContent container, but only after onCreate has found that container.
 */
package com.obneBex.activity;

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
import android.widget.Toast;

import cn.jpush.android.api.JPushInterface;
import cn.jpush.android.api.TagAliasCallback;

import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obneBex.R;
import com.obneBex.common.CommonJSONParser;
import com.obneBex.common.HttpUtil;
import com.obneBex.common.URL;

import java.util.Map;
import java.util.Set;

import org.apache.http.Header;

public class PicDialog extends Dialog implements View.OnClickListener {
	private static String TAG = "LoginActivity";

	private EditText edtPwd;
	private EditText edtName;
	private Button btnLogin;
	private Button btnRegister;
	public Dialog progressDialog;

	public PicDialog(Context context) {
		super(context);

		mContext = context;
	}

	public PicDialog(Context context, int theme) {
		super(context, theme);

		mContext = context;
	}

	/**
	 * Context from the constructor, used only to get the inflater in setDialogContentView.
	 */
	Context mContext;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_login);
		setTitle("登录");

		edtName = (EditText) findViewById(R.id.edtName);
		edtPwd = (EditText) findViewById(R.id.edtPwd);
		btnLogin = (Button) findViewById(R.id.btnLogin);
		btnLogin.setOnClickListener(this);
		btnRegister = (Button) findViewById(R.id.btnRegister);
		btnRegister.setOnClickListener(this);
		dContent = (LinearLayout) findViewById(R.id.dContent);
	}

	private LinearLayout dContent;

	public View setDialogContentView(int resource) {
		View v = LayoutInflater.from(mContext).inflate(resource, null);
		// Earlier content is removed so the container holds just the newly inflated view, which is
		// returned for view lookups.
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
		switch (v.getId()) {
		case R.id.btnRegister:
			register();
			break;
		case R.id.btnLogin:
			login();
			break;
		default:

			break;
		}
	}

	private void login() {
		String strName = edtName.getText().toString();
		String strPwd = edtPwd.getText().toString();
		// The checks use trimmed text, so a name of three spaces shows the toast and no request is
		// sent.
		if (strName.trim().equals("") || strPwd.trim().equals("")) {
			Toast.makeText(getContext(), "账号密码不能为空……", Toast.LENGTH_LONG).show();
			return;
		}

		RequestParams parms = new RequestParams();
		parms.add("userName", strName);
		parms.add("password", strPwd);
		Log.e(TAG, URL.Login);
		// HttpUtil posts asynchronously; the handler runs onStart, then onSuccess or onFailure,
		// then onFinish.
		HttpUtil.post(URL.Login, parms, new TextHttpResponseHandler() {

			@Override
			public void onStart() {

				super.onStart();
				// Created when the request starts; onFinish dismisses it.
				progressDialog =
						ProgressDialog.show(getContext(), null, "请稍后……");
			}

			@Override
			public void onFailure(int statusCode, Header[] headers,
					String responseString, Throwable throwable) {

				Toast.makeText(getContext(), "登录失败！", Toast.LENGTH_LONG).show();
			}

			@Override
			public void onSuccess(int statusCode, Header[] headers,
					String responseString) {
				Log.e(TAG, responseString);
				Map<String, Object> result =
						CommonJSONParser.parse(responseString);
				// A null parse result is treated as a failed login and shows the failure toast.
				if (result != null) {
					Object objStatu = result.get("status");
					if (objStatu != null) {
						// Only status 1 counts as success. Any other value, or a missing status,
						// ends without a message.
						int iStatu = Integer.parseInt(objStatu.toString().trim());
						if (iStatu == 1) {
							Log.i(TAG, "成功！");
							// data holds a nested JSON string, which is parsed a second time to
							// read the id.
							String strData = result.get("data").toString();
							Map<String, Object> data =
									CommonJSONParser.parse(strData);
							if (data.get("id") != null) {
								// Dashes are stripped from the id before it becomes the alias, so
								// an id of a1-b2-c3 registers as a1b2c3.
								JPushInterface.setAlias(getContext(), data
										.get("id").toString().replace("-", ""),
										new TagAliasCallback() {

											@Override
											public void gotResult(int arg0,
													String arg1, Set<String> arg2) {
												Log.i(TAG, "别名注册成功！--" + arg1);
											}
										});

							}
							Log.i(TAG, strData);
							// The raw data JSON is stored under "user",
							// and commit writes it before the toast.
							SharedPreferences userInfo =
									getContext().getSharedPreferences(
											"user_info", Context.MODE_PRIVATE);
							userInfo.edit().putString("user", strData).commit();

							Toast.makeText(getContext(), "登录成功！",
									Toast.LENGTH_LONG).show();
						}
					}
				} else {
					Toast.makeText(getContext(), "登录失败！", Toast.LENGTH_LONG)
							.show();
				}
			}

			@Override
			public void onFinish() {
				super.onFinish();
				progressDialog.dismiss();
			}
		});
	}

	private void register() {
		// The activity is started from the dialog's context, and the dialog is cancelled so it
		// does not stay above the registration screen.
		Intent i = new Intent(getContext(), RegisterActivity.class);
		getContext().startActivity(i);
		this.cancel();
	}
}
