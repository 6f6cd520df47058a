// Stand-in for the company's server (not the real one): the in-memory state behind StubServer,
// seeded from stubs/server/seed.json. Every operation answers the text that goes into `data`,
// or throws Fail with the message the app shows.
package stubserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.parser.Feature;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.*;

final class Store {

    /** An error answered as {"status":0,"data":message}. */
    static final class Fail extends Exception {
        private static final long serialVersionUID = 1L;

        Fail(String message) { super(message); }
    }

    static final int SUBMIT = 2, EXECUTE = 4, OVER = 16, NO_PAY = 32;

    final int pageSize;
    final List<JSONObject> workers = new ArrayList<>();
    final Map<String, JSONObject> dicts = new LinkedHashMap<>();   // id -> {id, pid, nodeCode, nodeNames}
    final List<JSONObject> orders = new ArrayList<>();
    final Map<String, List<JSONObject>> executes = new HashMap<>(); // orderId -> records, newest first
    final List<JSONObject> complaints = new ArrayList<>();
    final List<JSONObject> messages = new ArrayList<>();
    final List<JSONObject> online = new ArrayList<>();
    final List<JSONObject> fees = new ArrayList<>();
    final Map<String, String> smsCodes = new HashMap<>();           // mobileNo -> last code sent
    private final Random random = new Random();
    private int nextId = 1;

    Store(String seedText) {
        JSONObject seed = JSON.parseObject(seedText, Feature.OrderedField);
        pageSize = seed.getIntValue("pageSize") > 0 ? seed.getIntValue("pageSize") : 10;
        addAll(workers, seed.getJSONArray("workers"));
        JSONArray roots = seed.getJSONArray("dictionaries");
        for (int i = 0; roots != null && i < roots.size(); i++) addDict(roots.getJSONObject(i), "0");
        for (JSONObject o : list(seed.getJSONArray("orders"))) {
            JSONArray ex = (JSONArray) o.remove("executeEntity");
            List<JSONObject> records = new ArrayList<>();
            for (JSONObject e : list(ex)) {
                e.put("orderId", o.getString("id"));
                records.add(withMoneyDefaults(e));
            }
            executes.put(o.getString("id"), records);
            orders.add(o);
        }
        addAll(complaints, seed.getJSONArray("complaints"));
        addAll(messages, seed.getJSONArray("messages"));
        addAll(online, seed.getJSONArray("online"));
        addAll(fees, seed.getJSONArray("fees"));
    }

    private static List<JSONObject> list(JSONArray a) {
        List<JSONObject> out = new ArrayList<>();
        for (int i = 0; a != null && i < a.size(); i++) out.add(a.getJSONObject(i));
        return out;
    }

    private static void addAll(List<JSONObject> to, JSONArray from) { to.addAll(list(from)); }

    private void addDict(JSONObject node, String pid) {
        JSONObject d = new JSONObject(true);
        d.put("id", node.getString("id"));
        d.put("pid", pid);
        d.put("nodeCode", node.getString("nodeCode") == null ? "" : node.getString("nodeCode"));
        d.put("nodeNames", node.getString("nodeNames"));
        dicts.put(d.getString("id"), d);
        for (JSONObject child : list(node.getJSONArray("children"))) addDict(child, d.getString("id"));
    }

    // ---------------------------------------------------------------- helpers

    private String newId(String prefix) {
        return prefix + "-" + Long.toString(System.currentTimeMillis(), 36) + "-" + (nextId++);
    }

    static String now() { return new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(new Date()); }

    static boolean blank(String s) { return s == null || s.trim().isEmpty(); }

    static String nz(String s) { return s == null ? "" : s; }

    private static String need(Map<String, String> p, String key, String message) throws Fail {
        String v = p.get(key);
        if (blank(v)) throw new Fail(message);
        return v.trim();
    }

    private JSONObject worker(String id) throws Fail {
        for (JSONObject w : workers) if (w.getString("id").equals(id)) return w;
        throw new Fail("用户不存在，请重新登录！");
    }

    private JSONObject workerByMobile(String mobileNo) {
        for (JSONObject w : workers) if (w.getString("mobileNo").equals(mobileNo)) return w;
        return null;
    }

    private JSONObject order(String id) throws Fail {
        for (JSONObject o : orders) if (o.getString("id").equals(id)) return o;
        throw new Fail("订单不存在！");
    }

