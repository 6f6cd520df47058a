/*
 * Opens the read-only screen that matches an order's type. The context and RobListVo are stored by
 * the constructor, and show() maps the order type through OrderTypeEnum to a target activity. It
 * passes the order id as the "selectOrderId" extra, which each target reads when loading its data.
 */
package com.obneBex.activity.todo;

import android.content.Context;
import android.content.Intent;

import com.obneBex.activity.bean.RobListVo;
import com.obneBex.activity.enums.OrderTypeEnum;

/**
 * 根据订单类型跳转对应查看界面
 */
public class ViewMain {

	private Context _context;
	private RobListVo _model;

	public ViewMain(Context context, RobListVo model) {
		this._context = context;
		this._model = model;
	}

	public void show() {
		// The order type code is converted to an enum before the switch, and each branch starts
		// its activity from the stored context.
		OrderTypeEnum orderType = OrderTypeEnum.getEnum(_model.getOrderType());
		switch (orderType) {
		case Maintain:
			// 维修
			Intent imaintain = new Intent(_context, ViewMaintain.class);
			imaintain.putExtra("selectOrderId", _model.getOrderId());
			_context.startActivity(imaintain);
			break;
		case PhoneRepair:
			// 手机维修
			Intent intent = new Intent(_context, ViewPhone.class);
			intent.putExtra("selectOrderId", _model.getOrderId());
			_context.startActivity(intent);
			break;
		case HouseKeeping:
			// 保洁
			Intent iHouseKeep = new Intent(_context,
					ViewHouseKeepActivity.class);
			iHouseKeep.putExtra("selectOrderId", _model.getOrderId());
			_context.startActivity(iHouseKeep);
			break;
		case Recycle:
			// 回收
			Intent iRecycle = new Intent(_context, ViewRecycleActivity.class);
			iRecycle.putExtra("selectOrderId", _model.getOrderId());
			_context.startActivity(iRecycle);
			break;
		// Install and Wash open the same ViewInstallCleanActivity, which reads the service type
		// from the loaded order.
		case Install:
			// 安装
			Intent iInstall = new Intent(_context,
					ViewInstallCleanActivity.class);
			iInstall.putExtra("selectOrderId", _model.getOrderId());
			_context.startActivity(iInstall);
			break;
		case Wash:
			// 清洗
			Intent iWash = new Intent(_context,
					ViewInstallCleanActivity.class);
			iWash.putExtra("selectOrderId", _model.getOrderId());
			_context.startActivity(iWash);
			break;
		// Any other order type starts no activity.
		default:
			break;
		}

	}

}
