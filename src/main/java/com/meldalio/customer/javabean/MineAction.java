/*
 * Holds one page of activity entries: a status and a list of nested items with title, text, image,
 * link, and start and end times.
 */
package com.meldalio.customer.javabean;

import java.util.List;

/**
 * Reply of ApiConfig.getMessageUrl with type 1: one page of activities.
 */
public class MineAction {
    private int status;
    private List<ContentEntity> content;

    public int getStatus() {
        return status;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    public class ContentEntity {
        private String title;
        /**
         * content here is the entry's text, not the outer list field of the same name.
         */
        private String content;
        private String img;
        private String href;
        /**
         * startTime and endTime are strings, so any date comparison parses them first.
         */
        private String startTime;
        private String endTime;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getImg() {
            return img;
        }

        public String getHref() {
            return href;
        }

        public String getStartTime() {
            return startTime;
        }

        public String getEndTime() {
            return endTime;
        }
    }
}
