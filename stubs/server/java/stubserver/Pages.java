// Stand-in for the company's server (not the real one): the small HTML pages the app shows in
// HtmlActivity (history, messages, online helpers, fee scale), built from Store's data.
package stubserver;

import com.alibaba.fastjson.JSONObject;

final class Pages {

    private Pages() { }

    static String esc(String s) {
        if (s == null) return "";
        StringBuilder sb = new StringBuilder();
        for (char c : s.toCharArray()) {
            switch (c) {
                case '<': sb.append("&lt;"); break;
                case '>': sb.append("&gt;"); break;
                case '&': sb.append("&amp;"); break;
                case '"': sb.append("&quot;"); break;
                default: sb.append(c);
            }
        }
        return sb.toString();
    }

    static String page(String title, String body) {
        return "<!DOCTYPE html><html><head><meta charset=\"UTF-8\">"
                + "<meta name=\"viewport\" content=\"width=device-width, initial-scale=1\">"
                + "<title>" + esc(title) + "</title><style>body{font-family:sans-serif;margin:8px}"
                + "table{border-collapse:collapse;width:100%}td,th{border:1px solid #ccc;padding:4px;font-size:14px}"
                + ".item{border-bottom:1px solid #ddd;padding:6px 0}.muted{color:#888;font-size:12px}</style></head><body>"
                + "<h3>" + esc(title) + "</h3>" + body + "</body></html>";
    }

    /** The worker's orders of one type (Install, 16, also lists Wash, 32: the app's button is 安装清洗记录). */
    static String history(Store s, String orderType, String workerId) throws Store.Fail {
        int type;
        try {
            type = Integer.parseInt(Store.nz(orderType).trim());
        } catch (NumberFormatException e) {
            throw new Store.Fail("订单类型不正确！");
        }
        if (Store.blank(workerId)) throw new Store.Fail("请先登录！");
        StringBuilder rows = new StringBuilder();
        int n = 0;
        synchronized (s) {
            for (JSONObject o : s.orders) {
                int t = o.getIntValue("orderType");
                if (!workerId.equals(o.getString("workerId")) || !(t == type || (type == 16 && t == 32))) continue;
                n++;
                rows.append("<tr><td>").append(esc(o.getString("workDate"))).append("</td><td>")
                        .append(esc(Store.typeName(t) + " " + s.subject(o))).append("<br><span class=\"muted\">")
                        .append(esc(s.address(o))).append("</span></td><td>")
                        .append(esc(Store.stateName(o.getIntValue("orderState")))).append("</td><td>")
                        .append(esc(o.getString("payMoney") == null ? s.price(o) : "¥" + o.getString("payMoney")))
                        .append("</td></tr>");
            }
        }
        String title = Store.typeName(type) + (type == 16 ? "/清洗" : "") + "记录";
        return page(title, n == 0 ? "<p>暂无记录</p>"
                : "<table><tr><th>预约时间</th><th>内容</th><th>状态</th><th>金额</th></tr>" + rows + "</table>");
    }

    static String messages(Store s, String typeId) throws Store.Fail {
        if (Store.blank(typeId)) throw new Store.Fail("消息类型不能为空！");
        StringBuilder sb = new StringBuilder();
        synchronized (s) {
            for (JSONObject m : s.messages) {
                if (!typeId.trim().equals(m.getString("messageTypeId"))) continue;
                sb.append("<div class=\"item\"><b>").append(esc(m.getString("title"))).append("</b> <span class=\"muted\">")
                        .append(esc(m.getString("createDate"))).append("</span><div>").append(esc(m.getString("content")))
                        .append("</div></div>");
            }
        }
        return page("消息列表", sb.length() == 0 ? "<p>暂无消息</p>" : sb.toString());
    }

    static String online(Store s) {
        StringBuilder sb = new StringBuilder("<table><tr><th>名称</th><th>电话</th><th>QQ</th><th>时间</th><th>状态</th></tr>");
        synchronized (s) {
            for (JSONObject h : s.online) {
                sb.append("<tr><td>").append(esc(h.getString("name"))).append("</td><td>").append(esc(h.getString("tele")))
                        .append("</td><td>").append(esc(h.getString("qq"))).append("</td><td>")
                        .append(esc(h.getString("workTime"))).append("</td><td>")
                        .append(h.getBooleanValue("online") ? "在线" : "离线").append("</td></tr>");
            }
        }
        return page("在线助手", sb.append("</table>").toString());
    }

    static String fees(Store s) {
        StringBuilder sb = new StringBuilder("<table><tr><th>类别</th><th>项目</th><th>价格(元)</th><th>单位</th></tr>");
        synchronized (s) {
            for (JSONObject f : s.fees) {
                sb.append("<tr><td>").append(esc(f.getString("category"))).append("</td><td>").append(esc(f.getString("item")))
                        .append("</td><td>").append(esc(f.getString("price"))).append("</td><td>")
                        .append(esc(f.getString("unit"))).append("</td></tr>");
            }
        }
        return page("收费标准", sb.append("</table>").toString());
    }
}
