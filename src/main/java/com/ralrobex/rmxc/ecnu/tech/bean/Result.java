package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * Answer of a save/cancel/delete call: result is true when it took effect.
 */
public class Result {
    private boolean result;

    public boolean isResult() {
        return result;
    }
}
