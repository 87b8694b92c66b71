/*
 * Wraps a status code, a size count and a contents object that holds three arrays of time strings,
 * one for each of three days.
 */
package com.meldalio.customer.javabean;

/** 服务时间*/
public class ServiceTime{

    /** 状态*/
    private int status;
    /** 内容*/
    private ContentsEntity contents;
    /**
     * size is independent of the arrays in contents, and nothing here keeps it equal to their
     * lengths.
     */
    private int size;

    public int getSize() {
        return size;
    }

    public void setSize(int size) {
        this.size = size;
    }

    public ContentsEntity getContents() {
        return contents;
    }

    public void setContents(ContentsEntity contents) {
        this.contents = contents;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    /**
     * The fields of this inner class are Chinese identifiers, which Java permits. The accessor
     * names embed the same characters, so any name-based mapping must use them verbatim.
     */
    public class ContentsEntity {
        /** 时间-今天*/
        private String[] 今天;
        /** 时间-明天*/
        private String[] 明天;
        /** 时间-后天*/
        private String[] 后天;

        public String[] get后天() {
            return 后天;
        }

        public void set后天(String[] 后天) {
            this.后天 = 后天;
        }

        public String[] get今天() {
            return 今天;
        }

        public void set今天(String[] 今天) {
            this.今天 = 今天;
        }

        public String[] get明天() {
            return 明天;
        }

        public void set明天(String[] 明天) {
            this.明天 = 明天;
        }
    }

}
