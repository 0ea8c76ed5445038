/*
 * Pairs a name with an int pic; the sole constructor sets both, yet both stay public.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

import java.io.Serializable;

public class ShareBean implements Serializable {
    public ShareBean(String name, int pic) {
        this.name = name;
        this.pic = pic;
    }

    public String name;
    public int pic;
}
