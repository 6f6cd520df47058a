/*
 * Shows a pull-to-refresh list of orders for the signed-in worker, fetched page by page from the
 * server. onCreateView builds the list and adapter, asks for page 1 at once, and wires pull-down
 * to reload from page 1 and pull-up to fetch the next page. getDataFromNet reads the stored worker
 * JSON and sends its id with currentPage. On a status-1 reply it appends the parsed rows to the
 * shared list and hands the list to the adapter. Replies that reach onSuccess or onFailure close
 * the loading dialog and end the pull animation.
 */
package com.obneBex.activity;

import android.app.ProgressDialog;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.Toast;

import com.alibaba.fastjson.JSON;
import com.loopj.android.http.RequestParams;
import com.loopj.android.http.TextHttpResponseHandler;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obneBex.Adapter.ListAdapter;
import com.obneBex.R;
import com.obneBex.activity.bean.HzlbApplicaion;
import com.obneBex.activity.bean.ResultBaseData;
import com.obneBex.activity.bean.RobListVo;
import com.obneBex.activity.bean.ZhlbWorkerEntity;
import com.obneBex.common.HttpUtil;
import com.obneBex.common.LoginDialog;
import com.obneBex.common.URL;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 抢单
 */

public class FragmentRobOrder extends Fragment implements View.OnClickListener {

	private static String LOG_TAG = FragmentRobOrder.class.getSimpleName();
	private PullToRefreshListView pull_list;
	private ListAdapter adapter;
	private List<RobListVo> list;
	private ProgressDialog procDialog;
	/**
	 * Page number sent as "currentPage". It starts at 1; a pull-up adds one before the request is
	 * made, and a pull-down starts again at 1.
	 */
	private int currentPage = 1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.list, null);
		pull_list = (PullToRefreshListView) view.findViewById(R.id.pull_list);
		// Mode.BOTH turns on both the pull-down and the pull-up gesture, which the listener below
		// maps to reload and next page.
		pull_list.setMode(PullToRefreshBase.Mode.BOTH);
		// 初始化数据
		list = new ArrayList<RobListVo>();
		// 初始化适配器
		adapter = new ListAdapter(getActivity(), list);
		// Responses later append to this same list instance and then pass it to updateData.
		pull_list.setAdapter(adapter);

		// 请求第一页数据
		currentPage = 1;
		getDataFromNet();

		pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Pull-down reloads page 1; pull-up moves to the next page and appends its rows.
				currentPage = 1;
				// Clearing the list and pushing it to the adapter before the request takes the old
				// rows off screen while page 1 loads, and keeps page 1 from being appended below
				// them.
				list.clear();
				adapter.updateData(list);
				getDataFromNet();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// The page advances before the request: after pages 1 and 2 have loaded, the next
				// pull-up sends currentPage=3.
				currentPage++;
				getDataFromNet();
			}
		});

		pull_list
				.setOnLastItemVisibleListener(new PullToRefreshBase.OnLastItemVisibleListener() {
					@Override
					public void onLastItemVisible() {

					}
				});
		return view;
	}

	@Override
	public void onClick(View v) {

	}

	private void getDataFromNet() {
		String strWorker = HzlbApplicaion.GetInstance().getShareString(
				"user_info");
		Log.e("main", "--------------strWorker:" + strWorker);
		// Without a stored, non-blank worker record the method returns with no request, no dialog
		// and no change to the list.
		if (strWorker!=null && !"".equals(strWorker.trim())) {
			ZhlbWorkerEntity worker = JSON.parseObject(strWorker,
					ZhlbWorkerEntity.class);
			// 获取数据
			RequestParams par = new RequestParams();
			par.add("workerId", worker.getId());
			par.add("currentPage", currentPage + "");
			HttpUtil.get(URL.GET_ROB_ORDER_LIST, par,
					new TextHttpResponseHandler() {

						@Override
						public void onStart() {
							super.onStart();
							procDialog = new ProgressDialog(getActivity(),
									R.style.Theme_dialog);
							procDialog.setTitle("正在加载……");
							procDialog.show();
						}

						@Override
						public void onSuccess(int statusCode, Header[] headers,
								String responseString) {

							Log.i(LOG_TAG, responseString);
							try {
								ResultBaseData obj = JSON.parseObject(
										responseString, ResultBaseData.class);
								// Status 1 means the data field carries a JSON array of rows; with
								// any other status, the data is shown as the message.
								if (obj.getStatus() == 1) {
									// An empty data string leaves both the list and the adapter
									// untouched; a parsed result that is null or empty adds
									// nothing, though the adapter is still refreshed.
									if (!"".equals(obj.getData())) {
										// 解析数据
										List<RobListVo> list2 = JSON
												.parseArray(obj.getData(),
														RobListVo.class);
										if (list2 != null && list2.size() > 0) {
											list.addAll(list2);
										}
										adapter.updateData(list);
									}
								} else {
									Toast.makeText(getActivity(),
											obj.getData().toString(),
											Toast.LENGTH_LONG).show();
								}
							} catch (Exception ex) {
								Toast.makeText(getActivity(),
										"系统故障，错误代码[FragmentRobOrder]",
										Toast.LENGTH_LONG).show();
							}
							// Reached after each success path, the error toasts included, so the
							// dialog from onStart closes and the pull indicator resets.
							procDialog.dismiss();
							pull_list.onRefreshComplete();

						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Toast.makeText(getActivity(), "网络请求失败，请重试！",
									Toast.LENGTH_LONG).show();
							procDialog.dismiss();
							pull_list.onRefreshComplete();
						}
					});
		}
	}

	/**
	 * 弹出登录框
	 */
	private void login() {

		LoginDialog d = new LoginDialog(getActivity());
		d.show();

	}

}
