/*
 * Builds every server endpoint from one base address, read from the obnebex.server system property
 * with a built-in default. Each address is fixed when the class is first loaded, so changing the
 * property afterwards has no effect.
 */
package com.obneBex.common;

/**
 * Fields declared without final are public and can be reassigned, which redirects that endpoint
 * for all later requests; the final ones cannot change.
 */
public class URL {
    /**
     * The property is read only once, during class initialization.
     */
    private static final String SERVER = System.getProperty("obnebex.server", "http://203.0.113.10:80");
    /**
     * Files are served from the /myjd path beside the manager application, not from under BaseURL.
     */
    public static String IMG_BASE_URL = SERVER + "/myjd";//文件服务器的地址
    /**
     * Every endpoint below is this base plus a relative path, so login resolves to
     * /zhlb/manager/worker/work-and!login.html; because those values are computed at class load,
     * reassigning BaseURL later would not update them.
     */
    private static String BaseURL = SERVER + "/zhlb/manager/";

    //历史修单记录
    public static final String History_View = BaseURL + "android/history-record-view.html";

    //保存投诉
    public static final String Complaints_SUBMIT = BaseURL + "worker/worker-complaints-and!save.html";
    //投诉记录
    public static String Complaints_LIST = BaseURL + "worker/worker-complaints-and!getListByWorkerId.html";
    //投诉回复
    public static String Complaints_BY_ID = BaseURL + "worker/worker-complaints-and!getComplaintsById.html";
    //删除投诉
    public static String Complaints_Delete = BaseURL + "worker/worker-complaints-and!deleteById.html";

    //获取订单信息
    public static String ORDER_BY_ID = BaseURL + "order/order-select-and!getOrderById.html";
    //获取消息列表
    public static String MSG = BaseURL + "sys/message/manage-message-and.html";
    //获得在线助手列表
    public static String ONLINE = BaseURL + "android/online-list.html";
    //在线收费标准
    public static String Fee_Scale = BaseURL + "android/fee-scale.html";
    //文件上传地址
    public static final String UPLOAD_IMAGE = BaseURL + "upload/upload-file-and!uploadFile.html";
    //注册接口
    public static String Register = BaseURL + "worker/worker-register-and!saveWorkerInfor.html";
    //登录接口
    public static String Login = BaseURL + "worker/work-and!login.html";

    //抢单
    public static String GET_ROB_ORDER_LIST = BaseURL + "worker/work-and!robOrderList.html";
    //主动抢单
    public static String ROB_ORDER = BaseURL + "worker/work-todo-and!receiveOrder.html";
    //拒绝抢单
    public static String REJECT_ORDER = BaseURL + "order/order-work-and!notReceiveOrder.html";
    //获取我的待办
    public static String SELE_MY_TODO_LIST = BaseURL + "worker/work-todo-and!selectTodoOrders.html";
    //字典树（node code）
    public static final String TREE_DIC_BY_CODE = BaseURL + "sys/dictionarysx/tree-dictionary-and!selectChildNodesByNodeCode.html";

    //字典树（node Id）
    public static final String TREE_DIC_BY_ID = BaseURL + "sys/dictionarysx/tree-dictionary-and!selectChildNodesById.html";

    //工单处理
    public static final String ORDER_OPR_AFTER = BaseURL + "worker/work-todo-exe-and!saveExeInfor.html";

    //工单支付
    public static final String ORDER_PAY = BaseURL + "worker/work-todo-exe-and!pay.html";

    //工单挂单
    public static final String ORDER_BACK = BaseURL + "worker/work-todo-and!backOrder.html";
    //获取验证码
    public static final String GET_YAN_ZHENG_MA = BaseURL + "other/sms-yan-zheng-ma!getYanZhengMa.html";
    //修改密码
    public static final String ChangePwd = BaseURL + "worker/worker-register-and!modifyPsw.html";
}
