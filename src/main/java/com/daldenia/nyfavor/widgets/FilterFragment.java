/*
 * Base for the drop-down filter dialogs. A subclass supplies a SelectableAdapter, and the caller
 * supplies x, y and optionally a preselected id as arguments. onAttach reads the position and
 * onCreateDialog places the window there. onViewCreated sizes and binds a top list and a sub-list,
 * and onItemClick either opens a row's children in the sub-list or reports the pick to the
 * listener and dismisses.
 */
package com.daldenia.nyfavor.widgets;

import android.app.Activity;
import android.app.Dialog;
import android.os.Bundle;
import android.support.v4.app.DialogFragment;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.SelectableAdapter;

public abstract class FilterFragment extends DialogFragment implements
		AdapterView.OnItemClickListener {

	public static String PARAM_X = "x";

	public static String PARAM_Y = "y";

	public static String PARAM_ID = "id";

	private ListView topList;

	private ListView subList;

	private FilterItemListener listener = null;

	private int xPos;
	private int yPos;

	public final void setFilterListener(FilterItemListener listener) {
		this.listener = listener;
	}

	/**
	 * Subclasses build this adapter in their onAttach after calling super, so it exists by the
	 * time onViewCreated binds it.
	 */
	protected abstract SelectableAdapter getAdapter();

	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		Bundle params = getArguments();
		// Both coordinates are required, and a missing one throws as soon as the fragment
		// attaches.
		if (params == null
				|| params.containsKey(PARAM_X) == false
				|| params.containsKey(PARAM_Y) == false) {
			throw new IllegalArgumentException("必须设定列表显示的x,y坐标，PARAM_X、PARAM_Y参数");
		}

		this.xPos = params.getInt(PARAM_X);
		this.yPos = params.getInt(PARAM_Y);
	}

	@Override
	public Dialog onCreateDialog(Bundle savedInstanceState) {
		Dialog dialog = new Dialog(getActivity());
		dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
		dialog.setCanceledOnTouchOutside(true);

		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();
		// The window is anchored at the top-left, so x and y act as offsets from that corner.
		params.gravity = Gravity.TOP | Gravity.LEFT;
		params.x = this.xPos;
		params.y = this.yPos;
		return dialog;
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup viewGroup,
			Bundle savedInstanceState) {
		return inflater.inflate(R.layout.fragment_filter_listview,
				viewGroup);
	}

	@Override
	public void onItemClick(AdapterView parent, View view, int position,
			long id) {
		//第一级列表的点击,如果有子列表就显示子列表
		if (parent == topList && getAdapter().hasChildren(position)) {
			subList.setAdapter(getAdapter().getChildAdapter(position));
			subList.setVisibility(View.VISIBLE);
		} else {
			// This branch handles top rows without children and every sub-list tap, since the
			// sub-list is never topList.
			Object object = parent.getAdapter().getItem(position);
			if (listener != null) {
				listener.onItemSelected(object);
			}
			getDialog().dismiss();
		}
	}

	@Override
	public void onViewCreated(View rootView, Bundle savedInstanceState) {
		super.onViewCreated(rootView, savedInstanceState);

		View filterLayout = rootView.findViewById(R.id.filter_layout);
		ViewGroup.LayoutParams layoutParams = filterLayout.getLayoutParams();
		DisplayMetrics metrics = getResources().getDisplayMetrics();
		// The height is a golden-ratio share of the screen: a 1920 px tall screen gives 1186 px.
		layoutParams.height = (int) (metrics.heightPixels * 0.618);

		topList = (ListView) rootView.findViewById(R.id.listview1);
		subList = (ListView) rootView.findViewById(R.id.listview2);
		
		topList.getLayoutParams().width = (int) (metrics.widthPixels * 0.5);
		subList.getLayoutParams().width = (int) (metrics.widthPixels * 0.5);
		
		topList.setAdapter(getAdapter());
		topList.setOnItemClickListener(this);
		subList.setOnItemClickListener(this);

		// 需要显示某个选中的小类
		Bundle bundle = getArguments();
		// getPositions gives the top-level row and then the sub-row, with -1 meaning there is no
		// sub-row.
		if (bundle != null && bundle.containsKey(PARAM_ID)) {
			int id = bundle.getInt(PARAM_ID);
			int[] positions = getAdapter().getPositions(id);
			topList.setSelection(positions[0]);
			topList.setItemChecked(positions[0], true);
			// A real sub-row needs the parent's children loaded before that row can be scrolled to
			// and checked.
			if (positions[1] != -1) {
				subList.setAdapter(getAdapter().getChildAdapter(positions[0]));
				subList.setVisibility(View.VISIBLE);
				subList.setSelection(positions[1]);
				subList.setItemChecked(positions[1], true);
			}
		}
	}
}
