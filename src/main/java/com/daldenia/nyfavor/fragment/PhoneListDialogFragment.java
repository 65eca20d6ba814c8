/*
 * Dialog that offers a list of phone numbers to dial. The numbers come in the arguments under
 * phoneListKey and must form a non-empty string list, or onAttach throws IllegalArgumentException.
 * With exactly one number, onAttach goes straight to dialPhone, which opens the dialer and
 * dismisses, without waiting for a choice. With more numbers, onCreateView shows them in a
 * ListView and hands row taps to PhoneItemClickListener, which receives this fragment.
 */
package com.daldenia.nyfavor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.callback.ApiClient;

import java.util.ArrayList;

public final class PhoneListDialogFragment extends DialogFragment {
	public static String phoneListKey = "p";
	private ArrayList phoneList;

	/**
	 * The number is trimmed and turned into a tel: URI, so " 12345 " becomes tel:12345.
	 * ACTION_DIAL opens the dial screen with that number, and then this dialog is dismissed.
	 */
	final void dialPhone(String number) {
		Intent intent = new Intent(Intent.ACTION_DIAL,
				Uri.parse("tel:" + number.trim()));
		intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(intent);
		dismiss();
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle args = getArguments();
		if ((args == null) || (!args.containsKey(phoneListKey)))
			throw new IllegalArgumentException("必须传入PARAM_PHONE_LIST参数");
		this.phoneList = args.getStringArrayList(phoneListKey);
		if ((this.phoneList == null) || (this.phoneList.size() == 0))
			throw new IllegalArgumentException("传入的电话号码列表不能为空");
		// 只有一个号码时直接拨打
		if (this.phoneList.size() == 1)
			dialPhone((String) this.phoneList.get(0));
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.setTitle(getResources().getString(R.string.call));
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		ListView listView = new ListView(getActivity());
		// The rows follow the order of the argument list, which is copied into a String array for
		// the adapter.
		listView.setAdapter(new ArrayAdapter(getActivity(),
				android.R.layout.simple_list_item_1,
				(String[]) this.phoneList.toArray(new String[this.phoneList
						.size()])));
		// Tapping a row is handled by PhoneItemClickListener.
		listView.setOnItemClickListener(new PhoneItemClickListener(this));
		return listView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		ApiClient.cancelRequests(getActivity());
	}
}
