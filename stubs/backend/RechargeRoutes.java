/*
 * Backend replacement (see Backend): the paths of finance and recharge. Balances live in the
 * shared "members" records (Grass, Commission, ShopCoin, PayPassword) and move there; recharge
 * orders made for Alipay / WeChat Pay go to the "recharge" block's "orders", unpaid (the payment
 * services are not reachable, so nothing ever marks one paid).
 */
package backend;

import static backend.Backend.member;
import static backend.Backend.number;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.math.BigDecimal;

final class RechargeRoutes {

    /** RechargePayType: pay from the shop coin (21) or the commission (22) balance. */
    private static final String SHOP_COIN = "21";
    private static final String COMMISSION = "22";

    private RechargeRoutes() {
    }

    static void register(Backend backend) {
        // The member's grass balance; FinanceInfo reads Data.Grass.
        backend.route("/v1/finance/GetFinace", call -> {
            JsonObject answer;
            synchronized (backend.data()) {
                JsonObject member = member(backend.data(), call.param("MemberId", ""));
                if (member == null) {
                    answer = Backend.fail("用户不存在");
                } else {
                    JsonObject data = new JsonObject();
                    data.add("Grass", member.get("Grass"));
                    answer = Backend.ok(data);
                }
            }
            call.json(answer);
        });

        // A new unpaid recharge order; Data is its number.
        backend.route("/v1/Pay/RechargeNumber", call -> {
            JsonObject answer;
            synchronized (backend.data()) {
                JsonObject member = member(backend.data(), call.param("MemberId", ""));
                BigDecimal amount = amount(call.param("PayAmountTemp", ""));
                if (member == null) {
                    answer = Backend.fail("用户不存在");
                } else if (amount == null) {
                    answer = Backend.fail("充值金额有误");
                } else {
                    JsonArray orders = orders(backend);
                    String orderNumber = "CZ" + System.currentTimeMillis() + String.format("%04d", orders.size() + 1);
                    JsonObject order = new JsonObject();
                    order.addProperty("OrderNumber", orderNumber);
                    order.addProperty("MemberId", member.get("MemberId").getAsString());
                    order.add("PayAmount", number(amount));
                    order.addProperty("RechargeType", call.param("RechargeType", ""));
                    order.addProperty("IsPaid", false);
                    orders.add(order);
                    answer = Backend.ok(new JsonPrimitive(orderNumber));
                }
            }
            call.json(answer);
        });

        // Pays grass from the commission or shop-coin balance after the payment password.
        backend.route("/v1/Pay/RechargeGrass", call -> {
            JsonObject answer;
            synchronized (backend.data()) {
                JsonObject member = member(backend.data(), call.param("MemberId", ""));
                BigDecimal amount = amount(call.param("PayAmount", ""));
                String type = call.param("RechargePayType", "");
                String balanceKey = SHOP_COIN.equals(type) ? "ShopCoin" : COMMISSION.equals(type) ? "Commission" : null;
                if (member == null) {
                    answer = Backend.fail("用户不存在");
                } else if (!member.get("PayPassword").getAsString().equals(call.param("Pass", ""))) {
                    answer = Backend.fail("支付密码错误");
                } else if (amount == null) {
                    answer = Backend.fail("充值金额有误");
                } else if (balanceKey == null) {
                    answer = Backend.fail("支付方式有误");
                } else if (member.get(balanceKey).getAsBigDecimal().compareTo(amount) < 0) {
                    answer = Backend.fail(SHOP_COIN.equals(type) ? "购物币余额不足" : "佣金余额不足");
                } else {
                    member.add(balanceKey, number(member.get(balanceKey).getAsBigDecimal().subtract(amount)));
                    member.add("Grass", number(member.get("Grass").getAsBigDecimal().add(amount)));
                    answer = Backend.ok(member.get("Grass"));
                }
            }
            call.json(answer);
        });
    }

    private static JsonArray orders(Backend backend) {
        return Backend.array(Backend.object(backend.data(), "recharge"), "orders");
    }

    /** A positive amount, or null. */
    private static BigDecimal amount(String text) {
        try {
            BigDecimal amount = new BigDecimal(text.trim());
            return amount.signum() > 0 ? amount : null;
        } catch (NumberFormatException e) {
            return null;
        }
    }
}
