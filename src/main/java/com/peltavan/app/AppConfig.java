/*
 * Process-wide configuration store: a lazily created singleton over one static map. Values are
 * read through getValue, which throws until markReady has been called and throws
 * NullPointerException for absent keys; getApiHost skips that check. CONFIG_READY is stored under
 * its name string, but API_HOST is stored under the enum constant itself, so each lookup must use
 * the same key form as the write.
 */
package com.peltavan.app;

import java.util.HashMap;

public class AppConfig {
    private static final HashMap<Object, Object> config = new HashMap<>();

    public static AppConfig getInstance() {
        return InstanceHolder.instance;
    }

    private AppConfig() {
        config.put(ConfigKeys.CONFIG_READY.name(), false);
    }

    final HashMap<Object, Object> getConfigMap() {
        return config;
    }

    /**
     * The unchecked cast means a wrong expected type fails only where the caller uses the result.
     */
    final <T> T getValue(Object key) {
        checkReady();
        Object value = config.get(key);
        if (value == null) {
            throw new NullPointerException(key.toString() + " IS NULL");
        }
        return (T) config.get(key);
    }


    public final AppConfig setApiHost(String apiHost) {
        config.put(ConfigKeys.API_HOST, apiHost);
        return this;
    }

    /**
     * The server address ApiClient and LiveConfig use: the one setApiHost stored, else the
     * default host.
     */
    public final String getApiHost() {
        Object apiHost = config.get(ConfigKeys.API_HOST);
        return apiHost != null ? (String) apiHost : "https://news-api.example/";
    }

    private void checkReady() {
        boolean isReady = (boolean) config.get(ConfigKeys.CONFIG_READY.name());
        if (!isReady) {
            throw new RuntimeException("Configuration is not ready,call configure()");
        }
    }

    public final void markReady() {
        config.put(ConfigKeys.CONFIG_READY.name(), true);
    }

    private static class InstanceHolder {
        private static final AppConfig instance = new AppConfig();
    }
}
