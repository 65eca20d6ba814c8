package com.daldenia.nyfavor.fragment;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v7.app.ActionBarActivity;

import com.daldenia.nyfavor.R;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Holds one tab fragment the way MainActivity's container does. */
public class TabHost extends ActionBarActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setTheme(R.style.AppTheme);
        super.onCreate(savedInstanceState);
    }

    static ActivityController<TabHost> show(Fragment tab) {
        ActivityController<TabHost> host = Robolectric.buildActivity(TabHost.class).setup();
        host.get().getSupportFragmentManager().beginTransaction().add(android.R.id.content, tab).commitNow();
        return host;
    }
}
