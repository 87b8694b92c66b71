/*
 * Holds the payment summary of a card or gift order: a status and one nested GiftOrder. payment,
 * userMoney and price are floats, but coupon stays text. Any sum that mixes them must therefore
 * test coupon for emptiness and then parse it. Every value is read through getters only.
 */
package com.meldalio.customer.javabean;

/**
 * Reply of ApiConfig.payInfoUrl (a card or gift order).
 */
public class GiftPayInfo {
    private int status;
    private GiftOrder order;

    public int getStatus() {
        return status;
    }

    public GiftOrder getOrder() {
        return order;
    }

    /**
     * coupon is the amount of the coupon in use, empty when none.
     */
    public class GiftOrder {
        /**
         * GiftOrder is a non-static inner class, so each instance belongs to a GiftPayInfo.
         */
        private String id;
        private String coupon;
        private String couponName;
        private float payment;
        private float userMoney;
        private float price;
        private String serviceName;
        private int serviceType;

        public String getId() {
            return id;
        }

        public String getCoupon() {
            return coupon;
        }

        public String getCouponName() {
            return couponName;
        }

        public float getPayment() {
            return payment;
        }

        public float getUserMoney() {
            return userMoney;
        }

        public float getPrice() {
            return price;
        }

        public String getServiceName() {
            return serviceName;
        }

        public int getServiceType() {
            return serviceType;
        }
    }
}
