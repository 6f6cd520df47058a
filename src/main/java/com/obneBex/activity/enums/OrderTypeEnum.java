/*
 * Lists the order types with power-of-two codes from 1 to 256. getEnum scans every constant and
 * returns the one whose code equals the argument, or null when none matches or null is given.
 */
package com.obneBex.activity.enums;

/**
 * 订单类型枚举类
 */
public enum  OrderTypeEnum {
    Maintain(1),
    PhoneRepair(2),
    HouseKeeping(4),
    Recycle(8),
    Install(16),
    Wash(32),
    Soft(64),
    Complaints(128),
    Mall(256);

    private Integer value;

    public static OrderTypeEnum getEnum(Integer value) {
        for (OrderTypeEnum m : OrderTypeEnum.values()) {
            if (m.value.equals(value)) {
                return m;
            }
        }
        return null;
    }

    private OrderTypeEnum(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
