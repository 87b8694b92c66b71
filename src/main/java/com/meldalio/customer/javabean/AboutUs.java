/*
 * Holds the about-us reply: one content object with four text fields, read only through getters.
 */
package com.meldalio.customer.javabean;

/**
 * Reply of ApiConfig.aboutUrl.
 */
public class AboutUs {
    private ContentEntity content;

    public ContentEntity getContent() {
        return content;
    }

    /**
     * kefu is the service phone number, dashes allowed.
     */
    public class ContentEntity {
        /**
         * ContentEntity is a non-static inner class, so every instance is tied to an enclosing
         * AboutUs.
         */
        private String weixin;
        private String weibo;
        private String kefu;
        private String hezuo;

        public String getWeixin() {
            return weixin;
        }

        public String getWeibo() {
            return weibo;
        }

        public String getKefu() {
            return kefu;
        }

        public String getHezuo() {
            return hezuo;
        }
    }
}
