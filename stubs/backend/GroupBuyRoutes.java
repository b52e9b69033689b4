/*
 * Backend replacement (see Backend): the paths of group-buy home, product detail, group order.
 * Data: "groupbuy" block: "titles" [{Key, Value}] (the home tabs), "configs" (one record per group-buy
 * config: ConfigId, TypeCode (the tab Key), Title, ProductId, StandardId, ImageSrc, FlagImage,
 * CountryName, SendPlace, GrouponPrice, SellPrice, MarketPrice, Commission, GroupNumber, JoinNumber,
 * MinLimit, MaxLimit, StorageNumber, StartTime, TimeString, BrandName), "orders" (created group orders,
 * unpaid); members' MemberType from the shared "members".
 */
package backend;

import static backend.Backend.find;
import static backend.Backend.member;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;

/**
 * Registers handlers that answer group-buy requests from the backend's shared JSON data, holding a
 * lock on that data while each handler reads or appends records. The home list filters configs by
 * tab and pages them. The list and detail answers copy config fields under the names the app
 * reads, and a list row's JoinNumber comes from GroupDetailRoutes.joined. Order creation checks
 * the member, the config, TypeCode 5 and the quantity limits in that order, then appends an unpaid
 * order priced at GrouponPrice times buyNum.
 */
final class GroupBuyRoutes {

    private GroupBuyRoutes() {
    }

    static void register(Backend backend) {
        JsonObject data = backend.data();
        backend.route("/v1/Stitching/StitchingTitles", call -> {
            synchronized (data) {
                call.json(Backend.ok(block(data).getAsJsonArray("titles")));
            }
        });
        // The tab's configs, newest StartTime first; a call without pageIndex is page 1 of 10.
        backend.route("/v1/Stitching/StitchingList", call -> {
            String type = call.param("type", "");
            synchronized (data) {
                List<JsonObject> matching = new ArrayList<>();
                for (JsonElement element : configs(data)) {
                    if (type.equals(element.getAsJsonObject().get("TypeCode").getAsString())) {
                        matching.add(element.getAsJsonObject());
                    }
                }
                matching.sort(Comparator.comparing((JsonObject c) -> c.get("StartTime").getAsString()).reversed());
                JsonArray rows = new JsonArray();
                for (JsonObject config : matching) {
                    rows.add(listRow(data, config));
                }
                JsonObject page = new JsonObject();
                page.add("GroupList", Backend.page(rows, call.intParam("pageIndex", 1), call.intParam("pageSize", 10), page));
                call.json(Backend.ok(page));
            }
        });
        backend.route("/v1/Member/Index", call -> {
            synchronized (data) {
                JsonObject member = member(data, call.param("memberid", ""));
                if (member == null) {
                    JsonObject answer = Backend.fail("会员不存在");
                    answer.add("Data", new JsonObject());
                    call.json(answer);
                    return;
                }
                JsonObject shown = member.deepCopy();
                shown.remove("PayPassword");
                call.json(Backend.ok(shown));
            }
        });
        backend.route("/v1_1/product/GrouponProductDetail", call -> {
            synchronized (data) {
                JsonObject config = config(data, call.param("grouponId", ""));
                call.json(config == null ? Backend.fail("商品不存在") : Backend.ok(detail(config)));
            }
        });
        // Records the group order unpaid (payment is billing) and answers its number and amount.
        backend.route("/v1/Stitching/CreateGroupOrder", call -> {
            String memberId = call.param("memberId", "");
            int buyNum = call.intParam("buyNum", 0);
            synchronized (data) {
                JsonObject config = config(data, call.param("configId", ""));
                if (member(data, memberId) == null) {
                    call.json(Backend.fail("请先登录"));
                    return;
                }
                if (config == null) {
                    call.json(Backend.fail("拼团不存在"));
                    return;
                }
                if ("5".equals(config.get("TypeCode").getAsString())) {
                    call.json(Backend.fail("活动未开始"));
                    return;
                }
                if (buyNum < Math.max(1, config.get("MinLimit").getAsInt()) || buyNum > config.get("MaxLimit").getAsInt()
                        || buyNum > config.get("StorageNumber").getAsInt()) {
                    call.json(Backend.fail("购买数量超出限制"));
                    return;
                }
                JsonArray orders = Backend.array(block(data), "orders");
                JsonObject order = new JsonObject();
                order.addProperty("OrderNo", "PT" + (100001 + orders.size()));
                order.addProperty("MemberId", memberId);
                order.addProperty("ConfigId", config.get("ConfigId").getAsString());
                order.addProperty("CommanderMemberId", call.param("commanderMemberId", memberId));
                order.addProperty("BuyNum", buyNum);
                order.addProperty("Amount", new BigDecimal(config.get("GrouponPrice").getAsString()).multiply(BigDecimal.valueOf(buyNum)));
                order.addProperty("IsPay", false);
                order.addProperty("StateName", "待付款");
                orders.add(order);
                call.json(Backend.ok(order));
            }
        });
    }

    private static JsonObject block(JsonObject data) {
        return data.getAsJsonObject("groupbuy");
    }

    private static JsonArray configs(JsonObject data) {
        return block(data).getAsJsonArray("configs");
    }

    private static JsonObject config(JsonObject data, String configId) {
        return find(configs(data), "ConfigId", configId);
    }

    /** A config as GroupListInfo's GroupListBean reads it; JoinNumber counts the members of its groups. */
    private static JsonObject listRow(JsonObject data, JsonObject config) {
        JsonObject row = new JsonObject();
        row.add("GroupId", config.get("ConfigId"));
        row.add("PinTuanPrice", config.get("GrouponPrice"));
        row.add("ShiChangPrice", config.get("MarketPrice"));
        row.addProperty("JoinNumber", GroupDetailRoutes.joined(data, config));
        for (String key : new String[]{"ImageSrc", "Title", "GroupNumber", "ProductId", "StandardId", "TypeCode",
                "StartTime", "CountryName", "FlagImage", "Commission", "TimeString", "SendPlace", "SellPrice"}) {
            row.add(key, config.get(key));
        }
        return row;
    }

    /** A config as GroupProductDetailInfo's DataBean reads it. */
    private static JsonObject detail(JsonObject config) {
        JsonObject detail = new JsonObject();
        detail.add("GrouponId", config.get("ConfigId"));
        detail.add("GrouponConfigId", config.get("ConfigId"));
        detail.add("Count", config.get("GroupNumber"));
        detail.add("Area", config.get("SendPlace"));
        for (String key : new String[]{"Title", "ProductId", "StandardId", "GrouponPrice", "MarketPrice", "SellPrice", "Commission",
                "JoinNumber", "MinLimit", "MaxLimit", "StorageNumber", "StartTime", "BrandName"}) {
            detail.add(key, config.get(key));
        }
        JsonArray images = new JsonArray();
        JsonObject image = new JsonObject();
        image.add("Img", config.get("ImageSrc"));
        images.add(image);
        detail.add("ImgList", images);
        return detail;
    }
}
