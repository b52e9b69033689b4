/*
 * Backend replacement (see Backend): the paths of orders. The "order" block of the data holds
 * "orders": each with its MemberId, OrderNumber, Status (1 待付款, 2 待发货, 4 待收货, 5 已完成),
 * OrderStatusString, OperateTime, amounts and OrderDetailList (its goods).
 */
package backend;

import static backend.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

final class OrderRoutes {

    static final int PAGE_SIZE = 10;

    private OrderRoutes() {
    }

    static void register(Backend backend) {
        // One page of the member's orders, newest first; orderType is a Status, 0 or none is every order.
        backend.route("/v1_1/order/getnewsuborders", call -> {
            String memberId = call.param("MemberId", "");
            int orderType = call.intParam("orderType", 0);
            List<JsonObject> found = new ArrayList<>();
            synchronized (backend.data()) {
                for (JsonElement element : orders(backend)) {
                    JsonObject order = element.getAsJsonObject();
                    if (memberId.equals(text(order, "MemberId"))
                            && (orderType == 0 || String.valueOf(orderType).equals(text(order, "Status")))) {
                        found.add(listed(order));
                    }
                }
            }
            found.sort(Comparator.comparing((JsonObject o) -> text(o, "OperateTime")).reversed());
            JsonArray all = new JsonArray();
            found.forEach(all::add);
            JsonObject data = new JsonObject();
            data.add("List", Backend.page(all, Math.max(1, call.intParam("PageIndex", 1)), PAGE_SIZE, data));
            call.json(Backend.ok(data));
        });
        // One order of the member with its goods.
        backend.route("/v1_1/order/getorderdetail", call -> {
            String memberId = call.param("MemberId", "");
            String number = call.param("OrderNumber", "");
            synchronized (backend.data()) {
                for (JsonElement element : orders(backend)) {
                    JsonObject order = element.getAsJsonObject();
                    if (number.equals(text(order, "OrderNumber")) && memberId.equals(text(order, "MemberId"))) {
                        call.json(Backend.ok(order.deepCopy()));
                        return;
                    }
                }
            }
            call.json(Backend.fail("订单不存在"));
        });
    }

    private static JsonArray orders(Backend backend) {
        JsonObject block = backend.data().has("order") ? backend.data().getAsJsonObject("order") : new JsonObject();
        return block.has("orders") ? block.getAsJsonArray("orders") : new JsonArray();
    }

    /** The order as a list row: its goods carry the standard as StrandardDescription, as the list's items read it. */
    private static JsonObject listed(JsonObject order) {
        JsonObject copy = order.deepCopy();
        if (copy.has("OrderDetailList")) {
            for (JsonElement detail : copy.getAsJsonArray("OrderDetailList")) {
                JsonElement standard = detail.getAsJsonObject().remove("StandardDescription");
                if (standard != null) {
                    detail.getAsJsonObject().add("StrandardDescription", standard);
                }
            }
        }
        return copy;
    }
}
