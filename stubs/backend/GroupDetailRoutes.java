/*
 * Backend replacement (see Backend): the paths of group detail, more groups, my group buys.
 * Data: "groupdetail" block: "groups" [{GrouponsId, ConfigId, EndTime ("yyyy-MM-dd'T'HH:mm:ss") or EndsIn
 * (seconds from the backend's start, turned into EndTime when it starts), Members [{MemberId, IsCommander,
 * OperateTime ("yyyy-MM-dd'T'HH:mm:ss.SSS"), BuyNum}]}]. A group's product is its config in the "groupbuy"
 * block ("configs": ConfigId, GroupNumber, Title, prices, limits, ...); names and heads from "members".
 * A group has succeeded (status 1) once its members reach the config's GroupNumber, failed (2) when its
 * EndTime has passed before that, and is waiting (3) otherwise.
 */
package backend;

import static backend.Backend.find;
import static backend.Backend.member;
import static backend.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.Date;
import java.util.List;
import java.util.Locale;

/**
 * Registers handlers for group detail, offered products, waiting groups and a member's group
 * records. Each handler holds a lock on the shared data and derives every group's status on each
 * call from its member count and EndTime, so the status is never stored. Before any route is
 * added, register turns each relative EndsIn into an absolute EndTime based on the moment of
 * registration, and status and secondsLeft depend on that EndTime. GroupBuyRoutes also calls the
 * shared joined helper, so changing how it counts changes the JoinNumber on the group-buy home
 * list as well.
 */
final class GroupDetailRoutes {

    static final int SUCCEEDED = 1;
    static final int FAILED = 2;
    static final int WAITING = 3;
    /** GroupRecordList's status for every record. */
    static final int ALL = 100;

    private GroupDetailRoutes() {
    }

