/*
 * Splash screen whose BaseActivity hooks all do nothing; getContentLayout returns 0.
 */
package com.obneBex.activity;

import android.app.Dialog;

public class SplashActivity extends BaseActivity {
	public Dialog progressDialog;

	@Override
	protected int getContentLayout() {
		return 0;
	}

	@Override
	protected void initGui() {

	}

	@Override
	protected void initAction() {

	}

	@Override
	protected void initData() {

	}

}
