/*
 * Serializable wrapper of a list of ContentEntity coupons plus an int status. Unlike Coupon, each
 * ContentEntity keeps price and couponStatus as Strings, adds an int kind and a limit_config
 * String, and is a non-static inner class that needs a NewCoupon instance to be created.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;
import java.util.List;

public class NewCoupon implements Serializable {
    /**
     * Stored by reference and null until set; callers should null-check before iterating.
     */
    private List<ContentEntity> content;
    private int status;
    public void setContent(List<ContentEntity> content) {
        this.content = content;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public List<ContentEntity> getContent() {
        return content;
    }

    public int getStatus() {
        return status;
    }

    public class ContentEntity implements Serializable {
        private String price;
        private String c_type;
        private String couponStatus;
        private String e_time;
        private String type;

        /**
         * Returns limit_config, which is declared further down; field order does not matter to
         * method bodies, so accessors may precede their fields as they do here.
         */
        public String getLimit_config() {
            return limit_config;
        }

        public void setLimit_config(String limit_config) {
            this.limit_config = limit_config;
        }

        /**
         * An int, so a missing kind reads as 0.
         */
        private int kind;

        public int getKind() {
            return kind;
        }

        public void setKind(int kind) {
            this.kind = kind;
        }

        /**
         * a_time and limit_config are ordinary fields despite sitting below some accessors.
         */
        private String a_time;
        private String limit_config;

        public void setA_time(String a_time) {
            this.a_time = a_time;
        }
        public void setPrice(String price) {
            this.price = price;
        }
        public void setC_type(String c_type) {
            this.c_type = c_type;
        }
        public void setCouponStatus(String couponStatus) {
            this.couponStatus = couponStatus;
        }
        public void setE_time(String e_time) {
            this.e_time = e_time;
        }
        public void setType(String type) {
            this.type = type;
        }
        public String getA_time() {
            return a_time;
        }

        public String getPrice() {
            return price;
        }

        public String getC_type() {
            return c_type;
        }

        public String getCouponStatus() {
            return couponStatus;
        }

        public String getE_time() {
            return e_time;
        }

        public String getType() {
            return type;
        }
    }



}
