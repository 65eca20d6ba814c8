/*
 * Base fragment that requires an ActionBarActivity host, exposes that host's support action bar
 * and forwards actions to the host when it implements ActionHandler. Subclasses supply two hooks.
 * initViews runs from onViewCreated with the content view. restoreState runs from
 * onViewStateRestored, which the framework calls afterwards, so views are already found when state
 * is restored.
 */
package com.daldenia.nyfavor.base;

import android.app.Activity;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBar;
import android.support.v7.app.ActionBarActivity;
import android.view.View;

public abstract class ActionBarFragment extends Fragment
{
	
	private ActionHandler actionHandler;
	private ActionBarActivity activity;

	/**
	 * Returns false when the host does not implement ActionHandler, so callers treat the action as
	 * unhandled.
	 */
	protected final boolean handleAction(int actionId) {
		return actionHandler != null ? actionHandler.handleAction(actionId) : false;
	}
	
	protected final boolean handleTextAction(String action) {
		return actionHandler != null ? actionHandler.handleTextAction(action) : false;
	}

	public final ActionBar getActionBar() {
		return activity != null ? activity.getSupportActionBar() : null;
	}
	
	@Override
	public void onAttach(Activity activity) {
		super.onAttach(activity);
		
		// Fails at attach time instead of at the later cast.
		if(!(activity instanceof ActionBarActivity))
			throw new IllegalArgumentException("该Fragment的父Activity必须为ActionBarActivity类型");
		
		
		if (activity instanceof ActionHandler)
			actionHandler = (ActionHandler) activity;

		this.activity = (ActionBarActivity) activity;
	}


	@Override
	public void onViewCreated(View view, Bundle savedInstanceState) {
		super.onViewCreated(view, savedInstanceState);
		initViews(view);
	}

	@Override
	public void onViewStateRestored(Bundle savedInstanceState) {
		super.onViewStateRestored(savedInstanceState);
		restoreState(savedInstanceState);
	}

	protected abstract void initViews(View contentView);

	
	protected abstract void restoreState(Bundle savedInstanceState);
}