    static void register(Backend backend) {
        JsonObject data = backend.data();
        long started = System.currentTimeMillis();
        for (JsonElement element : groups(data)) {
            JsonObject group = element.getAsJsonObject();
            if (group.has("EndsIn")) {
                group.addProperty("EndTime", format(started + group.get("EndsIn").getAsLong() * 1000));
                group.remove("EndsIn");
            }
        }

        // One group: its state for the asking member, its members and its product.
        backend.route("/v1_1/product/GrouponDetail", call -> {
            String memberId = call.param("memberId", "");
            synchronized (data) {
                JsonObject group = group(data, call.param("grouponsId", ""));
                JsonObject config = group == null ? null : config(data, group.get("ConfigId").getAsString());
                if (config == null) {
                    call.json(Backend.fail("拼团不存在"));
                    return;
                }
                JsonArray members = members(group);
                int count = config.get("GroupNumber").getAsInt();
                int status = status(group, count);
                JsonObject detail = new JsonObject();
                detail.addProperty("Status", status);
                detail.addProperty("Count", count);
                detail.addProperty("JoinNumber", members.size());
                detail.addProperty("NeedNumber", Math.max(0, count - members.size()));
                detail.addProperty("TimeSecond", status == WAITING ? secondsLeft(group) : 0);
                detail.addProperty("IsJoin", find(members, "MemberId", memberId) != null);
                JsonObject own = find(members, "MemberId", memberId);
                detail.addProperty("IsCommander", own != null && own.get("IsCommander").getAsBoolean());
                detail.addProperty("GrouponConfigId", config.get("ConfigId").getAsString());
                detail.addProperty("CommanderMemberId", commander(members).get("MemberId").getAsString());
                detail.add("ProDetail", proDetail(config));
                JsonArray joined = new JsonArray();
                for (JsonObject member : byTime(members)) {
                    JsonObject row = new JsonObject();
                    row.add("OperateTime", member.get("OperateTime"));
                    row.addProperty("NickName", nickName(data, member.get("MemberId").getAsString()));
                    row.addProperty("NickImgUrl", head(data, member.get("MemberId").getAsString()));
                    row.add("IsCommander", member.get("IsCommander"));
                    row.add("MemberId", member.get("MemberId"));
                    joined.add(row);
                }
                detail.add("AlreadyJoinList", joined);
                call.json(Backend.ok(detail));
            }
        });

        // Group-buy products on offer (not the next events, TypeCode 5), most joined first, 6 a page.
        backend.route("/v1_1/product/GetGrouponList", call -> {
            synchronized (data) {
                List<JsonObject> offered = new ArrayList<>();
                for (JsonElement element : configs(data)) {
                    if (!"5".equals(element.getAsJsonObject().get("TypeCode").getAsString())) {
                        offered.add(element.getAsJsonObject());
                    }
                }
                offered.sort(Comparator.comparingInt((JsonObject c) -> joined(data, c)).reversed());
                JsonArray rows = new JsonArray();
                for (JsonObject config : offered) {
                    JsonObject row = new JsonObject();
                    row.add("GrouponConfigId", config.get("ConfigId"));
                    row.add("Title", config.get("Title"));
                    row.add("ImgUrl", config.get("ImageSrc"));
                    row.add("Flag", config.get("FlagImage"));
                    row.add("StateName", config.get("CountryName"));
                    row.add("Area", config.get("SendPlace"));
                    row.add("GrouponPrice", config.get("GrouponPrice"));
                    row.add("Count", config.get("GroupNumber"));
                    row.addProperty("SellCount", joined(data, config));
                    rows.add(row);
                }
                JsonObject page = new JsonObject();
                page.add("List", Backend.page(rows, call.intParam("pageIndex", 1), call.intParam("pageSize", 6), page));
                call.json(Backend.ok(page));
            }
        });

        // A config's waiting groups, fewest places left first, then the soonest to end.
        backend.route("/v1/Stitching/WaitGroupStitchingList", call -> {
            synchronized (data) {
                JsonObject config = config(data, call.param("configId", ""));
                JsonArray rows = new JsonArray();
                if (config != null) {
                    int count = config.get("GroupNumber").getAsInt();
                    List<JsonObject> waiting = new ArrayList<>();
                    for (JsonElement element : groups(data)) {
                        JsonObject group = element.getAsJsonObject();
                        if (group.get("ConfigId").getAsString().equals(config.get("ConfigId").getAsString())
                                && status(group, count) == WAITING) {
                            waiting.add(group);
                        }
                    }
                    waiting.sort(Comparator.comparingInt((JsonObject g) -> count - members(g).size())
                            .thenComparingLong(GroupDetailRoutes::secondsLeft));
                    for (JsonObject group : waiting) {
                        String promoter = commander(members(group)).get("MemberId").getAsString();
                        JsonObject row = new JsonObject();
                        row.add("ConfigId", config.get("ConfigId"));
                        row.addProperty("GroupNumber", count);
                        row.add("GrouponsId", group.get("GrouponsId"));
                        row.addProperty("ImageSrc", head(data, promoter));
                        row.addProperty("JoinNumber", members(group).size());
                        row.addProperty("Promoter", nickName(data, promoter));
                        row.addProperty("PromoterMemberId", promoter);
                        row.addProperty("Rate", rate(data, promoter));
                        row.addProperty("Seconds", secondsLeft(group));
                        rows.add(row);
                    }
                }
                JsonObject page = new JsonObject();
                page.add("JoinList", Backend.page(rows, call.intParam("pageIndex", 1), call.intParam("pageSize", 10), page));
                call.json(Backend.ok(page));
            }
        });

        // The member's groups with the status asked (100: all), the latest joined first.
        backend.route("/v1/Stitching/GroupRecordList", call -> {
            String memberId = call.param("memberId", "");
            int wanted = call.intParam("status", ALL);
            synchronized (data) {
                List<JsonObject[]> mine = new ArrayList<>();
                for (JsonElement element : groups(data)) {
                    JsonObject group = element.getAsJsonObject();
                    JsonObject own = find(members(group), "MemberId", memberId);
                    JsonObject config = config(data, group.get("ConfigId").getAsString());
                    if (own != null && config != null
                            && (wanted == ALL || status(group, config.get("GroupNumber").getAsInt()) == wanted)) {
                        mine.add(new JsonObject[]{group, own, config});
                    }
                }
                mine.sort(Comparator.comparing((JsonObject[] entry) -> entry[1].get("OperateTime").getAsString()).reversed());
                JsonArray rows = new JsonArray();
                for (JsonObject[] entry : mine) {
                    JsonObject group = entry[0];
                    JsonObject config = entry[2];
                    int status = status(group, config.get("GroupNumber").getAsInt());
                    JsonObject row = new JsonObject();
                    row.add("GrouponsId", group.get("GrouponsId"));
                    row.add("ConfigId", config.get("ConfigId"));
                    row.add("Title", config.get("Title"));
                    row.add("ImageSrc", config.get("ImageSrc"));
                    row.addProperty("StrandardDescription", text(config, "StandardDescription"));
                    row.add("PinTuanPrice", config.get("GrouponPrice"));
                    row.addProperty("StartTime", entry[1].get("OperateTime").getAsString().replace('T', ' ').replaceAll("\\..*", ""));
                    row.addProperty("Status", status);
                    row.addProperty("StatusString", status == SUCCEEDED ? "拼团成功" : status == FAILED ? "拼团失败" : "等待成团");
                    row.add("GroupNumber", config.get("GroupNumber"));
                    row.addProperty("JoinNumber", members(group).size());
                    rows.add(row);
                }
                JsonObject page = new JsonObject();
                page.add("MyList", Backend.page(rows, call.intParam("pageIndex", 1), call.intParam("pageSize", 10), page));
                call.json(Backend.ok(page));
            }
        });
    }

