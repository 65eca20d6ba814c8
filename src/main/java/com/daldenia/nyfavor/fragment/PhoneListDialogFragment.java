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

/**
 * Lets the user pick one phone number from the "p" argument and opens the dialer with it.
 */
public final class PhoneListDialogFragment extends DialogFragment {
	public static String phoneListKey = "p";
	private ArrayList phoneList;

	/**
	 * ACTION_DIAL only opens the dialer with the number filled in, without placing a call. The
	 * number is trimmed, and the dialog closes afterwards.
	 */
	final void dialPhone(String paramString) {
		Intent localIntent = new Intent("android.intent.action.DIAL",
				Uri.parse("tel:" + paramString.trim()));
		localIntent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		startActivity(localIntent);
		dismiss();
	}

	/**
	 * A missing or empty list throws at once. With exactly one number, the dialer opens here
	 * before any list is shown.
	 */
	@Override
	public final void onAttach(Activity paramActivity) {
		super.onAttach(paramActivity);
		Bundle localBundle = getArguments();
		if ((localBundle == null) || (!localBundle.containsKey(phoneListKey)))
			throw new IllegalArgumentException("必须传入PARAM_PHONE_LIST参数");
		this.phoneList = localBundle.getStringArrayList(phoneListKey);
		if ((this.phoneList == null) || (this.phoneList.size() == 0))
			throw new IllegalArgumentException("传入的电话号码列表不能为空");
		// 只有一个号码时直接拨打
		if (this.phoneList.size() == 1)
			dialPhone((String) this.phoneList.get(0));
	}

	@Override
	public final Dialog onCreateDialog(Bundle paramBundle) {
		Dialog localDialog = new Dialog(getActivity());
		localDialog.setTitle(getResources().getString(R.string.call));
		return localDialog;
	}

	@Override
	public final View onCreateView(LayoutInflater paramLayoutInflater,
			ViewGroup paramViewGroup, Bundle paramBundle) {
		// Relies on phoneList being set in onAttach; each row shows one number as plain text.
		ListView localListView = new ListView(getActivity());
		localListView.setAdapter(new ArrayAdapter(getActivity(),
				android.R.layout.simple_list_item_1,
				(String[]) this.phoneList.toArray(new String[this.phoneList
						.size()])));
		// Tapping a row is handled by FilterItemClickListener.
		localListView
				.setOnItemClickListener(new FilterItemClickListener(this));
		return localListView;
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		ApiClient.getInstance();
		ApiClient.cancelRequests(getActivity());
	}
}
