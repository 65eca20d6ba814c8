/*
 * Shows a product list filtered by the Category passed in the intent, by hosting one
 * ProductListFragment. onCreate reads the category before super.onCreate because initViews hands
 * it to the fragment as an argument; a missing extra throws.
 */
package com.daldenia.nyfavor.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.support.v7.app.ActionBar;
import android.view.MenuItem;

import com.daldenia.nyfavor.R;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.model.Category;
import com.daldenia.nyfavor.fragment.ProductListFragment;

/**
 * 商品分类列表界面
 * 
 */
public class ProductListActivity extends BaseActivity {
    public static String EXTRA_CATEGORY = "c";
    private Category category;

    @Override
    final protected void initData(){}
    @Override
    final protected void initViews(){
    	
        setContentView(R.layout.activity_productlist);
        ActionBar actionBar = getSupportActionBar();
        actionBar.setDisplayHomeAsUpEnabled(true);
        ProductListFragment productListFragment = new ProductListFragment();
        Bundle bundle = new Bundle();
        // The category reaches the fragment as a Serializable argument under FILTER_ARG.
        bundle.putSerializable(ProductListFragment.FILTER_ARG, category);
        productListFragment.setArguments(bundle);
        FragmentManager fm = getSupportFragmentManager();
        // replace puts a new fragment into the container each time initViews runs.
        fm.beginTransaction().replace(R.id.container, productListFragment)
                .commit();
    }
    @Override
    final protected void setupContent(Bundle savedInstanceState) {
    } 
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data){
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        Intent intent = getIntent();
        if (!intent.hasExtra(EXTRA_CATEGORY)) {
            throw new IllegalArgumentException("必须传入PARAM_CATEGORY参数");
        }
        // A value that is not a Category fails this cast.
        category = (Category) intent.getSerializableExtra(EXTRA_CATEGORY);
        super.onCreate(savedInstanceState);
    }
    @Override
    public void onDestroy() {
        super.onDestroy();
        ApiClient.getInstance().cancelRequests(this);
    }

    /**
     * Home acts like the back key and is reported as handled; other items go to the superclass.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean retValue;

        switch (item.getItemId()) {
        case android.R.id.home:
            onBackPressed();
            retValue = true;
            break;
        default:
            retValue = super.onOptionsItemSelected(item);
        }
        return retValue;
    }
}
