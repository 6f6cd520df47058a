/*
 * Shows the worker's to-do list in a pull-to-refresh view, loading it page by page from the
 * server. onCreateView only builds the list, the adapter and the pull listeners. onResume clears
 * the rows and requests page 1 each time the fragment comes to the foreground. Pull-down does the
 * same reset and pull-up requests the next page. getDataFromNet appends each status-1 reply to the
 * shared list before refreshing the adapter, and both success and failure dismiss the loading
 * dialog and end the pull animation.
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
import com.obneBex.Adapter.ToDoListAdapter;
import com.obneBex.R;
import com.obneBex.activity.bean.HzlbApplicaion;
import com.obneBex.activity.bean.ResultBaseData;
import com.obneBex.activity.bean.RobListVo;
import com.obneBex.activity.bean.ZhlbWorkerEntity;
import com.obneBex.common.HttpUtil;
import com.obneBex.common.UIstring;
import com.obneBex.common.URL;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.Header;

/**
 * 代办列表
 */

public class FragmentToDoList extends Fragment implements View.OnClickListener {

	private static String LOG_TAG = FragmentToDoList.class.getSimpleName();

	private PullToRefreshListView pull_list;
	private ToDoListAdapter adapter;
	private List<RobListVo> list;
	private ProgressDialog procDialog;
	/**
	 * Reset to 1 in onResume and by a pull-down. Each pull-up adds one before requesting.
	 */
	private int currentPage=1;

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {

		View view = inflater.inflate(R.layout.list, null);
		pull_list = (PullToRefreshListView) view.findViewById(R.id.pull_list);
		pull_list.setMode(PullToRefreshBase.Mode.BOTH);
		// 初始化数据
		list = new ArrayList<RobListVo>();
		// 初始化适配器
		adapter = new ToDoListAdapter(getActivity(), list);
		// This one list instance is cleared on each reset and appended to by each reply.
		pull_list.setAdapter(adapter);

		pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
			@Override
			public void onPullDownToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Resetting the page, then clearing and showing the empty list before the request,
				// keeps page 1 rows from landing under the old ones.
				currentPage = 1;
				list.clear();
				adapter.updateData(list);
				getDataFromNet();
			}

			@Override
			public void onPullUpToRefresh(
					PullToRefreshBase<ListView> refreshView) {
				// Incremented before the request, so the third pull-up after a reset asks for page
				// 4.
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

	// 从网络获取数据
	private void getDataFromNet() {
		// 获取数据
		String strWorker = HzlbApplicaion.GetInstance().getShareString(
				"user_info");
		// A blank stored worker string means no request is sent and nothing changes.
		if (!"".equals(strWorker.trim())) {
			Log.e("main", "--------------strWorker:" + strWorker);
			ZhlbWorkerEntity worker = JSON.parseObject(strWorker,
					ZhlbWorkerEntity.class);
			RequestParams par = new RequestParams();
			par.add("workerId", worker.getId());
			par.add("currentPage", currentPage + "");
			HttpUtil.get(URL.SELE_MY_TODO_LIST, par,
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

								// Only status 1 parses data as a JSON array of rows; other
								// statuses display data as the message.
								if (obj.getStatus() == 1) {
									// An empty data string skips both the append and the adapter
									// refresh.
									if (!"".equals(obj.getData())) {
										// 解析数据
										List<RobListVo> list2 = JSON.parseArray(
												obj.getData(), RobListVo.class);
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
								// UIstring supplies the error text, built from this class's simple
								// name.
								Toast.makeText(getActivity(),
										UIstring.sysError(LOG_TAG),
										Toast.LENGTH_LONG).show();
							}

							// Runs after the try on each success path, so both server errors and
							// parse errors close the dialog and reset the pull indicator.
							procDialog.dismiss();
							pull_list.onRefreshComplete();
						}

						@Override
						public void onFailure(int statusCode, Header[] headers,
								String responseString, Throwable throwable) {
							Toast.makeText(getActivity(),
									UIstring.netError,
									Toast.LENGTH_LONG).show();
							procDialog.dismiss();
							pull_list.onRefreshComplete();
						}

					});
		}
	}
	
	@Override
	public void onResume() {
		super.onResume();
		// onResume follows onCreateView in the fragment lifecycle, so list and adapter exist here.
		// Each return to the screen rebuilds the list from page 1 rather than keeping earlier
		// pages.
		currentPage=1;
		list.clear();
		adapter.updateData(list);
		getDataFromNet();
	}
}
