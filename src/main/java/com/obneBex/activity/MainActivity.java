/*
 * Main screen that builds a four-tab footer with FragmentTabHost and puts three of the tabs behind
 * a login check. Each tab's fragment, icon and label come from the arrays at the same index.
 * initGui creates the tabs, then wires the header button and the tab-change listener. The listener
 * calls isLogin, which either restyles the chosen tab through SetSelect or falls back to tab 0 and
 * opens the login dialog. SetSelect first resets every tab through initSelect, so only the chosen
 * indicator keeps the selected background. onCreate starts the update check and Bootstrap, and
 * JPush is told about each resume and pause.
 */
package com.obneBex.activity;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.app.FragmentTabHost;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.TabHost;
import android.widget.TextView;

import cn.jpush.android.api.JPushInterface;

import com.actionbarsherlock.app.SherlockFragmentActivity;
import com.lanlefen.comm.DebugHelper;
import com.actionbarsherlock.view.Menu;
import com.actionbarsherlock.view.MenuItem;
import com.lanlefen.widget.CustomerDialog;
import com.lanlefen.widget.OnDialogInit;
import com.umeng.update.UmengUpdateAgent;
import com.obneBex.R;
import com.obneBex.activity.bean.HzlbApplicaion;
import com.obneBex.common.LoginDialog;
import com.obneBex.util.Log;

import app.bootstrap.Bootstrap;

public class MainActivity extends SherlockFragmentActivity {
	private static String TAG = MainActivity.class.getSimpleName();
	private LayoutInflater layoutInflater;
	// 定义FragmentTabHost对象  
	private FragmentTabHost mTabHost;
	/**
	 * Tab index the user asked for before being sent to log in; login() logs it and the login menu
	 * item resets it to 0.
	 */
	private int selectTabNo = 0;

	// 定义数组来存放Fragment界面  
	private Class fragmentArray[] = { FragmentHome.class,
			FragmentRobOrder.class, FragmentToDoList.class, FragmentMe.class };

	// 定义数组来存放按钮图片  
	private int mImageViewArray[] = { R.drawable.footer_ioc1,
			R.drawable.footer_ioc2, R.drawable.footer_ioc3, R.drawable.footer_ioc4 };

	/**
	 * Icons for the selected state. Like the arrays around it, index i must match fragmentArray[i]
	 * and the label at i, and that label also serves as the tab id.
	 */
	private int mImageSelectViewArray[] = { R.drawable.footer_ioc1,
			R.drawable.footer_ioc2, R.drawable.footer_ioc3,
			R.drawable.footer_ioc4 };
	// Tab选项卡的文字
	private String mTextviewArray[] = { "首页", "抢订单", "我的待办", "@我" };

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// The layout must be set before initGui, which looks up the tab host, the header views and
		// the login button in it.
		setContentView(R.layout.main_activity);
		UmengUpdateAgent.update(this);

