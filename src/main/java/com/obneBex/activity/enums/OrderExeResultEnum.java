/*
 * Maps the execution-result codes 1 and 2 to enum constants and back. getEnum returns null for any
 * other number, and also for null.
 */
package com.obneBex.activity.enums;

/**
 * 执行结果枚举类
 */
public enum OrderExeResultEnum {
    returnBack(1),
    Over(2);
    private Integer value;

    public static OrderExeResultEnum getEnum(Integer value) {
        for (OrderExeResultEnum m : OrderExeResultEnum.values()) {
            if (m.value.equals(value)) {
                return m;
            }
        }
        return null;
    }

    private OrderExeResultEnum(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
