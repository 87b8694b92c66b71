/*
 * Holds one order's detail reply: the status, the order, the assigned technician, the comment, and
 * distance and duration texts. Each part is a non-static inner class read through getters. Among
 * the nested types, only Comment, Distance and Duration implement Serializable; OrderEntity and
 * PersonnelEntity do not.
 */
package com.meldalio.customer.javabean;

import java.io.Serializable;

/**
 * Reply of ApiConfig.orderDetailsUrl. NewOrderDetails reuses Comment, Distance and Duration, so
 * they are Serializable with it.
 */
public class OrderDetails implements Serializable {
    private int status;
    private OrderEntity order;
    private PersonnelEntity personnel;
    private Comment comment;
    private Distance distance;
    private Duration duration;

    public int getStatus() {
        return status;
    }

    public OrderEntity getOrder() {
        return order;
    }

    public PersonnelEntity getPersonnel() {
        return personnel;
    }

    public Comment getComment() {
        return comment;
    }

    public Distance getDistance() {
        return distance;
    }

    public Duration getDuration() {
        return duration;
    }

    public class OrderEntity {
        private String serviceName;
        private String car;
        private String addr;
        private String time;
        private String payment;
        /**
         * This is the order's own int status, separate from the reply status above.
         */
        private int status;

        public String getServiceName() {
            return serviceName;
        }

        public String getCar() {
            return car;
        }

        public String getAddr() {
            return addr;
        }

        public String getTime() {
            return time;
        }

        public String getPayment() {
            return payment;
        }

        public int getStatus() {
            return status;
        }
    }

    public class PersonnelEntity {
        private String name;
        private String phone;
        /**
         * star is a float here, unlike the text rating in Artificers, while serviceCount stays
         * text.
         */
        private float star;
        private String serviceCount;

        public String getName() {
            return name;
        }

        public String getPhone() {
            return phone;
        }

        public float getStar() {
            return star;
        }

        public String getServiceCount() {
            return serviceCount;
        }
    }

    /**
     * c1 is the rating 0-5 as posted with the comment.
     */
    public class Comment implements Serializable {
        /**
         * c1 is an int, so a rating such as 4 reads directly; msg is the comment text.
         */
        private int c1;
        private String msg;

        public int getC1() {
            return c1;
        }

        public String getMsg() {
            return msg;
        }
    }

    public class Distance implements Serializable {
        /**
         * Distance and Duration each hold only display text, not a number, so they are shown as
         * given.
         */
        private String text;

        public String getText() {
            return text;
        }
    }

    public class Duration implements Serializable {
        private String text;

        public String getText() {
            return text;
        }
    }
}
