/*
 * Holds a numeric code plus one nested ResultBean, each reached through plain getters and setters
 * with no checks. Any value, including a null result, is stored exactly as given.
 */
package com.garberen.bean;

/**
 * 开屏广告页面实例
 */

public class AdvertiseBean extends NetResult {
    private int code;
    private ResultBean result;

    public int getCode() {
        return code;
    }

    public ResultBean getResult() {
        return result;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public void setResult(ResultBean result) {
        this.result = result;
    }

    /**
     * Nested result that also extends NetResult. ctime is a long, while the two description fields
     * and url are strings. Fields that were never set read as 0 or null.
     */
    public static class ResultBean extends NetResult {
        private long ctime;
        private String defaultdes1;
        private String defaultdes2;
        private String url;

        public long getCtime() {
            return ctime;
        }

        public String getDefaultdes1() {
            return defaultdes1;
        }

        public String getDefaultdes2() {
            return defaultdes2;
        }

        public String getUrl() {
            return url;
        }

        public void setCtime(long ctime) {
            this.ctime = ctime;
        }

        public void setDefaultdes1(String defaultdes1) {
            this.defaultdes1 = defaultdes1;
        }

        public void setDefaultdes2(String defaultdes2) {
            this.defaultdes2 = defaultdes2;
        }

        public void setUrl(String url) {
            this.url = url;
        }
    }
}
