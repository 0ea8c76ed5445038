package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * A message to the user: meta holds the MyMessage (a JSON object or string).
 */
public class MyMessageVO {
    private Object meta;
    private String pubAgo;

    public Object getMeta() {
        return meta;
    }

    public String getPubAgo() {
        return pubAgo;
    }
}
