/*
 * Event kinds, each of which can serve as a tag for CallbackRegistry.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.callback;

public enum  CallbackType {
    ON_CROP,
    TAG_OPEN_PUSH,
    TAG_STOP_PUSH,
    ON_SCAN,
    ADD_ENTRY;
}
