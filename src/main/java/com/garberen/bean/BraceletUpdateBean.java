/*
 * Version-check reply with getters only; nothing here sets the fields, which stay 0 or null until
 * deserialization fills them.
 */
package com.garberen.bean;

import java.util.List;

/**
 * 手环固件版本检查的返回: result 0 没有新固件, 1 有新固件 (param 列出各部件)
 */
public class BraceletUpdateBean {

    private int result;
    private List<ParamBean> param;

    public int getResult() {
        return result;
    }

    public List<ParamBean> getParam() {
        return param;
    }

    /** 一个可升级的部件: 类型 (如 "mcu")、下载地址和新版本号 */
    public static class ParamBean {

        private String type;
        private String url;
        /**
         * Kept as text; nothing here parses or compares it.
         */
        private String newVersion;

        public String getType() {
            return type;
        }

        public String getUrl() {
            return url;
        }

        public String getNewVersion() {
            return newVersion;
        }
    }
}
