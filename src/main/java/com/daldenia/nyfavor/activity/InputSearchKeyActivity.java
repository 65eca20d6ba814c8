/*
 * Search input screen with a keyword field, a search button and a grid backed by a history list.
 * setupContent binds the adapter to that list and gives the button a SearchKeyClickListener that
 * holds this activity. Up navigation finishes the screen.
 */
package com.daldenia.nyfavor.activity;

import android.os.Bundle;
import android.view.MenuItem;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.adapter.SearchTotalAdapter;
import com.daldenia.nyfavor.base.BaseActivity;

import java.util.ArrayList;
import java.util.List;

public class InputSearchKeyActivity extends BaseActivity {

    private Button searchButton;

	private GridView historyGrid;

    EditText keywordEdit;

	/**
	 * Starts empty; the adapter receives this same list instance through setItems.
	 */
	private List history = new ArrayList();

    private SearchTotalAdapter historyAdapter;

    @Override
    protected final void initViews() {
        setContentView(R.layout.activity_input_search_key);
        getSupportActionBar().setDisplayHomeAsUpEnabled(true);

    }

    @Override
    protected final void setupContent(Bundle savedInstanceState) {
		// The adapter is built with the application context rather than the activity.
		historyAdapter = new SearchTotalAdapter(getApplication());
		historyAdapter.setItems(history);
		historyGrid.setAdapter(historyAdapter);

        searchButton.setOnClickListener(new SearchKeyClickListener(this));
    }

    @Override
    protected final void initData() {
        keywordEdit = (EditText) findViewById(R.id.edittext);
        searchButton = (Button) findViewById(R.id.btn);
		historyGrid = (GridView) findViewById(R.id.gridview);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean result;
        switch (item.getItemId()) {
            // Home returns true without calling super, which marks the event as handled here.
            case android.R.id.home:
                finish();
                result = true;
                break;
            default:
                result = super.onOptionsItemSelected(item);
                break;
        }
        return result;
    }


}
