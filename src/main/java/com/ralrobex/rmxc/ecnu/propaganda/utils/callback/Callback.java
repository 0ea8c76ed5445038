package com.ralrobex.rmxc.ecnu.propaganda.utils.callback;

import androidx.annotation.Nullable;

/**
 * data may be null, so implementations must handle that case.
 */
public interface Callback<T> {
    /**
     * Fire when a callback event occurs
     *
     * @param data The data relayed back
     */
    void onCallback(@Nullable T data);
}
