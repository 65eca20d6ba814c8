/*
 * Each tab() call builds a new MainActivity, replaces main with it and returns the fragment found
 * under the given tag. Tests keep main to pause, resume or read the host afterwards.
 */
package com.daldenia.nyfavor.fragment;

import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

import com.daldenia.nyfavor.MainActivity;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;

/** Starts MainActivity as the user does and taps one of its tabs. */
final class Tabs {

    /** The MainActivity that tab() started last. */
    static ActivityController<MainActivity> main;

    /** Taps the tab's radio button and returns the fragment MainActivity shows for it. */
    @SuppressWarnings("unchecked")
    static <T extends Fragment> T tab(int radioId, String tag) {
        // the app's start-up location request answers first, as it does while the guide shows
        shadowOf(Looper.getMainLooper()).idle();
        main = Robolectric.buildActivity(MainActivity.class).setup();
        main.get().findViewById(radioId).performClick();
        FragmentManager fm = main.get().getSupportFragmentManager();
        // Runs the tab switch's pending transaction so the fragment is attached and can be found
        // by tag.
        fm.executePendingTransactions();
        return (T) fm.findFragmentByTag(tag);
    }
}
