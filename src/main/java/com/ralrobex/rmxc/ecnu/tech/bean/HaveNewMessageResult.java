/*
 * Holds one boxed Boolean for whether new messages exist; null until set, so check before
 * unboxing.
 */
package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * 判断有无新消息返回Bean
 */

public class HaveNewMessageResult {
    private Boolean haveNewMessage;

    public Boolean getHaveNewMessage(){
        return haveNewMessage;
    }
    public void setHaveNewMessage(Boolean haveNewMessage){
        this.haveNewMessage = haveNewMessage;
    }
}
