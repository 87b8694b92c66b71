/*
 * Price list for one service type, read from the reply and only read afterwards: there are no
 * setters, so reflection fills every field, nested entries included. Each ContentsEntity is one
 * service that can be chosen, homeFiled is the optional extra that isHome switches on, and the
 * buyCard texts describe a card offer shown alongside. Prices are kept as strings, exactly as
 * sent.
 */
package com.meldalio.customer.javabean;

import java.util.List;

/**
 * Reply of ApiConfig.servicePriceUrl: the services of one type and their prices.
 * isCarTypeId "isNull" drops the selected car; url and title are the service detail page.
 */
public class ServicePrice {
    private int status;
    private List<ContentsEntity> contents;
    private HomeFiledEntity homeFiled;
    private int isHome;
    /**
     * Compared as text: the string "isNull", not a null reference, is what drops the selected car.
     */
    private String isCarTypeId;
    private String buyCardUrl;
    private String buyCardUrlTitle;
    private String buyCardUrlDesc;
    private String title;
    private String url;

    public int getStatus() {
        return status;
    }

    public List<ContentsEntity> getContents() {
        return contents;
    }

    public HomeFiledEntity getHomeFiled() {
        return homeFiled;
    }

    public int getIsHome() {
        return isHome;
    }

    public String getIsCarTypeId() {
        return isCarTypeId;
    }

    public String getBuyCardUrl() {
        return buyCardUrl;
    }

    public String getBuyCardUrlTitle() {
        return buyCardUrlTitle;
    }

    public String getBuyCardUrlDesc() {
        return buyCardUrlDesc;
    }

    public String getTitle() {
        return title;
    }

    public String getUrl() {
        return url;
    }

    /**
     * youlePrice is the price to pay, price the original one; picLing and picOnLing
     * are the icons when selected and not.
     */
    public class ContentsEntity {
        /**
         * Kept as a string, like the prices, so this class never parses it as a number.
         */
        private String serviceID;
        private String name;
        /**
         * Both prices are strings as sent, so comparing or adding them needs parsing first.
         */
        private String price;
        private String youlePrice;
        private String desc;
        private String priceDesc;
        private String picLing;
        private String picOnLing;

        public String getServiceID() {
            return serviceID;
        }

        public String getName() {
            return name;
        }

        public String getPrice() {
            return price;
        }

        public String getYoulePrice() {
            return youlePrice;
        }

        public String getDesc() {
            return desc;
        }

        public String getPriceDesc() {
            return priceDesc;
        }

        public String getPicLing() {
            return picLing;
        }

        public String getPicOnLing() {
            return picOnLing;
        }
    }

    /**
     * The pick-up and drop-off option, shown when isHome is 1.
     */
    public class HomeFiledEntity {
        /**
         * Texts and price of the pick-up option, shown as given; price is a string like the
         * service prices.
         */
        private String title;
        private String content;
        private String price;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public String getPrice() {
            return price;
        }
    }
}
