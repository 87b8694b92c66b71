/*
 * Holds one payment screen's data as a tree of plain beans. The root keeps an order section, a
 * status section, a title-and-payment section, base service details and a list of payment options,
 * each modelled by a nested class. Every value is stored and returned exactly as given, with no
 * parsing, validation or copying, so amounts stay strings and a null or empty list passes straight
 * through. The nested classes are inner classes rather than static ones, so each instance is tied
 * to an enclosing object.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;
import java.util.List;

public class Pay implements Serializable {

    private PayInfoEntity payInfo;
    private StateEntity state;
    private LeftEntity left;
    private BaseInfoEntity baseInfo;
    /**
     * Kept as the caller's list reference, and getPayTypes returns that same list. Changes made
     * through either side are shared, and nothing here guards against null or duplicate entries.
     */
    private List<PayTypesEntity> payTypes;

    public void setPayInfo(PayInfoEntity payInfo) {
        this.payInfo = payInfo;
    }

    public void setState(StateEntity state) {
        this.state = state;
    }

    public void setLeft(LeftEntity left) {
        this.left = left;
    }

    public void setBaseInfo(BaseInfoEntity baseInfo) {
        this.baseInfo = baseInfo;
    }

    public void setPayTypes(List<PayTypesEntity> payTypes) {
        this.payTypes = payTypes;
    }

    public PayInfoEntity getPayInfo() {
        return payInfo;
    }

    public StateEntity getState() {
        return state;
    }

    public LeftEntity getLeft() {
        return left;
    }

    public BaseInfoEntity getBaseInfo() {
        return baseInfo;
    }

    public List<PayTypesEntity> getPayTypes() {
        return payTypes;
    }

    /**
     * This is a non-static inner class, so it can only be created through an existing Pay, as in
     * pay.new PayInfoEntity(). It keeps an implicit reference to that Pay, which Java
     * serialization writes out along with it.
     */
    public class PayInfoEntity implements Serializable {

        private String payInfoOrderId;
        /**
         * PayInfoPaidEntity is itself an inner class of PayInfoEntity, so building one needs a
         * PayInfoEntity first, as in payInfo.new PayInfoPaidEntity().
         */
        private PayInfoPaidEntity payInfoPaid;
        private String payInfoTitle;

        public void setPayInfoOrderId(String payInfoOrderId) {
            this.payInfoOrderId = payInfoOrderId;
        }

        public void setPayInfoPaid(PayInfoPaidEntity payInfoPaid) {
            this.payInfoPaid = payInfoPaid;
        }

        public void setPayInfoTitle(String payInfoTitle) {
            this.payInfoTitle = payInfoTitle;
        }

        public String getPayInfoOrderId() {
            return payInfoOrderId;
        }

        public PayInfoPaidEntity getPayInfoPaid() {
            return payInfoPaid;
        }

        public String getPayInfoTitle() {
            return payInfoTitle;
        }

        public class PayInfoPaidEntity implements Serializable {

            private String payInfoContent;
            /**
             * Total, coupon and balance are held as text. No arithmetic or consistency check
             * between them happens in this class, so any sum or format rule has to be applied by
             * callers.
             */
            private String payInfoTotal;
            private String payInfoCoupon;
            private String payInfoBalance;

            public void setPayInfoContent(String payInfoContent) {
                this.payInfoContent = payInfoContent;
            }

            public void setPayInfoTotal(String payInfoTotal) {
                this.payInfoTotal = payInfoTotal;
            }

            public void setPayInfoCoupon(String payInfoCoupon) {
                this.payInfoCoupon = payInfoCoupon;
            }

            public void setPayInfoBalance(String payInfoBalance) {
                this.payInfoBalance = payInfoBalance;
            }

            public String getPayInfoContent() {
                return payInfoContent;
            }

            public String getPayInfoTotal() {
                return payInfoTotal;
            }

            public String getPayInfoCoupon() {
                return payInfoCoupon;
            }

            public String getPayInfoBalance() {
                return payInfoBalance;
            }
        }
    }

    /**
     * Like the other sections, this is an inner class that needs an enclosing Pay to be created.
     * All three fields, stateHighlighted included, are plain strings.
     */
    public class StateEntity implements Serializable {

        private String stateHighlighted;
        private String stateContent;
        private String stateIcon;

        public void setStateHighlighted(String stateHighlighted) {
            this.stateHighlighted = stateHighlighted;
        }

        public void setStateContent(String stateContent) {
            this.stateContent = stateContent;
        }

        public void setStateIcon(String stateIcon) {
            this.stateIcon = stateIcon;
        }

        public String getStateHighlighted() {
            return stateHighlighted;
        }

        public String getStateContent() {
            return stateContent;
        }

        public String getStateIcon() {
            return stateIcon;
        }
    }

    public class LeftEntity implements Serializable {

        private String leftTitle;
        private String leftPayment;

        public void setLeftTitle(String left_title) {
            this.leftTitle = left_title;
        }

        public void setLeftPayment(String left_payment) {
            this.leftPayment = left_payment;
        }

        public String getLeftTitle() {
            return leftTitle;
        }

        public String getLeftPayment() {
            return leftPayment;
        }
    }

    public class BaseInfoEntity implements Serializable {

        private String baseInfoServiceName;
        private String baseInfoIcon;
        private String baseInfoPayment;

        public void setBaseInfoServiceName(String baseInfoServiceName) {
            this.baseInfoServiceName = baseInfoServiceName;
        }

        public void setBaseInfoIcon(String baseInfoIcon) {
            this.baseInfoIcon = baseInfoIcon;
        }

        public void setBaseInfoPayment(String baseInfoPayment) {
            this.baseInfoPayment = baseInfoPayment;
        }

        public String getBaseInfoServiceName() {
            return baseInfoServiceName;
        }

        public String getBaseInfoIcon() {
            return baseInfoIcon;
        }

        public String getBaseInfoPayment() {
            return baseInfoPayment;
        }
    }

    /**
     * Holds one entry of the payTypes list. payTypesType is a plain string, so callers compare its
     * text; this class defines no fixed set of allowed values.
     */
    public class PayTypesEntity implements Serializable {

        private String payTypesType;
        private String payTypesName;
        private String payTypesTip;
        private String payTypesIcon;

        public void setPayTypesType(String payTypesType) {
            this.payTypesType = payTypesType;
        }

        public void setPayTypesName(String payTypesName) {
            this.payTypesName = payTypesName;
        }

        public void setPayTypesTip(String payTypesTip) {
            this.payTypesTip = payTypesTip;
        }

        public void setPayTypesIcon(String payTypesIcon) {
            this.payTypesIcon = payTypesIcon;
        }

        public String getPayTypesType() {
            return payTypesType;
        }

        public String getPayTypesName() {
            return payTypesName;
        }

        public String getPayTypesTip() {
            return payTypesTip;
        }

        public String getPayTypesIcon() {
            return payTypesIcon;
        }
    }
}
