package com.peltavan.app;

//配置文件
public enum ConfigKeys {
    /**
     * Entries are stored under name() strings, except API_HOST, which setApiHost stores under the
     * constant itself.
     */
    API_HOST,//服务器
    APPLICATION_CONTEXT,//上下文
    CONFIG_READY//准备
}