    /** A config's product as ProDetailBean reads it. */
    private static JsonObject proDetail(JsonObject config) {
        JsonObject product = new JsonObject();
        product.add("SellPrice", config.get("SellPrice"));
        product.addProperty("StandardDescription", text(config, "StandardDescription"));
        product.add("MinLimit", config.get("MinLimit"));
        product.add("MaxLimit", config.get("MaxLimit"));
        product.add("Title", config.get("Title"));
        product.add("ImgUrl", config.get("ImageSrc"));
        product.add("Area", config.get("SendPlace"));
        product.add("StateName", config.get("CountryName"));
        product.add("Flag", config.get("FlagImage"));
        product.add("MarketPrice", config.get("MarketPrice"));
        product.add("GrouponPrice", config.get("GrouponPrice"));
        return product;
    }

    /** The members of the config's groups; the config's JoinNumber while it has no groups. */
    static int joined(JsonObject data, JsonObject config) {
        int joined = 0;
        boolean any = false;
        for (JsonElement element : groups(data)) {
            JsonObject group = element.getAsJsonObject();
            if (group.get("ConfigId").getAsString().equals(config.get("ConfigId").getAsString())) {
                joined += members(group).size();
                any = true;
            }
        }
        return any ? joined : config.get("JoinNumber").getAsInt();
    }

    static int status(JsonObject group, int count) {
        if (members(group).size() >= count) {
            return SUCCEEDED;
        }
        return secondsLeft(group) > 0 ? WAITING : FAILED;
    }

    static long secondsLeft(JsonObject group) {
        return Math.max(0, (parse(group.get("EndTime").getAsString()) - System.currentTimeMillis()) / 1000);
    }

    /** The share of the member's finished commanded groups that succeeded, in percent ("0" with none). */
    private static String rate(JsonObject data, String memberId) {
        int finished = 0;
        int succeeded = 0;
        for (JsonElement element : groups(data)) {
            JsonObject group = element.getAsJsonObject();
            JsonObject config = config(data, group.get("ConfigId").getAsString());
            if (config == null || !commander(members(group)).get("MemberId").getAsString().equals(memberId)) {
                continue;
            }
            int status = status(group, config.get("GroupNumber").getAsInt());
            if (status != WAITING) {
                finished++;
                succeeded += status == SUCCEEDED ? 1 : 0;
            }
        }
        return finished == 0 ? "0" : String.valueOf(succeeded * 100.0 / finished);
    }

    private static JsonArray groups(JsonObject data) {
        return Backend.array(Backend.object(data, "groupdetail"), "groups");
    }

    private static JsonObject group(JsonObject data, String grouponsId) {
        return find(groups(data), "GrouponsId", grouponsId);
    }

    private static JsonArray configs(JsonObject data) {
        JsonObject block = data.getAsJsonObject("groupbuy");
        return block != null && block.has("configs") ? block.getAsJsonArray("configs") : new JsonArray();
    }

    private static JsonObject config(JsonObject data, String configId) {
        return find(configs(data), "ConfigId", configId);
    }

    private static JsonArray members(JsonObject group) {
        return group.getAsJsonArray("Members");
    }

    private static JsonObject commander(JsonArray members) {
        for (JsonElement element : members) {
            if (element.getAsJsonObject().get("IsCommander").getAsBoolean()) {
                return element.getAsJsonObject();
            }
        }
        return members.get(0).getAsJsonObject();
    }

    private static List<JsonObject> byTime(JsonArray members) {
        List<JsonObject> sorted = new ArrayList<>();
        for (JsonElement element : members) {
            sorted.add(element.getAsJsonObject());
        }
        sorted.sort(Comparator.comparing((JsonObject m) -> m.get("OperateTime").getAsString()));
        return sorted;
    }

    private static String nickName(JsonObject data, String memberId) {
        JsonObject member = member(data, memberId);
        return member == null ? memberId : text(member, "NickName");
    }

    private static String head(JsonObject data, String memberId) {
        JsonObject member = member(data, memberId);
        return member == null ? "" : text(member, "HeadPortrait");
    }

    private static long parse(String time) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).parse(time).getTime();
        } catch (ParseException e) {
            throw new IllegalArgumentException("bad time " + time, e);
        }
    }

    private static String format(long millis) {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date(millis));
    }
}