    /** The worker as the app stores it in user_info: everything but the password. */
    private static String workerJson(JSONObject w) {
        JSONObject copy = new JSONObject(true);
        copy.putAll(w);
        copy.remove("password");
        return copy.toJSONString();
    }

    String dictName(String id) {
        JSONObject d = id == null ? null : dicts.get(id);
        return d == null ? "" : d.getString("nodeNames");
    }

    private static String money(String text, String what) throws Fail {
        if (blank(text)) return "0";
        try {
            return new BigDecimal(text.trim()).toPlainString();
        } catch (NumberFormatException e) {
            throw new Fail(what + "格式不正确！");
        }
    }

    private static JSONObject withMoneyDefaults(JSONObject e) {
        for (String k : new String[]{"moneyMaintance", "moneyPart", "moneyWuLiu", "moneyShangMen", "moneyOther", "moneyRecycling"})
            if (e.get(k) == null || "".equals(e.getString(k))) e.put(k, 0);
        return e;
    }

    static String typeName(int orderType) {
        switch (orderType) {
            case 1: return "家电维修";
            case 2: return "手机维修";
            case 4: return "家庭服务";
            case 8: return "家电回收";
            case 16: return "家电安装";
            case 32: return "家电清洗";
            default: return "其他";
        }
    }

    static String stateName(int state) {
        switch (state) {
            case 1: return "未提交";
            case 2: return "尚未接单";
            case 4: return "执行中";
            case 8: return "已支付";
            case 16: return "完成";
            case 32: return "待支付";
            case 64: return "未评价";
            default: return "无";
        }
    }

    /** What the order is about: appliance/brand/model, phone brand/model, or service type. */
    String subject(JSONObject o) {
        JSONObject el = o.getJSONObject("electricEntity");
        switch (o.getIntValue("orderType")) {
            case 2: return join(dictName(o.getString("sjsmTrademark")), dictName(o.getString("sjsmModel")));
            case 4: return dictName(o.getString("keepType"));
            case 8: return join(dictName(o.getString("hsElectricType")), dictName(o.getString("hsTrademark")));
            case 16: case 32:
                return join(dictName(o.getString("azqxTypeId")), el == null ? "" : dictName(el.getString("electricType")));
            default:
                return el == null ? "" : join(dictName(el.getString("electricType")), dictName(el.getString("trademark")), el.getString("model"));
        }
    }

    private static String join(String... parts) {
        StringBuilder sb = new StringBuilder();
        for (String s : parts) if (!blank(s)) sb.append(sb.length() > 0 ? "/" : "").append(s);
        return sb.toString();
    }

    String address(JSONObject o) {
        if (o.getIntValue("orderType") == 2 && !blank(o.getString("sjsmAddress"))) return o.getString("sjsmAddress");
        JSONObject a = o.getJSONObject("customerAddressEntity");
        return a == null ? "" : nz(a.getString("city")) + nz(a.getString("area")) + nz(a.getString("roadNo"));
    }

    String customer(JSONObject o) {
        if (o.getIntValue("orderType") == 2) return nz(o.getString("sjsmName")) + " " + nz(o.getString("sjsmTele"));
        JSONObject a = o.getJSONObject("customerAddressEntity");
        return a == null ? "" : nz(a.getString("customerName")) + " " + nz(a.getString("tele"));
    }

    String price(JSONObject o) {
        if (o.getIntValue("orderType") == 2) return "¥" + nz(o.getString("sjsmPrice"));
        if (o.get("priceLow") == null) return "";
        return "¥" + o.getString("priceLow") + "-" + nz(o.getString("priceHigh"));
    }

    /** One RobListVo row; totalCount holds the number of pages, as the bean's comment says. */
    private JSONObject row(JSONObject o, int page, int pages) {
        JSONObject r = new JSONObject(true);
        r.put("orderId", o.getString("id"));
        r.put("imgPic", nz(o.getString("pic1")));
        r.put("leftTopTitle", typeName(o.getIntValue("orderType")) + " " + subject(o));
        r.put("leftMiddleTitle", address(o));
        r.put("rightTitle", stateName(o.getIntValue("orderState")));
        r.put("leftBottomTitle1", "预约：" + nz(o.getString("workDate")));
        r.put("leftBottomTitle2", customer(o));
        r.put("rightBottomTitle1", price(o));
        r.put("rightBottomTitle2", typeName(o.getIntValue("orderType")));
        r.put("orderType", o.getIntValue("orderType"));
        r.put("orderState", o.getIntValue("orderState"));
        r.put("currentPage", page);
        r.put("totalCount", pages);
        return r;
    }

