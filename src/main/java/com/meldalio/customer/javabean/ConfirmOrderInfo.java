/*
 * Serializable object tree for the order-confirmation data: the top level holds a base-info block,
 * the coupon in use, a list of detail rows, a state block, a payment block and an int status, and
 * the payment block in turn holds a list of coupon entries. Every nested type is a non-static
 * inner class, so an entity can only be created through an instance of its enclosing class and
 * keeps a hidden reference to it. Setters store references as given and getters hand the same
 * references back; nothing validates, copies or defaults a value.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;
import java.util.List;

/**
 * 确认订单信息
 */
public class ConfirmOrderInfo implements Serializable{

    /**
     * No serialVersionUID is declared, so the JVM derives one from the class shape; adding,
     * removing or retyping a field changes it, and earlier serialized copies then fail to
     * deserialize with InvalidClassException.
     */
    private BaseInfoEntity baseInfo;
    private UseCouponEntity useCoupon;
    /**
     * The list is held by reference: a caller that changes the list returned by getDetailInfo
     * changes this object, and a never-set list stays null, so iterate only after a null check.
     */
    private List<DetailInfoEntity> detailInfo;
    private StateEntity state;
    private PayInfoEntity payInfo;
    /**
     * An int, so an unset status reads as 0 rather than null; callers cannot tell a missing value
     * from an explicit 0.
     */
    private int status;
    public void setBaseInfo(BaseInfoEntity baseInfo) {
        this.baseInfo = baseInfo;
    }
    public void setUseCoupon(UseCouponEntity useCoupon) {
        this.useCoupon = useCoupon;
    }
    public void setDetailInfo(List<DetailInfoEntity> detailInfo) {
        this.detailInfo = detailInfo;
    }
    public void setState(StateEntity state) {
        this.state = state;
    }
    public void setPayInfo(PayInfoEntity payInfo) {
        this.payInfo = payInfo;
    }
    public void setStatus(int status) {
        this.status = status;
    }
    public BaseInfoEntity getBaseInfo() {
        return baseInfo;
    }

    public UseCouponEntity getUseCoupon() {
        return useCoupon;
    }

    public List<DetailInfoEntity> getDetailInfo() {
        return detailInfo;
    }

    public StateEntity getState() {
        return state;
    }

    public PayInfoEntity getPayInfo() {
        return payInfo;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Creating one needs an outer instance, for example info.new BaseInfoEntity(); serializing it
     * also writes the enclosing ConfirmOrderInfo, which works only because that class is
     * Serializable too.
     */
    public class BaseInfoEntity implements Serializable {
        private String baseInfoServiceId;
        private String baseInfoServiceName;
        /**
         * Held as text; any arithmetic on the payment needs the caller to parse it first.
         */
        private String baseInfoPayment;
        private String baseInfoIcon;
        public void setBaseInfoServiceId(String baseInfoServiceId) {
            this.baseInfoServiceId = baseInfoServiceId;
        }
        public void setBaseInfoServiceName(String baseInfoServiceName) {
            this.baseInfoServiceName = baseInfoServiceName;
        }
        public void setBaseInfoPayment(String baseInfoPayment) {
            this.baseInfoPayment = baseInfoPayment;
        }
        public void setBaseInfoIcon(String baseInfoIcon) {
            this.baseInfoIcon = baseInfoIcon;
        }
        public String getBaseInfoServiceId() {
            return baseInfoServiceId;
        }

        public String getBaseInfoServiceName() {
            return baseInfoServiceName;
        }

        public String getBaseInfoPayment() {
            return baseInfoPayment;
        }

        public String getBaseInfoIcon() {
            return baseInfoIcon;
        }
    }

    public class UseCouponEntity implements Serializable {
        private String couponName;
        /**
         * The price is a String here while Coupon keeps its price as a float, so moving a value
         * between the two needs a parse or format step.
         */
        private String couponPrice;
        public void setCouponName(String couponName) {
            this.couponName = couponName;
        }
        public void setCouponPrice(String couponPrice) {
            this.couponPrice = couponPrice;
        }
        public String getCouponName() {
            return couponName;
        }

        public String getCouponPrice() {
            return couponPrice;
        }
    }

    public class DetailInfoEntity implements Serializable {
        private String detail;
        private String title;
        private String content;
        public void setDetail(String detail) {
            this.detail = detail;
        }
        public void setTitle(String title) {
            this.title = title;
        }
        public void setContent(String content) {
            this.content = content;
        }
        public String getDetail() {
            return detail;
        }

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }
    }

