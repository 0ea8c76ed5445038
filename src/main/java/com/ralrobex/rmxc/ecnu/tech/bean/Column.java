package com.ralrobex.rmxc.ecnu.tech.bean;

/**
 * A news channel (a home tab). Two columns are equal when their channelIds are.
 */
public class Column {
    private String channelId;
    private String channelName;
    // 固定栏目，不能删除或移动
    private boolean isFixed;

    public String getChannelId() {
        return channelId;
    }

    public String getChannelName() {
        return channelName;
    }

    public boolean isFixed() {
        return isFixed;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof Column && java.util.Objects.equals(channelId, ((Column) o).channelId);
    }

    @Override
    public int hashCode() {
        return java.util.Objects.hashCode(channelId);
    }
}
