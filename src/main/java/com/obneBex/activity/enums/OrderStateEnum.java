/*
 * Gives each order state a distinct power-of-two code from 1 to 64. getEnum turns a code back into
 * its constant, and getName turns a code into its display label.
 */
package com.obneBex.activity.enums;

/**
 * 订单状态枚举类
 */
public enum OrderStateEnum {
    NoSubmit(1),
    Submit(2),
    Execute(4),
    Payed(8),
    Over(16),
    noPay(32),
    noEvaluate(64);

    private  Integer value;

    /**
     * 状态美化
     */
    public static String getName(int stateValue) {
        // Matches exact codes only, so a combined value such as 3 (1 plus 2) or 0 gets the default
        // label 无 and does not name several states.
        switch (stateValue){
            case 1:
                return "未提交";
            case 2:
                return "尚未接单";
            case 4:
                return "执行中";
            case 8:
                return "已支付";
            case 16:
                return "完成";
            case 32:
                return "待支付";
            case 64:
                return "未评价";
            default:
                return "无";
        }
    }

    /**
     * Compares the boxed codes with equals, so a null argument matches nothing and yields null,
     * the same as an unknown code.
     */
    public static OrderStateEnum getEnum(Integer value) {
        for(OrderStateEnum m : OrderStateEnum.values()){
            if(m.value.equals(value)){
                return m;
            }
        }
        return null;
    }

    private OrderStateEnum(int value){
        this.value = value;
    }

    public int value() {
        return this.value;
    }
}
