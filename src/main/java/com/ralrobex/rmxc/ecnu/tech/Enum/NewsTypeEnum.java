package com.ralrobex.rmxc.ecnu.tech.Enum;

/**
 * News types as the server sends them (Content to Ad), and the list-only view types (Banner,
 * Guss, Source), which must not clash with them.
 */
public enum NewsTypeEnum {
    Banner(0),
    Content(1),
    Images(2),
    Video(3),
    Subject(4),
    Live(5),
    Edidemic(7),
    Ad(99),
    Guss(193),
    Source(194);

    private final int value;

    NewsTypeEnum(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