    private static int pageNo(String currentPage) {
        try { return Math.max(1, Integer.parseInt(nz(currentPage).trim())); } catch (NumberFormatException e) { return 1; }
    }

    private String page(List<JSONObject> all, String currentPage) {
        int page = pageNo(currentPage);
        int pages = (all.size() + pageSize - 1) / pageSize;
        JSONArray rows = new JSONArray();
        for (int i = (page - 1) * pageSize; i < Math.min(all.size(), page * pageSize); i++) rows.add(row(all.get(i), page, pages));
        return rows.toJSONString();
    }

    // ---------------------------------------------------------------- workers

    synchronized String login(String userName, String password) throws Fail {
        if (blank(userName) || blank(password)) throw new Fail("账号密码不能为空！");
        JSONObject w = workerByMobile(userName.trim());
        if (w == null || !w.getString("password").equals(password)) throw new Fail("用户名或密码错误！");
        return workerJson(w);
    }

    /** Sends a new code to mobileNo; the SMS gateway stand-in is the server's log. */
    synchronized String sendCode(String mobileNo) throws Fail {
        if (blank(mobileNo) || !mobileNo.trim().matches("\\d{11}")) throw new Fail("请输入正确的手机号码！");
        String code = String.format("%06d", random.nextInt(1000000));
        smsCodes.put(mobileNo.trim(), code);
        System.out.println("[stub-server SMS] to " + mobileNo.trim() + ": 您的验证码是 " + code);
        return "验证码已发送，请注意查收短信！";
    }

    private void useCode(String mobileNo, String code) throws Fail {
        if (blank(code)) throw new Fail("请输入验证码！");
        if (!code.trim().equals(smsCodes.get(mobileNo))) throw new Fail("验证码错误！");
        smsCodes.remove(mobileNo);
    }

    synchronized String register(Map<String, String> p) throws Fail {
        String mobileNo = need(p, "workerEntity.mobileNo", "请输入手机号码！");
        if (!mobileNo.matches("\\d{11}")) throw new Fail("请输入正确的手机号码！");
        String name = need(p, "workerEntity.name", "请输入姓名！");
        String password = need(p, "workerEntity.password", "请输入密码！");
        if (password.length() < 6) throw new Fail("密码长度不小于6位！");
        if (workerByMobile(mobileNo) != null) throw new Fail("该手机号码已注册！");
        useCode(mobileNo, p.get("strYanZhengMa"));
        JSONObject w = new JSONObject(true);
        for (Map.Entry<String, String> e : p.entrySet())
            if (e.getKey().startsWith("workerEntity.")) w.put(e.getKey().substring("workerEntity.".length()), e.getValue());
        w.put("id", newId("w"));
        w.put("name", name);
        w.put("mobileNo", mobileNo);
        w.put("password", password);
        w.put("createDate", now());
        workers.add(w);
        return workerJson(w);
    }

    synchronized String changePassword(String mobileNo, String psw, String code) throws Fail {
        if (blank(mobileNo)) throw new Fail("请输入手机号码！");
        if (blank(psw) || psw.trim().length() < 6) throw new Fail("密码长度不小于6位！");
        JSONObject w = workerByMobile(mobileNo.trim());
        if (w == null) throw new Fail("该手机号码尚未注册！");
        useCode(mobileNo.trim(), code);
        w.put("password", psw.trim());
        return workerJson(w);
    }

    // ---------------------------------------------------------------- orders

    synchronized String robList(String workerId, String currentPage) throws Fail {
        worker(workerId);
        List<JSONObject> open = new ArrayList<>();
        for (JSONObject o : orders)
            if (o.getIntValue("orderState") == SUBMIT && blank(o.getString("workerId")))
                open.add(o);
        return page(open, currentPage);
    }

    synchronized String rob(String workerId, String orderId) throws Fail {
        JSONObject w = worker(workerId);
        JSONObject o = order(orderId);
        if (o.getIntValue("orderState") != SUBMIT || !blank(o.getString("workerId")))
            throw new Fail("手慢了，该订单已被其他师傅抢走！");
        o.put("workerId", w.getString("id"));
        o.put("orderState", EXECUTE);
        o.put("receiveDate", now());
        return "抢单成功！请在我的待办中查看。";
    }

