/*
 * Holds one page of messages: a status and a list of nested entries, each only a text and a date
 * string.
 */
package com.meldalio.customer.javabean;

import java.util.List;

/**
 * Reply of ApiConfig.getMessageUrl with type 0: one page of messages. data is the date.
 */
public class MineMessage {
    private int status;
    private List<ContentEntity> content;

    public int getStatus() {
        return status;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    public class ContentEntity {
        /**
         * content is the message text, not the outer list field of the same name.
         */
        private String content;
        private String data;

        public String getContent() {
            return content;
        }

        public String getData() {
            return data;
        }
    }
}
