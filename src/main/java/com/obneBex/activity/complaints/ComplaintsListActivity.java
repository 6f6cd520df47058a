/*
 * Lists the worker's complaints in a pull-to-refresh list that pages only from the bottom. At
 * start, ComplaintsListUitls loads page 1 into the shared adapter. Each pull from the end asks for
 * the next page and steps currentPage back when that page comes back empty. The add button opens
 * ComplaintsAddActivity, and any return from it reloads the list from page 1 with a new loader.
 */
package com.obneBex.activity.complaints;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.obneBex.Adapter.OrderListAdapter;
import com.obneBex.R;
import com.obneBex.activity.BaseActivity;
import com.obneBex.activity.bean.OrderListVo;
import com.obneBex.activity.enums.OrderTypeEnum;
import com.obneBex.common.ComplaintsListUitls;
import com.obneBex.common.FinalTag;
import com.obneBex.common.OnAfter;

import java.util.ArrayList;
import java.util.List;

public class ComplaintsListActivity extends  BaseActivity {
    private ComplaintsListUitls orderListUtils;
    private PullToRefreshListView pull_list;
    private OrderListAdapter adapter;
    private List<OrderListVo> list;

    @Override
    protected int getContentLayout() {
        return 0;
    }

    /**
     * This holds the last page number requested and starts at page 1.
     */
    private int currentPage = 1;
    private Button btnAddButton;
    @Override
    protected void initGui() {
        setContentView(R.layout.complaints_list);
        setTitle("投诉建议");
        btnAddButton = (Button) findViewById(R.id.btnAddButton);
        btnAddButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                Intent i = new Intent(ComplaintsListActivity.this, ComplaintsAddActivity.class);
                // ActivityForResult must match the case in onActivityResult.
                startActivityForResult(i, FinalTag.ActivityForResult);
            }
        });

        pull_list = (PullToRefreshListView) findViewById(R.id.pull_list);
        View emptView = LayoutInflater.from(this).inflate(R.layout.list_empty, null);
        pull_list.setEmptyView(emptView);
        // Only pulling up from the end of the list triggers a load; there is no pull-down refresh.
        pull_list.setMode(PullToRefreshBase.Mode.PULL_FROM_END);
        // The list goes into the adapter, and the loader gets the same adapter, so loaded rows
        // appear through it.
        list = new ArrayList<OrderListVo>();
        adapter = new OrderListAdapter(this, list, OrderTypeEnum.Complaints);
        pull_list.setAdapter(adapter);

        // The listener uses orderListUtils lazily. The loader is only assigned further down, but
        // that happens before the user can pull.
        pull_list.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener<ListView>() {
            @Override
            public void onRefresh(PullToRefreshBase<ListView> refreshView) {
                // The page number moves up before the request. For example, at page 3 a pull asks
                // for page 4; if page 4 is empty the number drops back to 3, so the next pull asks
                // for page 4 again.
                currentPage++;
                orderListUtils.getOrderListByNet(OrderTypeEnum.Complaints, currentPage, new OnAfter() {
                    @Override
                    public void after(Object obj) {
                        List<OrderListVo> opList = (List<OrderListVo>) obj;
                        // 没有取到数据时回退页码
                        if (opList == null || opList.size() == 0) {
                            currentPage--;
                        }
                        // The refresh indicator is stopped on every reply, whether or not rows
                        // came back.
                        pull_list.onRefreshComplete();
                    }

                });
            }
        });

        orderListUtils = new ComplaintsListUitls(this, adapter);
        orderListUtils.getOrderListByNet(OrderTypeEnum.Complaints, currentPage);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case FinalTag.ActivityForResult:
                // Runs for any result from the add screen, including a cancel. It reloads from page 1.
                currentPage = 1;
                orderListUtils = new ComplaintsListUitls(this, adapter);
                orderListUtils.getOrderListByNet(OrderTypeEnum.Complaints, currentPage);
                break;
        }
        // The superclass still receives every result, whatever the request code.
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void initAction() {}
    @Override
    protected void initData() {}
}
