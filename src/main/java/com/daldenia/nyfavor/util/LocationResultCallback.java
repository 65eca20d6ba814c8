/*
 * Receives the success flag and the owner's last point; on failure the point is the previous one.
 */
package com.daldenia.nyfavor.util;

public interface LocationResultCallback {

    void onLocationResult(boolean success, LocationPoint point);
}
