package com.daldenia.nyfavor.activity;

import android.view.View;

/**
 * Keeps the ChangeBoundPhone screen it was created for in phone.
 */
final class ChangeBoundPhoneSubmitListener implements android.view.View.OnClickListener {
	final ChangeBoundPhone phone;
	
	ChangeBoundPhoneSubmitListener(ChangeBoundPhone changeboundphone) {
		super();
		phone = changeboundphone;
	}
	
	public final void onClick(View view)
	{
		System.out.println("我点击了mSubmit");
	}

}
