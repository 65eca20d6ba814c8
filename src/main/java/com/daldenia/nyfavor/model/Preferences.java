/*
 * Personal preference entry with a name, enabled and visible flags, a level and a rank. There is
 * no JSON parsing, so every field is filled through setters.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;

/** 个人偏好设置 */
public final class Preferences implements Serializable {

    /** 选项名称 */
    private String name;
    /** 是否启用，默认false */
    private boolean enabled = false;
    /** 层级 */
    private int level;
    /** 是否可见 */
    private boolean visible;
    /** 排列序号 */
    private int rank;


    public final String getName() {
        return name;
    }

    public final void setName(String name) {
        this.name = name;
    }

    /**
     * Until this is called enabled is false; visible, level and rank likewise start at false or 0
     * as Java field defaults.
     */
    public final void setEnabled(boolean enabled) {
        this.enabled = enabled;
    }

    public final void setLevel(int level) {
        this.level = level;
    }

    public final int getLevel() {
        return level;
    }

    public final void setVisible(boolean visible) {
        this.visible = visible;
    }

    public final void setRank(int rank) {
        this.rank = rank;
    }

    public final boolean isEnabled() {
        return enabled;
    }

    public final boolean isVisible() {
        return visible;
    }

}
