/*
 * Sends the complaint requests through HttpUtil: a paged complaint list, one complaint by id, and
 * deletion. Each request shows a progress dialog in onStart, parses the reply as ResultBaseData,
 * and treats status 1 as success with the payload in getData(). Other statuses show that payload
 * as a toast. The list calls append each page to an accumulated list and push it to the adapter.
 * getOrderById passes the parsed complaint back to a Handler instead. Which constructor was used
 * decides which of these fields are filled.
 */
package com.obneBex.common;

import android.app.ProgressDialog;
import android.content.Context;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.obneBex.Adapter.OrderListAdapter;
import com.obneBex.R;
import com.obneBex.activity.bean.HzlbApplicaion;
import com.obneBex.activity.bean.OrderListVo;
import com.obneBex.activity.bean.ResultBaseData;
import com.obneBex.activity.bean.ZhlbComplaintsEntity;
import com.obneBex.activity.bean.ZhlbWorkerEntity;
import com.obneBex.activity.enums.OrderTypeEnum;
import com.obneBex.util.StringTools;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

public class ComplaintsListUitls {

	private static String LOG_TAG = "OrderListUitls";
	/**
	 * One field shared by all requests. Each onStart replaces it, so a later dismiss closes the
	 * dialog of the most recent request to start.
	 */
	private ProgressDialog progDialog;
	/**
	 * Grows with every page fetched and is never cleared here, so the adapter always gets all
	 * pages loaded so far.
	 */
	private List<OrderListVo> list;
	private Context context;
	private OrderListAdapter adapter;

	private Handler mHandler;
	private int CALL_BACK;
	private String orderId;

	public ComplaintsListUitls(Context context, OrderListAdapter adapter) {
		this.context = context;
		this.adapter = adapter;
		this.list = new ArrayList<OrderListVo>();
	}

	/**
	 * Sets only the Handler, callback code and id that getOrderById needs. The list and adapter
	 * used by the paging methods come only from the other constructor.
	 */
	public ComplaintsListUitls(Context context, Handler mHandler, int CALL_BACK,
			String orderId) {
		this.context = context;
		this.mHandler = mHandler;
		this.CALL_BACK = CALL_BACK;
		this.orderId = orderId;

	}

	/**
	 * 获取当前登录用户
	 * 
	 * @return
	 */
	public ZhlbWorkerEntity getLoginUser() {
		// 判断用户是否登录
		ZhlbWorkerEntity zhlbWorkerEntity = null;
		// The login user is kept as JSON under "user_info" in the application's shared strings. A
		// blank value returns null, and otherwise fastjson builds a ZhlbWorkerEntity from it.
		HzlbApplicaion application = HzlbApplicaion.GetInstance();
		String strWorker = application.getShareString("user_info");
		if (!"".equals(strWorker.trim())) {
			Log.e("main", "--------------strWorker:" + strWorker);
			zhlbWorkerEntity = JSON.parseObject(strWorker,
					ZhlbWorkerEntity.class);
		}
		return zhlbWorkerEntity;
	}

