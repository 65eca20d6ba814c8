/*
 * Callback that AreaManager.setArea invokes with each non-null area before saving it.
 */
package com.daldenia.nyfavor.util;

import com.daldenia.nyfavor.model.Area;

public interface AreaListener {

    void onAreaChanged(Area area);
}
