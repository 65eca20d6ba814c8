/*
 * Process-wide store of the user's selected area, kept in the private "area" SharedPreferences
 * file. init must be given the Application context before setArea or getArea, which otherwise
 * throw. setArea first notifies every registered AreaListener and then writes the id and name.
 * getArea reads them back and falls back to a whole-city default.
 */
package com.daldenia.nyfavor.util;

import android.app.Application;
import android.content.Context;
import android.content.SharedPreferences;

import com.daldenia.nyfavor.model.Area;

import java.util.ArrayList;
import java.util.List;

public final class AreaManager {

    private static AreaManager instance = null;
    private Context context;
    /**
     * Raw list of AreaListener: adding the same listener twice makes it notified twice, and
     * removeListener drops one occurrence.
     */
    private List listeners = new ArrayList();

    private AreaManager() {
        // 保留
    }
    
    public static AreaManager getInstance() {
        if(instance == null) {
            instance = new AreaManager();
        }
        
        return instance;
    }
    
    private void checkInitialized() {
        if(this.context == null) {
            throw new IllegalArgumentException("使用前必须先调用init函数初始化");
        }
    }
    
    private SharedPreferences getPreferences() {
        return this.context.getSharedPreferences("area", Context.MODE_PRIVATE);
    }
    
    public final void init(Context context) {
        // Only an Application instance is accepted, so the singleton never holds on to an
        // Activity.
        if(context == null || !(context instanceof Application)) {
            throw new IllegalArgumentException("必须传入有效的Application Context对象");
        }
        
        this.context = context;
    }
    
    public final void setArea(Area area) {
        checkInitialized();
        
        // Null is ignored: no listener is called and nothing is stored. Listeners run before the
        // commit, so calling getArea inside onAreaChanged still returns the previous area.
        if (area != null) {
            // 通知监听者区域已变更
            int size = this.listeners.size();
            for(int i=0; i<size; i++) {
                AreaListener listener = (AreaListener)this.listeners.get(i);
                listener.onAreaChanged(area);
            }
            
            // 更新到sharedpreference
            SharedPreferences preference =  getPreferences();
            SharedPreferences.Editor editor = preference.edit();
            editor.putInt("area_id", area.getId());
            editor.putString("area_name", area.getName());
            editor.commit();
        }
    }
    
    public final void addListener(AreaListener listener) {
        if(listener != null) {
            this.listeners.add(listener);
        }
    }
    
    public final Area getArea() {
        checkInitialized();
        
        SharedPreferences pref = this.getPreferences();
        
        Area area = new Area();
        area.setId(-1);
        
        // Both keys must exist, or the -1 sentinel stays. A stored id of -1 also maps to the
        // default below, so with nothing saved the result is id 0 named "全城".
        if(pref.contains("area_name") && pref.contains("area_id")) {
            area.setId(pref.getInt("area_id", -1));
            area.setName(pref.getString("area_name", ""));
        }
        
        // 读取不到区域信息，默认为全城
        if(area.getId() == -1) {
            area.setId(0);
            area.setName("全城");
        }

        return area;
    }
    
    public final void removeListener(AreaListener listener) {
        if(listener != null) {
            this.listeners.remove(listener);
        }
    }
}
