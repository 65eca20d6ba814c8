package com.daldenia.nyfavor.activity;

import android.view.View;

/**
 * Keeps the ChangeBoundPhone screen it was created for in activity.
 */
final class ChangeBoundPhoneSubmitListener implements View.OnClickListener {
	final ChangeBoundPhone activity;
	
	ChangeBoundPhoneSubmitListener(ChangeBoundPhone activity) {
		this.activity = activity;
	}
	
	public final void onClick(View view)
	{
		System.out.println("我点击了mSubmit");
	}

}
