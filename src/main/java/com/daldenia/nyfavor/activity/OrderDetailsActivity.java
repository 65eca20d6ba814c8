package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Purchase;
import com.daldenia.nyfavor.util.DateFormatUtils;
import com.daldenia.nyfavor.util.StatusViewHelper;
import com.daldenia.nyfavor.widgets.ProgressBarBtnView;

import java.io.Serializable;

/**
 * 订单详情：订单与预订信息，未消费时由商家输入密码验证
 */
public class OrderDetailsActivity extends BaseActivity implements View.OnClickListener {
    public static String EXTRA_PURCHASE = "p";
    public static String EXTRA_ORDER = "o";
    Purchase order;
    // 返回给订单列表的结果
    final Intent intent = new Intent();
    ProgressBarBtnView verifyButton; // 验证按钮
    TextView orderTimeText;
    TextView mealText;
    TextView phoneText;
    EditText pwdEdit;
    StatusViewHelper stateView;
    private TextView nameText;
    private TextView priceText;
    private TextView buyTimeText;
    private TextView statusText;
    private View verifyLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Serializable serializable = getIntent().getSerializableExtra(EXTRA_PURCHASE);
        if (serializable instanceof Purchase) {
            order = (Purchase) serializable;
        } else {
            throw new IllegalArgumentException("必须传入有效的EXTRA_PURCHASE参数");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_order_details);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected final void initData() {
        nameText = (TextView) findViewById(R.id.name);
        priceText = (TextView) findViewById(R.id.price_and_num);
        buyTimeText = (TextView) findViewById(R.id.buy_time);
        statusText = (TextView) findViewById(R.id.order_status);
        mealText = (TextView) findViewById(R.id.meal);
        phoneText = (TextView) findViewById(R.id.telephone);
        orderTimeText = (TextView) findViewById(R.id.order_time);
        pwdEdit = (EditText) findViewById(R.id.shop_pwd);
        verifyButton = (ProgressBarBtnView) findViewById(R.id.verify);
        verifyLayout = findViewById(R.id.verify_layout);
        stateView = new StatusViewHelper((ViewGroup) findViewById(R.id.refresh_status_view));
    }

    @Override
    protected final void setupContent(Bundle savedInstanceState) {
        nameText.setText(order.getName());
        priceText.setText("总价：" + order.getTotalPrice() + "元     数量：" + order.getProductNum());
        buyTimeText.setText("下单时间：" + DateFormatUtils.formatTimestamp(
                Long.valueOf(order.getBuyTime()), "yyyy-MM-dd HH:mm"));
        verifyButton.setText("验证");
        verifyButton.setOnClickListener(new OrderVerifyListener(this));
        stateView.setRetryListener(this);
        updateOrder();
        loadBooking();
    }

    // 按订单状态显示：未消费时才能验证
    final void updateOrder() {
        boolean consumed = order.getStatus() != 0;
        statusText.setText(consumed ? "已消费" : "未消费");
        verifyLayout.setVisibility(consumed ? View.GONE : View.VISIBLE);
    }

    private void loadBooking() {
        ApiClient.getInstance().loadOrderDetail(this, order.getId(), new OrderDetailCallback(this));
    }

    @Override
    public void onClick(View view) {
        // 出错后重试
        loadBooking();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.cancelRequests(this);
    }
}
