/*
 * Holds the status, the list of usual addresses, and a TagEntity that carries the home and company
 * addresses as single MyUsualAddress values.
 */
package com.meldalio.customer.javabean;

import java.util.List;

/**
 * Reply of ApiConfig.addressUrl: the usual addresses, and apart the home and company ones.
 */
public class MyUsualAddresses {
    private int status;
    private List<MyUsualAddress> contents;
    private TagEntity tag;

    public int getStatus() {
        return status;
    }

    public List<MyUsualAddress> getContents() {
        return contents;
    }

    public TagEntity getTag() {
        return tag;
    }

    /**
     * Either may be null.
     */
    public class TagEntity {
        /**
         * TagEntity is a non-static inner class and is not Serializable, although the
         * MyUsualAddress values it holds are.
         */
        private MyUsualAddress home;
        private MyUsualAddress company;

        public MyUsualAddress getHome() {
            return home;
        }

        public MyUsualAddress getCompany() {
            return company;
        }
    }
}
