/*
 * Holds the feedback history answer: a numeric returnValue, a message, and a list of chat messages
 * whose time, text, direction and type are all strings. Only returnValue and the list have
 * getters. ChatMsgBean has setters for every field except type, so a message built in code keeps
 * type null.
 */
package com.garberen.bean;

import java.util.List;

/**
 * 意见反馈的历史消息 (feedback_history)
 */
public class FeedBackHistoryBean {

    private int returnValue;
    private String returnMsg;
    private List<ChatMsgBean> returnData;

    public int getReturnValue() {
        return returnValue;
    }

    public List<ChatMsgBean> getReturnData() {
        return returnData;
    }

    /** 一条反馈消息: direction "0" 用户发的, "1" 客服回的; type "1" 带店铺链接 */
    public static class ChatMsgBean {

        private String addtime;
        private String content;
        private String direction;
        /**
         * type has a getter but no setter, so callers compare it as text, and an unset value is
         * null.
         */
        private String type;

        public String getAddtime() {
            return addtime;
        }

        public void setAddtime(String addtime) {
            this.addtime = addtime;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getDirection() {
            return direction;
        }

        public void setDirection(String direction) {
            this.direction = direction;
        }

        public String getType() {
            return type;
        }
    }
}
