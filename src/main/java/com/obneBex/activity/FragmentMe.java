/*
 * Me tab. It labels six small buttons in code and wires btn1 to btn5 to this fragment's onClick.
 * Each click reads the stored user_info JSON, parses it into ZhlbWorkerEntity and opens
 * HtmlActivity on the History_View page, filtered by an OrderTypeEnum value and the worker's id.
 */
package com.obneBex.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.alibaba.fastjson.JSON;
import com.obneBex.R;
import com.obneBex.activity.bean.HzlbApplicaion;
import com.obneBex.activity.bean.ZhlbWorkerEntity;
import com.obneBex.activity.enums.OrderTypeEnum;
import com.obneBex.common.ImageButtomAndMsgSmall;
import com.obneBex.common.URL;

public class FragmentMe extends Fragment implements View.OnClickListener{
	private ImageButtomAndMsgSmall btn1;
	private ImageButtomAndMsgSmall btn2;
	private ImageButtomAndMsgSmall btn3;
	private ImageButtomAndMsgSmall btn4;
	private ImageButtomAndMsgSmall btn5;
	private ImageButtomAndMsgSmall btn6;

	
	public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState){
		// Inflated without a parent, so layout params from the container are not applied.
		View view=inflater.inflate(R.layout.fragment_me, null);
		
		btn1 = (ImageButtomAndMsgSmall)view.findViewById(R.id.btn1);
		btn1.setTextViewText("家电维修记录");
		btn1.setOnClickListener(this);
		btn2 = (ImageButtomAndMsgSmall)view.findViewById(R.id.btn2);
		btn2.setTextViewText("家庭服务记录");
		btn2.setOnClickListener(this);
		btn3 = (ImageButtomAndMsgSmall)view.findViewById(R.id.btn3);
		btn3.setTextViewText("家电回收记录");
		btn3.setOnClickListener(this);
		btn4 = (ImageButtomAndMsgSmall)view.findViewById(R.id.btn4);
		btn4.setTextViewText("安装清洗记录");
		btn4.setOnClickListener(this);
		btn5 = (ImageButtomAndMsgSmall)view.findViewById(R.id.btn5);
		btn5.setTextViewText("手机维修记录");
		btn5.setOnClickListener(this);
		btn6 = (ImageButtomAndMsgSmall)view.findViewById(R.id.btn6);
		btn6.setTextViewText("系统更新");
		

		
		return view;
	}

	@Override
	public void onClick(View view) {
		// The login user is parsed anew on each click, so any change to user_info since the view
		// was built is picked up; w.getId() needs a non-null parsed entity.
		Intent intent = new Intent(getActivity(),HtmlActivity.class);
		String strWorker = HzlbApplicaion.GetInstance().getShareString("user_info");
		ZhlbWorkerEntity w = JSON.parseObject(strWorker, ZhlbWorkerEntity.class);
		switch (view.getId()) {
		case R.id.btn1: //家电维修记录
			// Example: with Maintain's value v and worker id 42, the url is History_View followed
			// by ?orderType=v&workerId=42; the other cases change only the enum value and the
			// title.
			intent.putExtra("url", URL.History_View+"?orderType="+ OrderTypeEnum.Maintain.value()+"&workerId="+w.getId());
			intent.putExtra("title", "家电维修记录");
			break;
		case R.id.btn2: //家庭服务记录
			intent.putExtra("url",URL.History_View+"?orderType="+  OrderTypeEnum.HouseKeeping.value()+"&workerId="+w.getId());
			intent.putExtra("title", "家庭服务记录");
			break;
		case R.id.btn3: //家电回收记录
			intent.putExtra("url", URL.History_View+"?orderType="+OrderTypeEnum.Recycle.value()+"&workerId="+w.getId());
			intent.putExtra("title", "家电回收记录");
			break;
		case R.id.btn4: //安装清洗记录
			intent.putExtra("url", URL.History_View+"?orderType="+OrderTypeEnum.Install.value()+"&workerId="+w.getId());
			intent.putExtra("title", "安装清洗记录");
			break;
		case R.id.btn5: //手机维修记录
			intent.putExtra("url", URL.History_View+"?orderType="+OrderTypeEnum.PhoneRepair.value()+"&workerId="+w.getId());
			intent.putExtra("title", "手机维修记录");
			break;
		}
		startActivity(intent);
	}
}
