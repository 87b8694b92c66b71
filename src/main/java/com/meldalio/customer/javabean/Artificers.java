/*
 * Wraps the technician list reply: a status code and the technicians, each with id, image, name,
 * num and a text rating.
 */
package com.meldalio.customer.javabean;

import java.util.List;

/**
 * Reply of ApiConfig.userV2Url + "assignPersonnel": the technicians to choose from.
 */
public class Artificers {
    private int status;
    private List<ContentEntity> content;

    public int getStatus() {
        return status;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * star is the rating as text, e.g. "4.5".
     */
    public class ContentEntity {
        /**
         * Every field is a string, so star must be parsed before any numeric use, for example
         * "4.5" to 4.5f.
         */
        private String id;
        private String img;
        private String name;
        private String num;
        private String star;

        public String getId() {
            return id;
        }

        public String getImg() {
            return img;
        }

        public String getName() {
            return name;
        }

        public String getNum() {
            return num;
        }

        public String getStar() {
            return star;
        }
    }
}