    synchronized String todo(String workerId, String currentPage) throws Fail {
        worker(workerId);
        List<JSONObject> mine = new ArrayList<>();
        for (JSONObject o : orders) {
            int s = o.getIntValue("orderState");
            if (workerId.equals(o.getString("workerId")) && (s == EXECUTE || s == NO_PAY)) mine.add(o);
        }
        return page(mine, currentPage);
    }

    /** The OrderDictVo: the order, its execute records, the dictionary entries it names, worker and phone. */
    synchronized String orderById(String orderId) throws Fail {
        if (blank(orderId)) throw new Fail("订单编号不能为空！");
        JSONObject o = order(orderId.trim());
        JSONObject vo = new JSONObject(true);
        vo.put("viewOrderEntity", o);
        vo.put("executeEntity", executes.getOrDefault(o.getString("id"), new ArrayList<JSONObject>()));
        Set<String> ids = new LinkedHashSet<>();
        collectStrings(o, ids);
        JSONArray listDict = new JSONArray();
        for (String id : ids) if (dicts.containsKey(id)) listDict.add(dicts.get(id));
        vo.put("listDict", listDict);
        String workerName = "";
        for (JSONObject w : workers) if (w.getString("id").equals(o.getString("workerId"))) workerName = w.getString("name");
        vo.put("workerPerson", workerName);
        JSONObject a = o.getJSONObject("customerAddressEntity");
        vo.put("addressTele", o.getIntValue("orderType") == 2 && !blank(o.getString("sjsmTele")) ? o.getString("sjsmTele")
                : a == null ? "" : nz(a.getString("tele")));
        return vo.toJSONString();
    }

    private static void collectStrings(Object value, Set<String> out) {
        if (value instanceof String) out.add((String) value);
        else if (value instanceof Map) for (Object v : ((Map<?, ?>) value).values()) collectStrings(v, out);
    }

    private JSONObject ownOrder(String orderId, String workerId, int state, String wrongState) throws Fail {
        if (blank(orderId)) throw new Fail("订单编号不能为空！");
        JSONObject o = order(orderId.trim());
        if (workerId != null && !workerId.equals(o.getString("workerId"))) throw new Fail("该订单不是您的订单！");
        if (o.getIntValue("orderState") != state) throw new Fail(wrongState);
        return o;
    }

    synchronized String saveExecute(Map<String, String> p) throws Fail {
        String workerId = need(p, "executeEntity.workerId", "请先登录！");
        worker(workerId);
        JSONObject o = ownOrder(p.get("executeEntity.orderId"), workerId, EXECUTE, "该订单不在执行中，不能保存服务信息！");
        JSONObject e = new JSONObject(true);
        e.put("id", newId("e"));
        e.put("orderId", o.getString("id"));
        e.put("workerId", workerId);
        e.put("exeResult", intOr(p.get("executeEntity.exeResult"), 2));
        e.put("executeType", intOr(p.get("executeEntity.executeType"), 1));
        String[][] moneys = {{"moneyMaintance", "服务费用"}, {"moneyPart", "配件费用"}, {"moneyWuLiu", "物流费用"},
                {"moneyShangMen", "上门费用"}, {"moneyOther", "其他费用"}, {"moneyRecycling", "回收费用"}};
        for (String[] m : moneys) e.put(m[0], new BigDecimal(money(p.get("executeEntity." + m[0]), m[1])));
        for (String k : new String[]{"changePart", "zhiBao", "wuLiu", "remark", "pic1", "pic2", "pic3"})
            e.put(k, nz(p.get("executeEntity." + k)));
        e.put("createDate", now());
        List<JSONObject> records = executes.get(o.getString("id"));
        if (records == null) executes.put(o.getString("id"), records = new ArrayList<>());
        records.add(0, e);
        o.put("evaluateResult", nz(p.get("evaluateResult")));
        o.put("orderState", NO_PAY);
        return "服务信息保存成功！";
    }

    private static int intOr(String s, int dflt) {
        try { return Integer.parseInt(nz(s).trim()); } catch (NumberFormatException e) { return dflt; }
    }

    synchronized String pay(String orderId, String payWay, String payMoney) throws Fail {
        JSONObject o = ownOrder(orderId, null, NO_PAY, "该订单不是待支付状态！");
        if (blank(payMoney)) throw new Fail("请输入支付金额！");
        String amount = money(payMoney, "支付金额");
        if (new BigDecimal(amount).signum() < 0) throw new Fail("支付金额不能为负数！");
        o.put("payWay", "1".equals(nz(payWay).trim()) ? "1" : "2");
        o.put("payMoney", amount);
        o.put("payDate", now());
        o.put("orderState", OVER);
        return "支付成功！";
    }

