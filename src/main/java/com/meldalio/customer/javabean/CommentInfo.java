/*
 * Holds the technician to rate: id, name, head image text and the int favourite flag, each read
 * through a getter that keeps the underscore names.
 */
package com.meldalio.customer.javabean;

/**
 * Reply of ApiConfig.assessPersonnelUrl: the technician to rate. is_favorited is 0 or 1.
 */
public class CommentInfo {
    private String id;
    private String name;
    private String head_img;
    private int is_favorited;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getHead_img() {
        return head_img;
    }

    public int getIs_favorited() {
        return is_favorited;
    }
}
