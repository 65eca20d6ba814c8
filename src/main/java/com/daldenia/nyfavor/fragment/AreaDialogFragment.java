/*
 * Shows a title-less popup placed from the top-left by offsets read from its arguments, listing
 * areas in a grid. onViewCreated fills the grid with the areas ApiClient returns and preselects
 * the area AreaManager currently holds. A tap stores the chosen area in AreaManager and dismisses
 * the dialog. When the fragment is destroyed, the registered DismissListener fires once and is
 * cleared.
 */
package com.daldenia.nyfavor.fragment;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.GridView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Area;
import com.daldenia.nyfavor.util.AreaManager;

import java.util.List;

public final class AreaDialogFragment extends DialogFragment implements
		AdapterView.OnItemClickListener {

	private GridView gridView;
	private DismissListener callback;
	/**
	 * Defaults of 0 and 100 stay when no arguments bundle is set; onAttach overwrites them before
	 * onCreateDialog positions the window.
	 */
	private int offsetX = 0;
	private int offsetY = 100;

	public final void setCallback(DismissListener callback) {
		this.callback = callback;
	}

	@Override
	public final void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle args = getArguments();
		if (args != null) {
			offsetX = args.getInt("x", 0);
			offsetY = args.getInt("y", 100);
		}
	}

	@Override
	public final Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);
		// With TOP|LEFT gravity, x and y count from the window's top-left corner rather than from
		// its centre.
		WindowManager.LayoutParams wl = dialog.getWindow().getAttributes();
		wl.gravity = Gravity.TOP | Gravity.LEFT;
		wl.x = offsetX;
		wl.y = offsetY;
		return dialog;
	}

	@Override
	public final View onCreateView(LayoutInflater inflater,
			ViewGroup container, Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_area_dialog, container, false);
	}

	@Override
	public final void onDestroy() {
		super.onDestroy();
		// Clearing the callback after it fires stops a second call from the same fragment.
		if (callback != null) {
			callback.onDismiss();
			callback = null;
		}
	}

	@Override
	public final void onItemClick(AdapterView parent, View view, int position,
			long id) {
		Area area = (Area) parent.getAdapter().getItem(position);
		AreaManager.getInstance().setArea(area);
		getDialog().dismiss();
	}

	@Override
	public final void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		gridView = (GridView) view.findViewById(R.id.gridview);
		List<Area> areas = ApiClient.getInstance().loadAreas().getAreas();
		AreaAdapter adapter = new AreaAdapter(this.getActivity());
		if (areas != null && areas.size() > 0) {
			adapter.appendItems(areas);
		}
		gridView.setAdapter(adapter);
		// getArea() is dereferenced directly, so AreaManager must already hold an area before this
		// view is created.
		int position = adapter.findPositionById(AreaManager.getInstance()
				.getArea().getId());
		gridView.setSelection(position);
		gridView.setOnItemClickListener(this);
	}
}
