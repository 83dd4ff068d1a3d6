/*
 * Part of the backend stand-in (see Backend.java): care services, products, addresses, related users,
 * orders and payment. Payment is billing: an order stays unpaid (GetOrdersPaidResult refuses) until a
 * test's own call to markPaid(); a balance payment is refused when the balance does not cover it.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class Orders {
    /** The orders created, by order id. */
    public static final Map<String, JsonObject> orders = new LinkedHashMap<>();

    /** Marks an order paid, as the payment provider would once the money arrived; only a test calls it. */
    public static synchronized void markPaid(String tordid) {
        orders.get(tordid).addProperty("paid", true);
    }

    private static Map<String, Object> page(List<?> recs) {
        Map<String, Object> r = new LinkedHashMap<>();
        r.put("sumrow", recs.size());
        r.put("sumpage", 1);
        r.put("recs", recs);
        return r;
    }

    private static List<JsonElement> list(JsonArray array) {
        List<JsonElement> out = new ArrayList<>();
        array.forEach(out::add);
        return out;
    }

    private static JsonObject product(String id) throws Backend.Refusal {
        for (JsonElement p : Backend.data.getAsJsonArray("products")) {
            if (Backend.str(p.getAsJsonObject(), "mpdt_mproductid").equals(id)) {
                return p.getAsJsonObject();
            }
        }
        throw new Backend.Refusal("商品不存在");
    }

    static void register() {
        Backend.apis.put("api/BaseComm/GetServicelist", (req, h) -> page(list(Backend.data.getAsJsonArray("services"))));
        Backend.apis.put("api/BaseComm/GetProductMoney", (req, h) -> {
            List<JsonElement> recs = new ArrayList<>();
            for (JsonElement p : Backend.data.getAsJsonArray("products")) {
                if (Backend.str(p.getAsJsonObject(), "prodnum").equals(Backend.str(req, "prodnum"))) {
                    recs.add(p);
                }
            }
            if (recs.isEmpty()) {
                throw new Backend.Refusal("该服务暂无商品");
            }
            return page(recs);
        });
        Backend.apis.put("api/Consignee/GetConsigneeList", (req, h) -> {
            JsonObject all = Backend.data.getAsJsonObject("addresses");
            String user = Backend.str(Backend.userOf(req), "userid");
            if (!all.has(user)) {
                throw new Backend.Refusal("请先添加收货地址");
            }
            return page(list(all.getAsJsonArray(user)));
        });
        Backend.apis.put("api/CusUser/GetCusUsers", (req, h) -> {
            String me = Backend.sessionUser(h);
            List<Map<String, Object>> recs = new ArrayList<>();
            List<String> ids = new ArrayList<>();
            ids.add(me);
            JsonObject family = Backend.data.getAsJsonObject("family");
            if (family.has(me)) {
                family.getAsJsonArray(me).forEach(e -> ids.add(e.getAsString()));
            }
            for (String id : ids) {
                JsonObject u = Backend.user("userid", id);
                Map<String, Object> cu = new LinkedHashMap<>();
                cu.put("tcur_userid", id);
                cu.put("tcud_fullname", Backend.str(u, "fullname"));
                cu.put("tcud_headid", Backend.str(u, "headid"));
                recs.add(cu);
            }
            return page(recs);
        });
        Backend.apis.put("api/Order/SubHealthCareOrder", (req, h) -> {
            Backend.userOf(req);
            if (Backend.user("userid", Backend.str(req, "customerid")) == null) {
                throw new Backend.Refusal("请选择服务对象");
            }
            JsonObject p = product(Backend.str(req, "mproductid"));
            float amount = p.get("mpdt_productlistprice").getAsFloat() + p.get("mpdt_expressamt").getAsFloat();
            JsonObject order = req.deepCopy();
            String id = "O" + (10001 + orders.size());
            order.addProperty("tord_tordid", id);
            order.addProperty("tord_title", Backend.str(p, "mpdt_subproductsname"));
            order.addProperty("amount", amount);
            order.addProperty("paid", false);
            orders.put(id, order);
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("tord_tordid", id);
            r.put("tord_title", Backend.str(p, "mpdt_subproductsname"));
            r.put("tordreceiving", Backend.data.get("payee").getAsString());
            r.put("tord_productprice", amount);
            return r;
        });
        Backend.apis.put("api/Order/AddRechargeForOrder", (req, h) -> {
            JsonObject order = orders.get(Backend.str(req, "tordid"));
            if (order == null) {
                throw new Backend.Refusal("订单不存在");
            }
            if ("balances".equals(Backend.str(req, "paymethodnum"))) {
                if (Backend.userOf(req).get("money").getAsFloat() < order.get("amount").getAsFloat()) {
                    throw new Backend.Refusal("余额不足");
                }
            } else if (Backend.user("userid", Backend.str(req, "payuserid")) == null) {
                throw new Backend.Refusal("请选择代付亲属");
            }
            order.addProperty("paymethod", Backend.str(req, "paymethodnum"));
            order.addProperty("payuserid", Backend.str(req, "payuserid"));
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("tord_tordid", Backend.str(order, "tord_tordid"));
            r.put("paymethod", Backend.str(req, "paymethodnum"));
            return r;
        });
        Backend.apis.put("api/Order/GetOrdersPaidResult", (req, h) -> {
            JsonObject order = orders.get(Backend.str(req, "tordid"));
            if (order == null || !order.get("paid").getAsBoolean()) {
                throw new Backend.Refusal("订单未支付");
            }
            Map<String, Object> r = new LinkedHashMap<>();
            r.put("tord_tordid", Backend.str(order, "tord_tordid"));
            r.put("tordtitle", Backend.str(order, "tord_title"));
            r.put("tord_status", "paid");
            r.put("tord_statusname", "已支付");
            return r;
        });
    }
}
