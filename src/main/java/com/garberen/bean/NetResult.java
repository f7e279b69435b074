package com.garberen.bean;

import java.io.Serializable;

/**
 * 接口返回结果基类: err is the error code of the old user and record answers (0 = ok).
 */
public class NetResult implements Serializable {

    private int err;

    public int getErr() {
        return err;
    }

    public void setErr(int err) {
        this.err = err;
    }
}
