/*
 * Holds the prepaid card offer: a status, an info link, and the cards, each with a string id,
 * name, description and float price.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * Reply of ApiConfig.getCardV2Url: the prepaid cards on sale. href is the page about them.
 */
public class PrepayCardList implements Serializable {
    private int status;
    private String href;
    private List<ContentEntity> content;

    public int getStatus() {
        return status;
    }

    public String getHref() {
        return href;
    }

    public List<ContentEntity> getContent() {
        return content;
    }

    /**
     * ContentEntity is Serializable and non-static, so serializing one card also writes its
     * enclosing PrepayCardList.
     */
    public class ContentEntity implements Serializable {
        private String id;
        private String name;
        private String desc;
        private float price;

        public String getId() {
            return id;
        }

        public String getName() {
            return name;
        }

        public String getDesc() {
            return desc;
        }

        public float getPrice() {
            return price;
        }
    }
}
