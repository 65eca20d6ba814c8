/*
 * No-op LocationCallback that LocationUtils.init passes, so its startup request only refreshes the
 * cached location.
 */
package com.daldenia.nyfavor.util;

final class EmptyLocationCallback implements LocationCallback {

    final LocationUtils owner;
    
    EmptyLocationCallback(LocationUtils locationUtils) {
        owner = locationUtils;
    }
    
    @Override
    public final void onLocated() {
    }

}
