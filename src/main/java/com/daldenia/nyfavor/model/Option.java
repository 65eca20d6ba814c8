/*
 * Setting option pairing an int value with a display label, filled only through setters.
 */
package com.daldenia.nyfavor.model;

import java.io.Serializable;

/** 设置选项对象 */
public final class Option implements Serializable {

    /** 选项值 */
    private int value;
    /** 选项标签 */
    private String label;


    /**
     * Returns the value field; there is no separate id field behind this getter.
     */
    public final int getId() {
        return value;
    }

    public final void setLabel(String label) {
        this.label = label;
    }

    public final void setValue(int value) {
        this.value = value;
    }

    public final String getLabel() {
        return label;
    }

}
