package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.adapter.OrderActionListener;
import com.daldenia.nyfavor.adapter.OrderAdapter;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Purchase;
import com.daldenia.nyfavor.util.StatusViewHelper;

import java.util.List;

/**
 * 我的订单：未消费（0）或已消费（1）的订单列表
 */
public class OrderListActivity extends BaseActivity implements
        PullToRefreshBase.OnRefreshListener, PullToRefreshBase.OnLastItemVisibleListener,
        AdapterView.OnItemClickListener, OrderActionListener {
    public static String EXTRA_ORDER_TYPE = "t";
    private int orderType;
    OrderAdapter adapter;
    StatusViewHelper stateView;
    PullToRefreshListView refreshView;
    View footerView;

    @Override
    protected final void initViews() {
        orderType = getIntent().getIntExtra(EXTRA_ORDER_TYPE, 0);
        setContentView(R.layout.activity_order_list);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
        mActionBar.setTitle(orderType == 0 ? R.string.orders_unconsumed : R.string.orders_consumed);
    }

    @Override
    protected final void initData() {
        refreshView = (PullToRefreshListView) findViewById(R.id.order_listview);
        footerView = getLayoutInflater().inflate(R.layout.footer_loading, null);
        stateView = new StatusViewHelper((ViewGroup) findViewById(R.id.refresh_status_view));
        adapter = new OrderAdapter(this);
    }

    @Override
    protected final void setupContent(Bundle savedInstanceState) {
        adapter.setListener(this);
        refreshView.setAdapter(adapter);
        refreshView.setOnRefreshListener(this);
        refreshView.setOnLastItemVisibleListener(this);
        refreshView.setOnItemClickListener(this);
        stateView.setRetryListener(new OrderListRefreshClickListener(this));
        loadOrders(0, true);
    }

    // mode: 0 = 首次加载, 1 = 下拉刷新, 2 = 加载下一页；以首条或末条的购买时间分页
    final void loadOrders(int mode, boolean showLoading) {
        long time = 0;
        if (mode != 0 && adapter.getCount() > 0) {
            List items = adapter.getItems();
            Purchase item = (Purchase) items.get(mode == 2 ? items.size() - 1 : 0);
            time = item.getBuyTime();
        }
        ApiClient.getInstance().loadOrders(this, orderType, mode, time, 10,
                new OrderListCallback(this, mode, showLoading));
    }

    @Override
    public void onRefresh(PullToRefreshBase refreshView) {
        loadOrders(1, false);
    }

    @Override
    public void onLastItemVisible() {
        loadOrders(2, false);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        Object item = parent.getAdapter().getItem(position);
        if (item instanceof Purchase) {
            Intent intent = new Intent(this, OrderDetailsActivity.class);
            intent.putExtra(OrderDetailsActivity.EXTRA_PURCHASE, (Purchase) item);
            startActivityForResult(intent, 0);
        }
    }

    @Override
    public void onCommentClick(Purchase purchase) {
        Intent intent = new Intent(this, WriteCommentActivity.class);
        intent.putExtra(WriteCommentActivity.EXTRA_PURCHASE, purchase);
        intent.putExtra(WriteCommentActivity.EXTRA_POSITION, adapter.getItems().indexOf(purchase));
        startActivityForResult(intent, 1);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if (resultCode != RESULT_OK || data == null) {
            return;
        }
        if (requestCode == 0) {
            // 验证后的订单已消费，不再属于未消费列表
            Purchase order = (Purchase) data.getSerializableExtra(OrderDetailsActivity.EXTRA_ORDER);
            adapter.removeItem(order.getId());
        } else if (requestCode == 1) {
            // 评价后显示评分
            Purchase purchase = (Purchase) data.getSerializableExtra(WriteCommentActivity.EXTRA_PURCHASE);
            adapter.updateRating(purchase.getId(), purchase.getTotal());
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.cancelRequests(this);
    }
}
