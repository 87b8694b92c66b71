/*
 * Serializable holder for one order's details: an int status, an OrderEntity with the order
 * fields, a PersonnelEntity, the String values serviceLine and go, and distance, duration and
 * comment typed with nested types of OrderDetails instead of types of its own. OrderEntity and
 * PersonnelEntity are non-static inner classes, so each needs a NewOrderDetails instance to be
 * created, and serializing either also writes that instance. Accessors simply store and return
 * references, with no validation or defaults.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

public class NewOrderDetails implements Serializable {
    /**
     * The top-level status is an int while OrderEntity.status is a String; they are separate
     * values, so getStatus() and getOrder().getStatus() can disagree and neither updates the
     * other.
     */
    private int status;
    private OrderEntity order;
    /**
     * Typed by nested classes of OrderDetails, so a change to those classes changes this bean too,
     * and they must stay Serializable for instances of this class to serialize.
     */
    private OrderDetails.Distance distance;
    private OrderDetails.Duration duration;
    private OrderDetails.Comment comment;
    private String serviceLine;

    /**
     * Null until set; callers reading personnel fields need a null check first.
     */
    private PersonnelEntity personnel;
    /**
     * Plain String with no format checked here; OrderCallbackInfo carries a field of the same
     * name.
     */
    private String go;

    public String getGo() {
        return go;
    }

    public void setGo(String go) {
        this.go = go;
    }

    public OrderDetails.Duration getDuration() {
        return duration;
    }

    public String getServiceLine() {
        return serviceLine;
    }

    public void setServiceLine(String serviceLine) {
        this.serviceLine = serviceLine;
    }

    public void setDuration(OrderDetails.Duration duration) {
        this.duration = duration;
    }

    public OrderDetails.Distance getDistance() {
        return distance;
    }

    public void setDistance(OrderDetails.Distance distance) {
        this.distance = distance;
    }

    public PersonnelEntity getPersonnel() {
        return personnel;
    }

    public void setPersonnel(PersonnelEntity personnel) {
        this.personnel = personnel;
    }

    public OrderDetails.Comment getComment() {
        return comment;
    }

    public void setComment(OrderDetails.Comment comment) {
        this.comment = comment;
    }

    public void setOrder(OrderEntity order) {
        this.order = order;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Built only through a NewOrderDetails instance, for example details.new OrderEntity(). Nearly
     * every field is a String, amounts and flags included; only isHome is an int.
     */
    public class OrderEntity implements Serializable {
        private String orderAgain;
        private String id;
        private String time;
        private String payment;
        private String remark;
        private String status;
        private String cityCode;
        private String addr;
        private String serviceName;
        private String car;
        /**
         * total and coupon are text; arithmetic on them needs a parse, and a null or non-numeric
         * value makes Double.parseDouble throw.
         */
        private String total;
        private String cleanType;
        private String weixin;
        private String alipay;
        private String youle;

        private String coupon;
        private String is_distance; //是否开启里程费
        private String serviceTypeID;

        /**
         * Reads showOrderId, declared just below; Java lets methods use fields declared later in
         * the class.
         */
        public String getShowOrderId() {
            return showOrderId;
        }

        public void setShowOrderId(String showOrderId) {
            this.showOrderId = showOrderId;
        }

        private String showOrderId;
        /**
         * id, showOrderId and payOrderId are three independent Strings; nothing here derives one
         * from another or keeps them in step.
         */
        public String getPayOrderId() {
            return payOrderId;
        }

        public void setPayOrderId(String payOrderId) {
            this.payOrderId = payOrderId;
        }

        private String payOrderId;
        /**
         * An int flag, so a missing value reads as 0 rather than null.
         */
        private int isHome;

        public int getIsHome() {
            return isHome;
        }

        public void setIsHome(int isHome) {
            this.isHome = isHome;
        }

        public String getServiceTypeID() {
            return serviceTypeID;
        }

        public void setServiceTypeID(String serviceTypeID) {
            this.serviceTypeID = serviceTypeID;
        }

        /**
         * Setters store the argument unchanged, null included, so later getters may return null
         * for any of these fields.
         */
        public void setTotal(String total) {
            this.total = total;
        }

        public void setCar(String car) {
            this.car = car;
        }

        public String getIs_distance() {
            return is_distance;
        }

        public void setIs_distance(String is_distance) {
            this.is_distance = is_distance;
        }

        public void setPayment(String payment) {
            this.payment = payment;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setStatus(String status) {
            this.status = status;
        }

        public void setCityCode(String cityCode) {
            this.cityCode = cityCode;
        }

        public void setAddr(String addr) {
            this.addr = addr;
        }

        public void setOrderAgain(String orderAgain) {
            this.orderAgain = orderAgain;
        }

        public void setServiceName(String serviceName) {
            this.serviceName = serviceName;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setTime(String time) {
            this.time = time;
        }

        public void setWeixin(String weixin) {
            this.weixin = weixin;
        }

        public void setAlipay(String alipay) {
            this.alipay = alipay;
        }

        public void setYoule(String youle) {
            this.youle = youle;
        }

        public void setCleanType(String cleanType) {
            this.cleanType = cleanType;
        }

        public void setCoupon(String coupon) {
            this.coupon = coupon;
        }

        public String getTotal() {
            return total;
        }

        public String getCar() {
            return car;
        }

        public String getPayment() {
            return payment;
        }

        public String getRemark() {
            return remark;
        }

        public String getStatus() {
            return status;
        }

        public String getCityCode() {
            return cityCode;
        }

        public String getAddr() {
            return addr;
        }

        public String getOrderAgain() {
            return orderAgain;
        }

        public String getServiceName() {
            return serviceName;
        }

        public String getId() {
            return id;
        }

        public String getTime() {
            return time;
        }

        public String getWeixin() {
            return weixin;
        }

        public String getAlipay() {
            return alipay;
        }

        public String getYoule() {
            return youle;
        }

        public String getCleanType() {
            return cleanType;
        }

        public String getCoupon() {
            return coupon;
        }
    }

    /**
     * Same inner-class rule as OrderEntity. star and serviceCount are Strings, so sorting or
     * comparing them as text puts "10" before "9"; parse before comparing.
     */
    public class PersonnelEntity implements Serializable {
        private String phone;
        private String name;
        private String head_img;
        private String star;
        private String serviceCount;
        private String id;

        /**
         * Returns is_favorited, declared below as an int, which reads 0 when never set.
         */
        public int getIs_favorited() {
            return is_favorited;
        }

        public void setIs_favorited(int is_favorited) {
            this.is_favorited = is_favorited;
        }

        private int is_favorited;

        /**
         * This id is separate from OrderEntity.id; nothing in the code links the two.
         */
        public void setId(String id) {
            this.id = id;
        }

        public void setPhone(String phone) {
            this.phone = phone;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setHead_img(String head_img) {
            this.head_img = head_img;
        }

        public void setStar(String star) {
            this.star = star;
        }

        public void setServiceCount(String serviceCount) {
            this.serviceCount = serviceCount;
        }

        public String getId() {
            return id;
        }

        public String getPhone() {
            return phone;
        }

        public String getName() {
            return name;
        }

        public String getHead_img() {
            return head_img;
        }

        public String getStar() {
            return star;
        }

        public String getServiceCount() {
            return serviceCount;
        }
    }


}
