/*
 * Notified once after each location attempt, whether or not it succeeded.
 */
package com.daldenia.nyfavor.util;

public interface LocationCallback {

    void onLocated();
}
