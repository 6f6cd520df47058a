/*
 * Registration screen whose initGui only sets activity_register as its content. Its data, action
 * and click hooks do nothing, and getContentLayout returns 0.
 */
package com.obneBex.activity;

import android.view.View;

import com.obneBex.R;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	@Override
	protected void initGui() {
		setContentView(R.layout.activity_register);
	}

	@Override
	protected void initData() {
	}

	@Override
	protected void initAction() {
	}

	@Override
	public void onClick(View view) {
	}

	@Override
	protected int getContentLayout() {
		return 0;
	}
}