    synchronized String giveBack(String orderId, String workerId, String reason) throws Fail {
        if (blank(workerId)) throw new Fail("请先登录！");
        worker(workerId);
        if (blank(reason)) throw new Fail("请输入退单原因！");
        JSONObject o = ownOrder(orderId, workerId, EXECUTE, "该订单不在执行中，不能退单！");
        JSONArray backs = o.getJSONArray("backList");
        if (backs == null) o.put("backList", backs = new JSONArray());
        JSONObject b = new JSONObject(true);
        b.put("workerId", workerId);
        b.put("backReason", reason.trim());
        b.put("backDate", now());
        backs.add(b);
        o.put("workerId", "");
        o.put("orderState", SUBMIT);
        return "退单成功！";
    }

    // ---------------------------------------------------------------- complaints

    synchronized String saveComplaint(Map<String, String> p) throws Fail {
        String workerId = need(p, "entity.workerId", "请先登录！");
        worker(workerId);
        JSONObject c = new JSONObject(true);
        c.put("id", newId("c"));
        c.put("workerId", workerId);
        c.put("tsComplaints", need(p, "entity.tsComplaints", "请输入投诉内容！"));
        c.put("tsRequest", need(p, "entity.tsRequest", "请输入诉求内容！"));
        for (String k : new String[]{"tsOtherLink", "pic1", "pic2", "pic3"}) c.put(k, nz(p.get("entity." + k)).trim());
        c.put("tsResult", "");
        c.put("createDate", now());
        complaints.add(c);
        return "投诉建议提交成功！";
    }

    /** OrderListVo rows, newest first. */
    synchronized String complaintList(String workerId, String currentPage) throws Fail {
        if (blank(workerId)) throw new Fail("请先登录！");
        worker(workerId);
        JSONArray rows = new JSONArray();
        for (int i = complaints.size() - 1; i >= 0; i--) {
            JSONObject c = complaints.get(i);
            if (!workerId.equals(c.getString("workerId"))) continue;
            boolean answered = !blank(c.getString("tsResult"));
            JSONObject r = new JSONObject(true);
            r.put("id", c.getString("id"));
            r.put("topTitle", c.getString("tsComplaints"));
            r.put("middle", "诉求：" + nz(c.getString("tsRequest")));
            r.put("bottomLeft1", nz(c.getString("createDate")));
            r.put("bottomLeft2", answered ? "回复：" + c.getString("tsResult") : "");
            r.put("bottomRight1", "");
            r.put("bottomRight2", answered ? "已回复" : "暂未处理");
            r.put("rightTitle", answered ? "已处理" : "待处理");
            r.put("pic", nz(c.getString("pic1")));
            rows.add(r);
        }
        int page = pageNo(currentPage);
        return new JSONArray(rows.subList(Math.min(rows.size(), (page - 1) * pageSize), Math.min(rows.size(), page * pageSize))).toJSONString();
    }

    private JSONObject complaint(String id) throws Fail {
        if (blank(id)) throw new Fail("投诉编号不能为空！");
        for (JSONObject c : complaints) if (c.getString("id").equals(id.trim())) return c;
        throw new Fail("投诉记录不存在！");
    }

    synchronized String complaintById(String id) throws Fail { return complaint(id).toJSONString(); }

    synchronized String deleteComplaint(String id) throws Fail {
        complaints.remove(complaint(id));
        return "删除成功！";
    }

    // ---------------------------------------------------------------- dictionary

    private String children(String pid) {
        JSONArray out = new JSONArray();
        for (JSONObject d : dicts.values()) if (d.getString("pid").equals(pid)) out.add(d);
        return out.toJSONString();
    }

    synchronized String dictByCode(String nodeCode) throws Fail {
        if (blank(nodeCode)) throw new Fail("字典编码不能为空！");
        for (JSONObject d : dicts.values()) if (nodeCode.trim().equals(d.getString("nodeCode"))) return children(d.getString("id"));
        throw new Fail("字典[" + nodeCode.trim() + "]不存在！");
    }

    synchronized String dictById(String id) throws Fail {
        if (blank(id) || !dicts.containsKey(id.trim())) throw new Fail("字典项不存在！");
        return children(id.trim());
    }
}
