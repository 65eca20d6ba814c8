/*
 * Sort-order variant of the filter dialog. It builds its options from a string array resource
 * chosen by the order type argument, and each option's value is its index in that array.
 */
package com.daldenia.nyfavor.widgets;

import android.app.Activity;
import android.content.res.Resources;
import android.os.Bundle;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.adapter.OptionFilterAdapter;
import com.daldenia.nyfavor.base.SelectableAdapter;
import com.daldenia.nyfavor.model.Option;

import java.util.ArrayList;
import java.util.List;

public final class OrderFilterFragment extends FilterFragment {

	@Override
	protected final SelectableAdapter getAdapter() {
		return adapter;
	}

	/**
	 * Required argument, 0 or 1; any other value, or no value, throws in onAttach.
	 */
	public static String PARAM_ORDER_TYPE = "a";
	private OptionFilterAdapter adapter;

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);

		Bundle bundle = getArguments();
		if (bundle == null || bundle.containsKey(PARAM_ORDER_TYPE) == false) {
			throw new IllegalArgumentException("必须传入PARAM_ORDER_TYPE参数");
		}

		int orderType = bundle.getInt(PARAM_ORDER_TYPE);
		if (orderType != 0 && orderType != 1) {
			throw new IllegalArgumentException(
					"PARAM_ORDER_TYPE参数无效，只能为：0-产品order 1-商家order");
		}

		String[] array = null;
		Resources res = getResources();
		// Type 0 reads product_order_list and type 1 reads seller_order_list.
		if (orderType == 0) {
			array = res.getStringArray(R.array.product_order_list);
		} else {
			array = res.getStringArray(R.array.seller_order_list);
		}

		adapter = new OptionFilterAdapter(activity);

		List<Option> list = new ArrayList<Option>();
		for (int i = 0; i < array.length; i++) {
			Option order = new Option();
			// The value is the row index, so the third label gets 2, which matches the starting
			// value 0 in MainFilterView.
			order.setValue(i);
			order.setLabel(array[i]);
			list.add(order);
		}
		adapter.appendItems(list);
	}
}
