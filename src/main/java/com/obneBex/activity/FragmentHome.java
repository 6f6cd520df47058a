/*
 * Home tab. It builds a banner carousel from five drawables with a flow indicator and registers
 * nine buttons, all using this fragment as their click listener. Clicks are routed by id to
 * registration, HtmlActivity pages or the complaints list. The btn6 and btn7 pages sit behind a
 * login check: with a stored name they start at once; otherwise a LoginDialog opens, and its
 * callback later starts the intent saved in loginIntent.
 */
package com.obneBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.lanlefen.widget.CustomerDialog;
import com.lanlefen.widget.OnDialogInit;
import com.lanlefen.widget.viewflow.CircleFlowIndicator;
import com.lanlefen.widget.viewflow.ViewFlow;
import com.obneBex.Adapter.ImageAdapter;
import com.obneBex.R;
import com.obneBex.activity.bean.HzlbApplicaion;
import com.obneBex.activity.complaints.ComplaintsListActivity;
import com.obneBex.activity.register.RegisterAddActivity;
import com.obneBex.common.ImageButtomAndMsgNew;
import com.obneBex.common.LoginDialog;
import com.obneBex.common.URL;
import com.obneBex.util.StringTools;

import java.util.ArrayList;

public class FragmentHome extends Fragment implements View.OnClickListener{
	private ImageButtomAndMsgNew btn1;
	private ImageButtomAndMsgNew btn2;
	private ImageButtomAndMsgNew btn3;
	private ImageButtomAndMsgNew btn4;
	private ImageButtomAndMsgNew btn5;
	private ImageButtomAndMsgNew btn6;
	private ImageButtomAndMsgNew btn7;
	private ImageButtomAndMsgNew btn8;
	private ImageButtomAndMsgNew btn9;


	private ViewFlow viewFlow;
	private ArrayList<View> pageViews;
	/**
	 * Banner drawables in display order, handed straight to ImageAdapter.
	 */
	private int[] items = new int[]{R.drawable.banner01,R.drawable.banner02,R.drawable.banner03,R.drawable.banner04,R.drawable.banner05};
	/**
	 * The intent to open once login succeeds; onClick sets it just before login(), and the dialog
	 * callback reads it later.
	 */
	private Intent loginIntent;
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		// Inflated without a parent, so layout params from the container are not applied.
		View view=inflater.inflate(R.layout.fragment_home, null);
		viewFlow = (ViewFlow)view.findViewById(R.id.viewPager);
		ImageAdapter imgAdapter = new ImageAdapter(getActivity(), items);
		viewFlow.setAdapter(imgAdapter);

        CircleFlowIndicator indic = (CircleFlowIndicator)view.findViewById(R.id.imgPOT);
		viewFlow.setFlowIndicator(indic);

		initView(view);

		return view;
	}
	
	/**
	 * Each id must exist in fragment_home as an ImageButtomAndMsgNew; all nine share this
	 * fragment's onClick, which tells them apart by view id.
	 */
	private void initView(View v){

		btn1 = (ImageButtomAndMsgNew)v.findViewById(R.id.btn1);
		btn2 = (ImageButtomAndMsgNew)v.findViewById(R.id.btn2);
		btn3 = (ImageButtomAndMsgNew)v.findViewById(R.id.btn3);
		btn4 = (ImageButtomAndMsgNew)v.findViewById(R.id.btn4);
		btn5 = (ImageButtomAndMsgNew)v.findViewById(R.id.btn5);
		btn6 = (ImageButtomAndMsgNew)v.findViewById(R.id.btn6);
		btn7 = (ImageButtomAndMsgNew)v.findViewById(R.id.btn7);
		btn8 = (ImageButtomAndMsgNew)v.findViewById(R.id.btn8);
		btn9 = (ImageButtomAndMsgNew)v.findViewById(R.id.btn9);


		btn1.setOnClickListener(this);
		btn2.setOnClickListener(this);
		btn3.setOnClickListener(this);
		btn4.setOnClickListener(this);
		btn5.setOnClickListener(this);
		btn6.setOnClickListener(this);
		btn7.setOnClickListener(this);
		btn8.setOnClickListener(this);
		btn9.setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn1: //新客户登记
			startRegister();
			break;
		case R.id.btn2:  //技术支持
			Intent intent = new Intent(getActivity(),HtmlActivity.class);
			// btn2 and btn4 open the same URL.MSG page and differ only in the messageTypeId query
			// value.
			intent.putExtra("url", URL.MSG+"?messageTypeId=18feef317a6144309cbc0ec8cda9baa9");
			intent.putExtra("title", "技术支持");
			startActivity(intent);
			break;
		case R.id.btn3:  //在线社区
			Intent intent2 = new Intent(getActivity(),HtmlActivity.class);
			intent2.putExtra("url", URL.ONLINE);
			intent2.putExtra("title", "在线社区");
			startActivity(intent2);
			break;
		case R.id.btn4:  //消息中心
			Intent intent3 = new Intent(getActivity(),HtmlActivity.class);
			intent3.putExtra("url", URL.MSG+"?messageTypeId=6e89922f0f964930bf773cb4af54ae4d");
			intent3.putExtra("title", "消息中心");
			startActivity(intent3);
			break;
		case R.id.btn6: //收费标准
			// loginIntent must be set before login(): the dialog callback starts it after a good login.
			Intent intent4 = new Intent(getActivity(),HtmlActivity.class);
			intent4.putExtra("url", URL.Fee_Scale);
			intent4.putExtra("title", "收费标准");
			loginIntent = intent4;
			// login() returns true only when a name is stored; on false, the dialog callback
			// starts the page instead, so it starts once either way.
			if( login()){
				startActivity(intent4);
			}
			break;
		case R.id.btn7: //投诉中心
			Intent intent5 = new Intent(getActivity(),ComplaintsListActivity.class);
			loginIntent = intent5;
			if(login()){
				startActivity(intent5);
			}
			break;
		}
	}
	
	private void startRegister(){
		Intent intent = new Intent(getActivity(),RegisterAddActivity.class);
		startActivity(intent);
	}


	/**
	 * For example, an empty stored name shows the dialog and returns false, while a stored name
	 * such as "Li" returns true with no dialog.
	 */
	private boolean login(){
		String name = HzlbApplicaion.GetInstance().getShareString("name");
		if(StringTools.isBlank(name)){
			LoginDialog d = new LoginDialog(getActivity());
			d.setOnDialogInit(new OnDialogInit() {

				@Override
				public void onInit(View view, CustomerDialog dialog) {
					// Called after a good login. Reads loginIntent then, not when login() was
					// called, so the value from the most recent click wins.
					startActivity(loginIntent);
				}
			});
			d.show();
			return false;
		}else{
			return true;
		}
	}
}
