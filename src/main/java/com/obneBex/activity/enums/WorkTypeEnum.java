/*
 * Lists the work-order types with power-of-two codes from 1 to 16. getEnum turns a code back into
 * its constant (null when unknown), and getName turns it into a display name.
 */
package com.obneBex.activity.enums;

/**
 * 工单类型枚举类
 */
public enum WorkTypeEnum {
    Maintain(1),
    HouseKeeping(2),
    Recycle(4),
    Install(8),
    Wash(16);
    private Integer value;

    public static WorkTypeEnum getEnum(Integer value) {
        for (WorkTypeEnum m : WorkTypeEnum.values()) {
            if (m.value.equals(value)) {
                return m;
            }
        }
        return null;
    }

    private WorkTypeEnum(int value) {
        this.value = value;
    }

    public int value() {
        return this.value;
    };

    /**
     * 工单类型名称
     */
    public static String getName(int stateValue) {
        // Unknown codes give an empty string, not null. The same names carry different codes than
        // in OrderTypeEnum: HouseKeeping is 2 here but 4 there.
        switch (stateValue){
            case 1:
                return "家电维修";
            case 2:
                return "家庭服务";
            case 4:
                return "家电回收";
            case 8:
                return "家电安装";
            case 16:
                return "家电清洗";
            default:
                return "";
        }
    }
}
