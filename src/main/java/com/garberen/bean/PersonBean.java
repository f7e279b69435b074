package com.garberen.bean;

/**
 * 登录用户: the user fields of PersonResultBean.ResultBean, with the err code that the login,
 * save and bind answers carry.
 */
public class PersonBean extends PersonResultBean.ResultBean {

    private int err;

    public int getErr() {
        return err;
    }
}
