/*
 * Shows the outcome of a draw entry passed in as a Shipment under extra "d". onCreate checks and
 * stores the Shipment before super.onCreate, and initData finds the three text views. setupContent
 * then fills in the number and the product name, plus a prompt chosen by the entry's status.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;
import android.widget.TextView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.model.Shipment;

import java.io.Serializable;

public class DrawActivity extends BaseActivity {

	public static String drawExtraKey = "d";

	private Shipment drawResult;

	private TextView promptView;

	private TextView numView;

	private TextView productNameView;

	@Override
	protected final void initViews() {
		setContentView(R.layout.activity_draw);
		ActionBar actionBar = getSupportActionBar();
		actionBar.setDisplayHomeAsUpEnabled(true);

	}

	@Override
	protected final void setupContent(Bundle savedInstanceState) {
		numView.setText(drawResult.getNumber());
		productNameView.setText(drawResult.getProductName());
		// Status 0 means the entry succeeded and 1 means the user had already joined; any other
		// status leaves the prompt as the layout sets it.
		if (drawResult.getStatus() == 0) {
			// 成功
			promptView.setText("恭喜您! 已成功参加抽奖");
		} else if (drawResult.getStatus() == 1) {
			// 已参加过
			promptView.setText("您好! 您已经参加本次抽奖");
		}
	}

	@Override
	protected final void initData() {

		promptView = (TextView) findViewById(R.id.draw_prompt);
		numView = (TextView) findViewById(R.id.draw_num);
		productNameView = (TextView) findViewById(R.id.draw_productname);

	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		Intent intent = getIntent();

		if (!intent.hasExtra(drawExtraKey)) {
			throw new IllegalArgumentException("必须传入PARAM_DRAW参数");
		}

		Serializable serializable = intent.getSerializableExtra(drawExtraKey);

		// A null or non-Shipment value throws, so setupContent can read drawResult without a null
		// check.
		if (serializable != null && serializable instanceof Shipment) {
			drawResult = (Shipment) serializable;
		} else {
			throw new IllegalArgumentException("必须传入有效的PARAM_DRAW参数");
		}

		super.onCreate(savedInstanceState);

	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		switch (item.getItemId()) {

		case android.R.id.home: {
			finish();
			break;
		}

		default:
			break;
		}

		return super.onOptionsItemSelected(item);
	}

}
