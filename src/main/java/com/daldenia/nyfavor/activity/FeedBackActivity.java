/*
 * Lets the user type feedback and submit it through a FeedBackClickListener that holds this
 * activity. Any request still tagged with this activity is cancelled in onDestroy.
 */
package com.daldenia.nyfavor.activity;

import android.os.Bundle;
import android.widget.Button;
import android.widget.EditText;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;

public class FeedBackActivity extends BaseActivity {

    private Button submitButton;

    /**
     * Package-private, unlike the button, so other classes in this package can reach the typed
     * text.
     */
    EditText contentEdit;

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_feed_back);
    }

    @Override
    protected final void setupContent(Bundle savedInstanceState) {
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);
        submitButton.setOnClickListener(new FeedBackClickListener(this));
    }

    @Override
    protected final void initData() {
        contentEdit = (EditText) findViewById(R.id.edittext);
        submitButton = (Button) findViewById(R.id.submit);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        ApiClient.getInstance().cancelRequests(this);
    }

}
