/*
 * Backend replacement (see Backend): the paths of finance and recharge. Balances live in the
 * shared "members" records (Grass, Commission, ShopCoin, PayPassword); recharge order numbers go
 * to the "recharge" block's "orders".
 */
package backend;

import com.google.gson.JsonObject;

final class RechargeRoutes {

    private RechargeRoutes() {
    }

    static void register(Backend backend) {
        // The member's balances; FinanceInfo reads Data.Grass.
        backend.route("/v1/finance/GetFinace", call -> {
            JsonObject answer;
            synchronized (backend.data()) {
                JsonObject member = member(backend, call.param("MemberId", ""));
                if (member == null) {
                    answer = Backend.fail("用户不存在");
                } else {
                    JsonObject data = new JsonObject();
                    data.addProperty("MemberId", member.get("MemberId").getAsString());
                    data.add("Grass", member.get("Grass"));
                    data.add("Commission", member.get("Commission"));
                    data.add("ShopCoin", member.get("ShopCoin"));
                    answer = Backend.ok(data);
                }
            }
            call.json(answer);
        });
    }

    static JsonObject member(Backend backend, String memberId) {
        for (com.google.gson.JsonElement element : backend.list("members")) {
            JsonObject member = element.getAsJsonObject();
            if (member.get("MemberId").getAsString().equals(memberId)) {
                return member;
            }
        }
        return null;
    }
}
