/*
 * Hosts five tabs, each a fragment kept in a TabInfo slot, and switches between them by hiding the
 * shown fragment and adding or showing the chosen one, so every tab keeps its fragment once
 * created. setupContent reads tabGroup, which initData sets, so initData must have run first. The
 * activity also registers a DownloadReceiver for finished downloads, starts an update check on a
 * fresh start, sets the action bar title for ActionHandler callers and turns a second back press
 * within three seconds into an exit.
 */
package com.daldenia.nyfavor;

import android.app.DownloadManager;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.ActionBar;
import android.view.KeyEvent;
import android.view.View;
import android.widget.RadioGroup;

import com.daldenia.nyfavor.base.ActionHandler;
import com.daldenia.nyfavor.base.BaseActivity;
import com.daldenia.nyfavor.callback.ApiClient;
import com.daldenia.nyfavor.fragment.ActivityListFragment;
import com.daldenia.nyfavor.fragment.HomeFragment;
import com.daldenia.nyfavor.fragment.MineFragment;
import com.daldenia.nyfavor.fragment.MoreFragment;
import com.daldenia.nyfavor.fragment.SellerListFragment;
import com.daldenia.nyfavor.util.LocationUtils;
import com.daldenia.nyfavor.util.ToastUtils;

public class MainActivity extends BaseActivity
        implements View.OnClickListener, RadioGroup.OnCheckedChangeListener, ActionHandler {
    /**
     * Time in ms of the last back press that showed the prompt; it starts at 0, so the first press
     * always prompts.
     */
    private long lastBackPressTime;
    private DownloadReceiver receiver;

	// tab container
	private RadioGroup tabGroup;
    /**
     * Index order matches the radio ids mapped in onCheckedChanged; setupContent fills class and
     * tag, and fragments are created lazily on first selection.
     */
    private TabInfo[] tabs = new TabInfo[] { new TabInfo(), new TabInfo(), new TabInfo(), new TabInfo(), new TabInfo() };
	
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected final void initViews() {
        // 支持自定义样式的ActionBar
        getSupportActionBar().setDisplayShowCustomEnabled(true);
        getSupportActionBar().setDisplayShowTitleEnabled(true);
        // 设置主界面layout
        setContentView(R.layout.activity_main);

    }

    @Override
    protected final void setupContent(Bundle savedInstanceState) {
        // Registered here and unregistered in onDestroy, so the receiver lives exactly as long as
        // this activity.
        IntentFilter filter = new IntentFilter(DownloadManager.ACTION_DOWNLOAD_COMPLETE);
        receiver = new DownloadReceiver(this);
        registerReceiver(receiver, filter);
        // A saved state means the activity is being recreated, so the update check runs only on a
        // fresh start.
        if (savedInstanceState == null) {
            // check new version
            ApiClient.getInstance().checkUpdate(this, new UpdateCallback(this));
        }

        tabs[0].fragmentClass = HomeFragment.class;
        tabs[0].tag = "MainPagerFragment";
        
        tabs[1].fragmentClass = SellerListFragment.class;
        tabs[1].tag = "SellerFragment";
        
        tabs[2].fragmentClass = ActivityListFragment.class;
        tabs[2].tag ="ActivityListFragment";
        
        tabs[3].fragmentClass = MineFragment.class;
        tabs[3].tag = "MineFragment";

        tabs[4].fragmentClass = MoreFragment.class;
        tabs[4].tag ="MoreFragment";
        
        // After recreation the fragment manager has restored the tabs' fragments; they are removed
        // so that a tab adds its new fragment alone and not over the restored one.
        if (savedInstanceState != null) {
            FragmentTransaction transaction = getSupportFragmentManager().beginTransaction();
            for (TabInfo tab : tabs) {
                Fragment restored = getSupportFragmentManager().findFragmentByTag(tab.tag);
                if (restored != null) transaction.remove(restored);
            }
            transaction.commit();
        }
        // The listener is attached after this check, so it fires no callback; the direct call
        // below shows the home tab instead.
        tabGroup.check(R.id.main_page);
        tabGroup.setOnCheckedChangeListener(this);
        
        // The group's tag is still unset here, so it differs from the home tag and the home
        // fragment is put in the container.
        onCheckedChanged(tabGroup, R.id.main_page);
    }

    @Override
    public final boolean handleAction(int actionId) {
        // actionId is used as a string resource id for the title; the result is false only when
        // there is no action bar.
        boolean success = false;
        ActionBar actionBar = getSupportActionBar();
        if (actionBar != null) {
            actionBar.setTitle(actionId);
            success = true;
        }
        return success;
    }

    @Override
	public final boolean handleTextAction(String label) {
	    boolean success = false;
        ActionBar actionBar = getSupportActionBar();
	    if (null != actionBar) {
	        actionBar.setTitle(label);
	        success = true;
	    }
	    return success;
	}
	
	@Override
	protected final void initData() {
		tabGroup = (RadioGroup) this.findViewById(R.id.main_tab);
	}

	@Override
	public void onClick(View v) {
		
	}

    @Override
    public void onCheckedChanged(RadioGroup group, int checkedId) {
    	// The group's view tag holds the tag of the tab now shown and is null before the first
    	// switch.
    	String currentTag = (String) group.getTag();
    	TabInfo toTab;
        switch(checkedId){
        case R.id.main_page:
        	toTab = tabs[0];
            break;
        case R.id.seller:
           toTab = tabs[1];
            break;
        case R.id.activity:
        	toTab = tabs[2];
            break;
        case R.id.mine:
        	toTab = tabs[3];
            break;
        case R.id.more:
        	toTab = tabs[4];
            break;
         // Unknown ids fall back to the home tab.
         default:
        	 toTab = tabs[0];
        	 break;
         }
        // Selecting the tab that is already shown does nothing.
        if (!toTab.tag.equals(currentTag)) {
        	try {
        		group.setTag(toTab.tag);
        		if (toTab.fragment == null) {
        			// Created by reflection once per tab and reused afterwards, which needs an
        			// accessible no-argument constructor.
        			toTab.fragment = (Fragment) toTab.fragmentClass.newInstance();
        		}
        		
        		FragmentManager fm = this.getSupportFragmentManager();
                Fragment fromFragment = fm.findFragmentByTag(currentTag);
                Fragment toFragment = toTab.fragment;
                // Example: with home shown, the first tap on seller takes the middle branch (hide
                // home, add seller); tapping home again takes the last branch (hide seller, show
                // home); the first branch runs only when nothing is shown yet.
                if (fromFragment == null) {
                	fm.beginTransaction().add(R.id.container, toFragment, toTab.tag).commit();
                } else if(!toFragment.isAdded()) {
                	fm.beginTransaction().hide(fromFragment).add(R.id.container, toFragment, toTab.tag).commit();
                } else {
                	fm.beginTransaction().hide(fromFragment).show(toFragment).commit();
                }
			} catch (InstantiationException e) {
				e.printStackTrace();
			} catch (IllegalAccessException e) {
				e.printStackTrace();
			}
        }

    }

    @Override
    protected void onDestroy() {
        // Undoes the registration from setupContent, stops LocationUtils and cancels ApiClient
        // requests made with this activity.
        unregisterReceiver(receiver);
        LocationUtils.getInstance().stop();
        ApiClient.cancelRequests(this);
        super.onDestroy();
    }
    
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {

		if (keyCode == KeyEvent.KEYCODE_BACK && event.getAction() == KeyEvent.ACTION_DOWN) {
			long currentBackPressTime = System.currentTimeMillis();
			// Example: presses at 10000 ms and 12500 ms are 2500 ms apart, so the second exits; at
			// 10000 and 14000 the second only prompts again and becomes the new reference.
			if (currentBackPressTime - lastBackPressTime > 3000) {
				//拦截事件消费掉，不给父窗口处理,判定时间间隔大于3秒，认为误操作，继续执行
				ToastUtils.showShort("请在按一次返回退出");
				lastBackPressTime = currentBackPressTime;
			} else {
				finish();
                System.exit(0);
			}
			// Consumed in both branches, so the superclass never handles a back key down.
			return true;
		}
		return super.onKeyDown(keyCode, event);
	}

}
