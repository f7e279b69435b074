/*
 * Wraps one list item's data with an int view type, both fixed at construction; getT and getValue
 * return the same object.
 */
package com.garberen.bean;

/**
 * 多类型列表的条目: 数据和它的条目类型
 */
public class RecycleViewItemData<T> {

    private T t;
    private int type;

    public RecycleViewItemData(T t, int type) {
        this.t = t;
        this.type = type;
    }

    public T getT() {
        return t;
    }

    /** 同 getT() */
    public T getValue() {
        return t;
    }

    public int getType() {
        return type;
    }
}
