/*
 * Pairs a numeric code with a single int data value, both stored and returned unchanged by plain
 * accessors.
 */
package com.garberen.bean;

public class CreatePlanBean extends NetResult {

    private int code;
    private int data;

    public int getCode() {
        return code;
    }

    public int getData() {
        return data;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setData(int data) {
        this.data = data;
    }
}