    /**
     * Three independent text fields; stateHighlighted is a String, not a boolean, so any true or
     * false reading of it is up to the caller.
     */
    public class StateEntity implements Serializable {
        private String stateContent;
        private String stateHighlighted;
        private String stateIcon;
        public void setStateContent(String stateContent) {
            this.stateContent = stateContent;
        }
        public void setStateHighlighted(String stateHighlighted) {
            this.stateHighlighted = stateHighlighted;
        }
        public void setStateIcon(String stateIcon) {
            this.stateIcon = stateIcon;
        }
        public String getStateContent() {
            return stateContent;
        }

        public String getStateHighlighted() {
            return stateHighlighted;
        }

        public String getStateIcon() {
            return stateIcon;
        }
    }

    /**
     * Mixes types: the balance and total are doubles while the other amounts stay Strings. Doubles
     * are binary fractions, so 0.1 + 0.2 gives 0.30000000000000004; compare or display totals with
     * rounding rather than ==.
     */
    public class PayInfoEntity implements Serializable {
        private String payInfoCanUseBalance;
        private String payInfoHomePrice;
        private double payInfoBalance;
        /**
         * Same reference and null rules as detailInfo: the list is not copied and stays null when
         * never set.
         */
        private List<PayInfoCouponsEntity> payInfoCoupons;
        private String payInfoCanUseCoupon;
        private double payInfoTotal;
        public void setPayInfoCanUseBalance(String payInfoCanUseBalance) {
            this.payInfoCanUseBalance = payInfoCanUseBalance;
        }
        public void setPayInfoHomePrice(String payInfoHomePrice) {
            this.payInfoHomePrice = payInfoHomePrice;
        }
        public void setPayInfoBalance(double payInfoBalance) {
            this.payInfoBalance = payInfoBalance;
        }
        public void setPayInfoCoupons(List<PayInfoCouponsEntity> payInfoCoupons) {
            this.payInfoCoupons = payInfoCoupons;
        }
        public void setPayInfoCanUseCoupon(String payInfoCanUseCoupon) {
            this.payInfoCanUseCoupon = payInfoCanUseCoupon;
        }
        public void setPayInfoTotal(double payInfoTotal) {
            this.payInfoTotal = payInfoTotal;
        }
        public String getPayInfoCanUseBalance() {
            return payInfoCanUseBalance;
        }

        public String getPayInfoHomePrice() {
            return payInfoHomePrice;
        }

        public double getPayInfoBalance() {
            return payInfoBalance;
        }

        public List<PayInfoCouponsEntity> getPayInfoCoupons() {
            return payInfoCoupons;
        }

        public String getPayInfoCanUseCoupon() {
            return payInfoCanUseCoupon;
        }

        public double getPayInfoTotal() {
            return payInfoTotal;
        }


        /**
         * Nested two levels deep, so building one takes info.getPayInfo().new
         * PayInfoCouponsEntity() or another PayInfoEntity instance, and serializing one writes the
         * PayInfoEntity and ConfirmOrderInfo above it as well.
         */
        public class PayInfoCouponsEntity implements Serializable {
            /**
             * Every field is a String, price included; Coupon and NewCoupon.ContentEntity carry
             * the same c_type, a_time and e_time names, and NewCoupon.ContentEntity also keeps
             * price as a String.
             */
            private String price;
            private String c_type;
            private String id;
            private String time;
            private String type;
            private String a_time;
            private String e_time;
            public void setPrice(String price) {
                this.price = price;
            }
            public void setC_type(String c_type) {
                this.c_type = c_type;
            }
            public void setId(String id) {
                this.id = id;
            }
            public void setTime(String time) {
                this.time = time;
            }
            public void setType(String type) {
                this.type = type;
            }


            public void setA_time(String a_time) {
                this.a_time = a_time;
            }

            public void setE_time(String e_time) {
                this.e_time = e_time;
            }

            public String getPrice() {
                return price;
            }

            public String getC_type() {
                return c_type;
            }

            public String getId() {
                return id;
            }


            public String getTime() {
                return time;
            }

            public String getType() {
                return type;
            }

            public String getA_time() {
                return a_time;
            }

            public String getE_time() {
                return e_time;
            }
        }
    }
}