		initGui();
		Bootstrap.start(this);
	}

	/**
	 * Inflates one footer indicator and fills its icon and label from index; the inflater is
	 * created in initGui before the tab loop calls this.
	 */
	private View getTabItemView(int index) {
		View view = layoutInflater.inflate(R.layout.tab_item_view, null);

		ImageView imageView = (ImageView) view.findViewById(R.id.imageview);
		imageView.setImageResource(mImageViewArray[index]);

		TextView textView = (TextView) view.findViewById(R.id.textview);
		textView.setText(mTextviewArray[index]);

		return view;
	}

	/**
	 * 初始化界面
	 */
	protected void initGui() {
		findViewById(R.id.linBack).setVisibility(View.GONE);
		layoutInflater = LayoutInflater.from(this);
		mTabHost = (FragmentTabHost) findViewById(android.R.id.tabhost);

		// setup must run before addTab; each fragment is placed in the realtabcontent container.
		mTabHost.setup(this, getSupportFragmentManager(), R.id.realtabcontent);

		// count is set here for initSelect's loop; SetSelect can only run after this loop, since
		// getChildAt(i) has no tab view before the tabs are added.
		count = fragmentArray.length;
		for (int i = 0; i < count; i++) {
			// 为每一个Tab按钮设置图标、文字和内容  
			TabHost.TabSpec tabSpec = mTabHost.newTabSpec(mTextviewArray[i])
					.setIndicator(getTabItemView(i));
			// 将Tab按钮添加进Tab选项卡中  
			mTabHost.addTab(tabSpec, fragmentArray[i], null);

		}

		btnLogin = (ImageButton) findViewById(R.id.btnOprMore);
		btnLogin.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View view) {
				login();
			}
		});
		// 为每一个Tab按钮设置点击事件  
		mTabHost.setOnTabChangedListener(new TabHost.OnTabChangeListener() {
			@Override
			public void onTabChanged(String tabId) {
				// Tab ids are the labels, so each id is matched against mTextviewArray; tab 0 is
				// always open, while tabs 1 to 3 go through the login check.
				DebugHelper.Error(TAG, tabId);
				if (tabId.trim().equals(mTextviewArray[0])) {
					SetSelect(0);
				}

				if (tabId.trim().equals(mTextviewArray[1])) {
					isLogin(tabId, 1);
				}

				if (tabId.trim().equals(mTextviewArray[2])) {
					isLogin(tabId, 2);
				}

				if (tabId.trim().equals(mTextviewArray[3])) {
					isLogin(tabId, 3);
				}
			}

		});
		mTabHost.setCurrentTab(0);
		// The first tab is styled directly rather than relying on the tab-change listener.
		SetSelect(0);

		Intent i = getIntent();
		Bundle b = i.getExtras();
		if (b != null) {
			// Reads the int extra "form" (default 0) and only restyles that tab's indicator; the
			// shown content stays on tab 0. For example, form=2 highlights the third indicator.
			int from = b.getInt("form", 0);
			SetSelect(from);
		}
	}

	private void isLogin(String tabId, int index) {
		String name = HzlbApplicaion.GetInstance().getShareString("name");
		if (tabId.trim().equals(mTextviewArray[index])) {
			// A null or blank stored name counts as logged out. In that case the index is
			// remembered, the host returns to tab 0 and the login dialog opens, so the protected
			// tab is left again.
			if (name == null || "".equals(name.trim())) {
				selectTabNo = index;
				mTabHost.setCurrentTab(0);
				login();
			} else {
				SetSelect(index);
			}

		}
	}

	private void SetSelect(int i) {
		initSelect();
		// i must be below count; initSelect has just reset every tab, so only this one gets the
		// selected background and icon.
		View v = mTabHost.getTabWidget().getChildAt(i);

		Drawable drawable = getApplicationContext().getResources().getDrawable(
				R.color.buttom_select_bg);
		v.setBackgroundDrawable(drawable);

		ImageView imageView = (ImageView) v.findViewById(R.id.imageview);
		imageView.setImageResource(mImageSelectViewArray[i]);
		TextView textView = (TextView) v.findViewById(R.id.textview);
		ColorStateList csl =
				getBaseContext().getResources()
						.getColorStateList(R.color.home_txt);
		if (csl != null) {
			textView.setTextColor(csl);
		}
	}

	private void initSelect() {
		for (int i = 0; i < count; i++) {
			View v = mTabHost.getTabWidget().getChildAt(i);
			ImageView imageView = (ImageView) v.findViewById(R.id.imageview);

			// Every tab goes back to the border background and its normal icon from
			// mImageViewArray.
			Drawable drawable =
					getApplicationContext().getResources().getDrawable(
							R.drawable.lay_buttom_border_bg);
			v.setBackgroundDrawable(drawable);
			imageView.setImageResource(mImageViewArray[i]);
			TextView textView = (TextView) v.findViewById(R.id.textview);
			ColorStateList csl =
					getBaseContext().getResources()
							.getColorStateList(R.color.home_txt);
			if (csl != null) {
				textView.setTextColor(csl);
			}
		}
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		getSupportMenuInflater().inflate(R.menu.main, menu);
		return super.onCreateOptionsMenu(menu);
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		boolean r = false;
		switch (item.getItemId()) {
		case R.id.login:
			// A login started from the menu targets no protected tab, so the remembered index goes
			// back to 0.
			selectTabNo = 0;
			login();
			r = true;
			break;
		default:
			r = super.onOptionsItemSelected(item);
			break;
		}
		return r;

	}

	private void login() {
		Log.e("main", "--------------name:" + selectTabNo);
		// The dialog gets an empty init callback, so it shows with whatever LoginDialog sets up
		// itself.
		LoginDialog d = new LoginDialog(this);

		d.setOnDialogInit(new OnDialogInit() {
			@Override
			public void onInit(View arg0, CustomerDialog arg1) {

			}

			@Override
			protected void finalize() throws Throwable {
			}
		});

		d.show();
	}

	private ImageButton btnLogin;
	private int count;

	@Override
	protected void onResume() {

		super.onResume();
		// JPush gets each resume here and the matching pause in onPause.
		JPushInterface.onResume(this);
	}

	@Override
	protected void onPause() {

		super.onPause();
		JPushInterface.onPause(this);
	}
}
