/*
 * Holds the status and the model years, each a nested ContentEntity with a string id and name.
 */
package com.meldalio.customer.javabean;

import java.util.List;

/**
 * Reply of ApiConfig.carYearUrl: the model years of one car type.
 */
public class CarYear {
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
         * Unlike CarType, the id here is a string.
         */
        private String id;
        private String name;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }
    }
}
