/*
 * Carries display data for sharing: a status code, an isalert string and a contents section. That
 * section holds title and body text, their colours, and an integer start and end pair. Values are
 * stored as given, with no parsing or checks.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

public class ShareText implements Serializable {

    private ContentsEntity contents;
    /**
     * This is a string, not a boolean, so callers compare its text. It stays null until set.
     */
    private String isalert;
    private int status;

    public void setContents(ContentsEntity contents) {
        this.contents = contents;
    }

    public void setIsalert(String isalert) {
        this.isalert = isalert;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ContentsEntity getContents() {
        return contents;
    }

    public String getIsalert() {
        return isalert;
    }

    public int getStatus() {
        return status;
    }

    /**
     * This is an inner class, so building one needs an existing ShareText, as in share.new
     * ContentsEntity().
     */
    public class ContentsEntity {

        private String title;
        /**
         * Colours are kept as strings, and no colour format is parsed or validated here.
         */
        private String title_color;
        private String content_color;
        private String content;
        /**
         * These default to 0 when unset and are stored as given. Nothing checks that start is not
         * after end, or that either value lies within content's length.
         */
        private int content_start;
        private int content_end;

        public void setTitle(String title) {
            this.title = title;
        }

        public void setTitle_color(String title_color) {
            this.title_color = title_color;
        }

        public void setContent_color(String content_color) {
            this.content_color = content_color;
        }

        public void setContent(String content) {
            this.content = content;
        }


        public String getTitle() {
            return title;
        }

        public String getTitle_color() {
            return title_color;
        }

        public String getContent_color() {
            return content_color;
        }

        public String getContent() {
            return content;
        }

        public int getContent_start() {
            return content_start;
        }

        public void setContent_start(int content_start) {
            this.content_start = content_start;
        }

        public int getContent_end() {
            return content_end;
        }

        public void setContent_end(int content_end) {
            this.content_end = content_end;
        }
    }
}
