/*
 * Process-wide table of callbacks keyed by any tag object and reached through the lazily created
 * singleton. register replaces any callback already stored under an equal tag, and unregister
 * drops it. getCallback returns null for a tag that was never registered or has been removed.
 */
package com.ralrobex.rmxc.ecnu.propaganda.utils.callback;

import java.util.HashMap;

public class CallbackRegistry {
    private static final HashMap<Object, Callback> callbacks = new HashMap<>();

    private static class InstanceHolder {
        private static final CallbackRegistry INSTANCE = new CallbackRegistry();
    }

    public static CallbackRegistry getInstance() {
        return InstanceHolder.INSTANCE;
    }

    public <T> CallbackRegistry register (Object tag, Callback<T> callback) {
        callbacks.put(tag, callback);
        return this;
    }

    public <T> CallbackRegistry unregister (Object tag) {
        callbacks.remove(tag);
        return this;
    }

    public Callback getCallback (Object tag) {
        return callbacks.get(tag);
    }
}
