package com.garberen.bean;

public class EventBusBean extends NetResult {
    /**
     * These fields have package access, so any class in com.garberen.bean can read or write them
     * without the accessors.
     */
    boolean isStart;
    int position;


    public int getPosition() {
        return position;
    }

    public void setPosition(int position) {
        this.position = position;
    }

    public boolean isStart() {
        return isStart;
    }

    public void setStart(boolean start) {
        isStart = start;
    }
}
