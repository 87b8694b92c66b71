/*
 * Holds the pre-payment reply for either payment route. The top-level strings describe the order,
 * its amount, the return link and the screen to open afterwards. The nested ContentEntity carries
 * the signed request fields for the WeChat route. Callers decide the route from orderId, so they
 * must test it for emptiness before reading content.
 */
package com.meldalio.customer.javabean;

/**
 * Reply of ApiConfig.payBeforeUrl. pass is the class name of the screen to open once paid.
 * A non-empty orderId pays by Alipay, else content pays by WeChat.
 */
public class NewPayInfo {
    private int status;
    private String orderId;
    private String productName;
    private String productDescription;
    /**
     * amount is text, so any numeric check parses it first.
     */
    private String amount;
    private String notifyUrl;
    private String pass;
    private String url;
    private ContentEntity content;

    public int getStatus() {
        return status;
    }

    public String getOrderId() {
        return orderId;
    }

    public String getProductName() {
        return productName;
    }

    public String getProductDescription() {
        return productDescription;
    }

    public String getAmount() {
        return amount;
    }

    public String getNotifyUrl() {
        return notifyUrl;
    }

    public String getPass() {
        return pass;
    }

    public String getUrl() {
        return url;
    }

    public ContentEntity getContent() {
        return content;
    }

    public class ContentEntity {
        private String appid;
        private String partnerid;
        private String prepayid;
        private String noncestr;
        private String timestamp;
        /**
         * The name is packages because package is a reserved Java word and cannot name a field.
         */
        private String packages;
        private String sign;

        public String getAppid() {
            return appid;
        }

        public String getPartnerid() {
            return partnerid;
        }

        public String getPrepayid() {
            return prepayid;
        }

        public String getNoncestr() {
            return noncestr;
        }

        public String getTimestamp() {
            return timestamp;
        }

        public String getPackages() {
            return packages;
        }

        public String getSign() {
            return sign;
        }
    }
}
