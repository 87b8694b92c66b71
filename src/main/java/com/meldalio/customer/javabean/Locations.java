/*
 * Holds an int status and a Lo content, where Lo carries three Poi references named order, seller
 * and personnel. Neither class implements Serializable, unlike the other beans here, so Java
 * serialization of a Locations throws NotSerializableException.
 */
package com.meldalio.customer.javabean;

public class Locations {

    private Lo content;
    private int status;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public Lo getContent() {
        return content;
    }

    public void setContent(Lo content) {
        this.content = content;
    }

    /**
     * Non-static inner class: an instance needs an enclosing Locations, as in locations.new Lo().
     */
    public class Lo {

        private Poi order;

        private Poi seller;

        private Poi personnel;

        public Poi getOrder() {
            return order;
        }

        public void setOrder(Poi order) {
            this.order = order;
        }

        public Poi getSeller() {
            return seller;
        }

        public void setSeller(Poi seller) {
            this.seller = seller;
        }

        public Poi getPersonnel() {
            return personnel;
        }

        public void setPersonnel(Poi personnel) {
            this.personnel = personnel;
        }


    }

}
