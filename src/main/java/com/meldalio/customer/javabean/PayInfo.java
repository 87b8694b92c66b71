/*
 * Holds the payment summary of a service order together with its technician. The order's payment,
 * coupon and balance are floats ready for arithmetic, unlike GiftPayInfo, where coupon is text.
 * The technician part carries a name, a float star and a service count.
 */
package com.meldalio.customer.javabean;

/**
 * Reply of ApiConfig.payInfoV11Url.
 */
public class PayInfo {
    private int status;
    private OrderEntity order;
    private PersonnelEntity personnel;

    public int getStatus() {
        return status;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public PersonnelEntity getPersonnel() {
        return personnel;
    }

    /**
     * cleanType 1 is a real-time order; userMoney is the balance.
     */
    public class OrderEntity {
        private String serviceName;
        private String time;
        /**
         * payment and userMoney are both floats, so comparing the balance with the amount needs no
         * parsing.
         */
        private float payment;
        private float coupon;
        private String couponName;
        private float userMoney;
        /**
         * cleanType and serviceType are ints compared by value; serviceType has the same int type
         * as serviceType in GiftPayInfo's order.
         */
        private int cleanType;
        private int serviceType;

        public String getServiceName() {
            return serviceName;
        }

        public String getTime() {
            return time;
        }

        public float getPayment() {
            return payment;
        }

        public float getCoupon() {
            return coupon;
        }

        public String getCouponName() {
            return couponName;
        }

        public float getUserMoney() {
            return userMoney;
        }

        public int getCleanType() {
            return cleanType;
        }

        public int getServiceType() {
            return serviceType;
        }
    }

    /**
     * It has the same shape as OrderDetails.PersonnelEntity, without the phone field.
     */
    public class PersonnelEntity {
        private String name;
        private float star;
        private String serviceCount;

        public String getName() {
            return name;
        }

        public float getStar() {
            return star;
        }

        public String getServiceCount() {
            return serviceCount;
        }
    }
}
