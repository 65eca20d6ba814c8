package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.View;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Product;
import com.daldenia.nyfavor.widgets.ProgressBarBtnView;

import java.io.Serializable;

/**
 * 提交订单：选择数量后预约下单
 */
public class SubmitOrderActivity extends BaseActivity implements View.OnClickListener {
    public static String EXTRA_PRODUCT = "p";
    Product product;
    // 购买数量，至少为1
    int count = 1;
    ProgressBarBtnView submitButton; // 提交按钮
    SubmitOrderHandler handler = new SubmitOrderHandler(this);
    private TextView nameText;
    private TextView priceText;
    private TextView countText;
    private TextView totalText;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        Serializable serializable = intent.getSerializableExtra(EXTRA_PRODUCT);
        if (serializable instanceof Product) {
            product = (Product) serializable;
        } else {
            throw new IllegalArgumentException("必须传入有效的EXTRA_PRODUCT参数");
        }
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_submit_order);
        ActionBar mActionBar = getSupportActionBar();
        mActionBar.setDisplayHomeAsUpEnabled(true);
    }

    @Override
    protected final void initData() {
        nameText = (TextView) findViewById(R.id.name);
        priceText = (TextView) findViewById(R.id.price);
        countText = (TextView) findViewById(R.id.count);
        totalText = (TextView) findViewById(R.id.total_price);
        submitButton = (ProgressBarBtnView) findViewById(R.id.submit);
    }

    @Override
    protected final void setupContent(Bundle savedInstanceState) {
        nameText.setText(product.getName());
        priceText.setText(product.getNowPrice() + "元");
        submitButton.setText("提交订单");
        findViewById(R.id.minus).setOnClickListener(this);
        findViewById(R.id.plus).setOnClickListener(this);
        submitButton.setOnClickListener(this);
        showCount();
    }

    // 显示数量与总价
    private void showCount() {
        countText.setText(String.valueOf(count));
        totalText.setText(count * product.getNowPrice() + "元");
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
        case R.id.minus:
            if (count > 1) {
                count--;
                showCount();
            }
            break;
        case R.id.plus:
            count++;
            showCount();
            break;
        case R.id.submit:
            ApiClient.getInstance().buyProduct(this, product.getPid(), count,
                    new SubmitOrderLoadListener(this));
            break;
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.cancelRequests(this);
    }
}
