/*
 * The screen that exitSystem opens: a layout id of 0 sets no view, and all three hooks are empty.
 */
package com.obneBex.activity;

/**
 * 退出系统界面
 */

public class ExitSystemActivity extends BaseActivity{
	

	@Override
	protected void initGui() {

	}
	
	@Override
	protected int getContentLayout() {
		return 0;
	}

	@Override
	protected void initData() {

	}

	@Override
	protected void initAction() {

	}
}