	/**
	 * 获取服务器订单列表
	 * 
	 * @param orderType
	 * @param currentPage
	 * @param after
	 */
	public void getOrderListByNet(OrderTypeEnum orderType, int currentPage,
			final OnAfter after) {
		HzlbApplicaion application = HzlbApplicaion.GetInstance();
		String name = application.getShareString("name");
		String pwd = application.getShareString("pwd");
		// A request is sent only when both the stored name and password are non-blank. Otherwise
		// the user sees a not-logged-in toast.
		if (!StringTools.isBlank(name) && !StringTools.isBlank(pwd)) {

			// The worker id from the stored user and the page number go out as form fields. The
			// orderType argument is not sent.
			String strWorker = getLoginUser().getId();
			RequestParams par = new RequestParams();
			par.add("workerId", strWorker);
			par.add("currentPage", String.valueOf(currentPage));

			HttpUtil.post(URL.Complaints_LIST, par,
					new TextHttpResponseHandler() {

						// 开始
						@Override
						public void onStart() {
							super.onStart();
							progDialog = new ProgressDialog(context,
									R.style.Theme_dialog);
							progDialog.setTitle("正在加载……");
							progDialog.show();
						}

						@Override
						public void onSuccess(int arg0, Header[] arg1,
								String result) {
							Log.i(LOG_TAG, result);
							List<OrderListVo> list2;

							String bastResult = "";

							try {

								ResultBaseData obj = JSON.parseObject(result,
										ResultBaseData.class);
								// Status 1 with a non-empty data string is parsed as a JSON array.
								// Any other status shows the data text as a toast. A parse error,
								// or a null reply object, falls to the catch and shows a generic
								// failure toast.
								if (obj.getStatus() == 1) {
									bastResult = obj.getData();

									if (!"".equals(obj.getData())) {

										list2 = JSON.parseArray(bastResult,
												OrderListVo.class);
										if (list2 != null) {
											// The new page is appended before the callback runs.
											// after receives only this page, for example the 10
											// new rows, while the adapter gets the whole
											// accumulated list.
											list.addAll(list2);
											if (after != null)
												after.after(list2);

											adapter.updateData(list);
										}

									}
								} else {
									Toast.makeText(context,
											obj.getData().toString(),
											Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {
								Toast.makeText(context, "订单加载失败，故障代码[OrderListUitls]。",
										Toast.LENGTH_LONG).show();
							}

							// Placed after the try/catch so the dialog closes on success, on a
							// server error status and on a parse error alike.
							progDialog.dismiss();
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {
							// A transport-level failure only shows a retry toast. Nothing is
							// appended and no callback runs.
							Toast.makeText(context, "网络请求失败，请重试！",
									Toast.LENGTH_LONG).show();
							progDialog.dismiss();
						}
					});
		} else {
			Toast.makeText(context, "尚未登录！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 获取服务器订单列表
	 * 
	 * @param orderType
	 * @param currentPage
	 */
	public void getOrderListByNet(OrderTypeEnum orderType, int currentPage) {
		// Same request and parsing as the overload above, except that no OnAfter callback is
		// invoked after a page is appended.
		HzlbApplicaion application = HzlbApplicaion.GetInstance();
		String name = application.getShareString("name");
		String pwd = application.getShareString("pwd");
		if (!StringTools.isBlank(name) && !StringTools.isBlank(pwd)) {

			String strWorker = getLoginUser().getId();

			RequestParams par = new RequestParams();
			par.add("workerId", strWorker);
			par.add("currentPage", String.valueOf(currentPage));
			HttpUtil.post(URL.Complaints_LIST, par,
					new TextHttpResponseHandler() {

						// 开始
						@Override
						public void onStart() {
							super.onStart();
							progDialog = new ProgressDialog(context,
									R.style.Theme_dialog);
							progDialog.setTitle("正在加载……");
							progDialog.show();
						}

						@Override
						public void onSuccess(int arg0, Header[] arg1,
								String result) {
							Log.i(LOG_TAG, result);
							List<OrderListVo> list2;

							String bastResult = "";

							try {

								ResultBaseData obj = JSON.parseObject(result,
										ResultBaseData.class);
								if (obj.getStatus() == 1) {
									bastResult = obj.getData();
									if (!"".equals(obj.getData())) {

										list2 = JSON.parseArray(bastResult,
												OrderListVo.class);
										if (list2 != null) {
											list.addAll(list2);
											adapter.updateData(list);
										}

									}
								} else {
									Toast.makeText(context,
											obj.getData().toString(),
											Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {
								Toast.makeText(context, "订单加载失败，故障代码[OrderListUitls]。",
										Toast.LENGTH_LONG).show();
							}

							progDialog.dismiss();
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {
							Toast.makeText(context, "网络请求失败，请重试！",
									Toast.LENGTH_LONG).show();
							progDialog.dismiss();
						}
					});
		} else {
			Toast.makeText(context, "尚未登录！", Toast.LENGTH_LONG).show();
		}
	}

	/**
	 * 获取依据订单编号，获取订单详细
	 */
	public void getOrderById() {
		// Sends the stored id as complaintsId. Nothing here checks that a Handler was supplied, so
		// this must be called on an instance made with the Handler constructor.
		RequestParams par = new RequestParams();
		par.add("complaintsId", orderId);

		HttpUtil.post(URL.Complaints_BY_ID, par,
				new TextHttpResponseHandler() {
					@Override
					public void onStart() {
						super.onStart();
						progDialog = new ProgressDialog(context,
								R.style.Theme_dialog);
						progDialog.setTitle("正在加载……");
						progDialog.show();

					}

					@Override
					public void onSuccess(int arg0, Header[] arg1, String result) {
						Log.i(LOG_TAG, result);
						String bastResult = "";
						ResultBaseData obj;

						try {

							obj = JSON.parseObject(result, ResultBaseData.class);
							if (obj.getStatus() == 1) {
								bastResult = obj.getData();
								if (!"".equals(obj.getData())) {
									ZhlbComplaintsEntity complaintsEntity = JSON
											.parseObject(bastResult,
													ZhlbComplaintsEntity.class);
									if (complaintsEntity != null) {
										// The Message's what is the caller's CALL_BACK code and
										// its obj is the parsed complaint. A null parse result
										// sends nothing.
										mHandler.obtainMessage(CALL_BACK,
												complaintsEntity).sendToTarget();
									}
									Log.i(LOG_TAG,
											"==========================================ok");
								}
							} else {
								Toast.makeText(context,
										obj.getData().toString(),
										Toast.LENGTH_LONG).show();
							}

						} catch (Exception e) {
							Toast.makeText(context, "订单信息加载失败，故障代码[OrderListUitls]。",
									Toast.LENGTH_LONG).show();
						}

						progDialog.dismiss();
					}

					@Override
					public void onFailure(int arg0, Header[] arg1,
							String arg2, Throwable arg3) {
						Toast.makeText(context, "网络请求失败，请重试！",
								Toast.LENGTH_LONG).show();
						progDialog.dismiss();
					}
				});
	}

	/**
	 * 删除订单
	 * 
	 * @param model
	 */
	public void orderDelete(View view, final OrderListVo model,
			final OnAfter onAfter) {
		HzlbApplicaion application = HzlbApplicaion.GetInstance();
		String name = application.getShareString("name");
		String pwd = application.getShareString("pwd");
		if (!StringTools.isBlank(name) && !StringTools.isBlank(pwd)) {
			RequestParams par = new RequestParams();
			// The complaint id comes from the list row's model. The view argument is not used.
			par.add("complaintsId", model.getId());
			HttpUtil.post(URL.Complaints_Delete, par,
					new TextHttpResponseHandler() {

						// 开始
						@Override
						public void onStart() {
							super.onStart();
							progDialog = new ProgressDialog(context,
									R.style.Theme_dialog);
							progDialog.setTitle("正在加载……");
							progDialog.show();
						}

						@Override
						public void onSuccess(int arg0, Header[] arg1,
								String result) {

							Log.i(LOG_TAG, result);

							try {

								ResultBaseData obj = JSON.parseObject(result,
										ResultBaseData.class);
								if (obj.getStatus() == 1) {
									// Success passes null to the callback, so callers can only
									// tell that the delete finished, not what was removed.
									onAfter.after(null);
								} else {
									UIToast.makeText(context,
											obj.getData().toString(),
											Toast.LENGTH_LONG).show();
								}
							} catch (Exception e) {

								e.printStackTrace();
								// Parsing problems surface to the user as the exception's own
								// message instead of a fixed text.
								UIToast.makeText(context, e.getMessage(),
										Toast.LENGTH_LONG).show();

							}

							progDialog.dismiss();
						}

						@Override
						public void onFailure(int arg0, Header[] arg1,
								String arg2, Throwable arg3) {
							UIToast.makeText(context, "网络请求失败，请重试！",
									Toast.LENGTH_LONG).show();
							progDialog.dismiss();
						}
					});
		} else {
			// Without stored credentials no delete request is sent and onAfter is never called.
			Toast.makeText(context, "尚未登录！", Toast.LENGTH_LONG).show();
		}
	}
}
