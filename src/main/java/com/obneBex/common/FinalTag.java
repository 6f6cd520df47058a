/*
 * Defines shared integer codes that tell request codes and Handler messages apart, grouped by
 * thousands: photo requests at 1001 to 1004, dictionary callbacks at 2001 to 2005 and generic
 * callbacks at 6001 to 6005.
 */
package com.obneBex.common;

public class FinalTag {
    /**
     * Zero collides with no other code in this class.
     */
    public static final int NONE = 0;
    public static final int TACK_PIC1 = 1001;
    public static final int TACK_PIC2 = 1002;
    public static final int TACK_PIC3 = 1003;
    public static final int TACK_PIC4 = 1004;

    //回调函数====================================================================================
    public static final int CALL_BACK_DICT1 = 2001;
    public static final int CALL_BACK_DICT2 = 2002;
    public static final int CALL_BACK_DICT3 = 2003;
    public static final int CALL_BACK_DICT4 = 2004;
    public static final int CALL_BACK_DICT5 = 2005;

    public static final int CALL_BACK1 = 6001;
    public static final int CALL_BACK2 = 6002;
    public static final int CALL_BACK3 = 6003;
    public static final int CALL_BACK4 = 6004;
    public static final int CALL_BACK5 = 6005;

    public static final int CALL_BACK_PRE_TIMER = 3001;//预约时间

    public static final int SELECT_WORKER = 4001;//选择

    public static final int SELECT_ADDRESS = 5001;
    public static final int SELECT_MACHINE = 5002;
    
    /**
     * Sits alone in the 7000 range, apart from the 8000 selection request codes below it.
     */
    public static final int ActivityForResult = 7001;
    
    //选择道品品牌
    public static final int REQUEST_CODE_SELECT_PP  = 8001; 
    
    //选择工作区域
    public static final int REQUEST_CODE_SELECT_WORK_AREA  = 8002; 
}
