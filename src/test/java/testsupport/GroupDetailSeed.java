/*
 * Builds the group-detail seed with Gson objects: four members, eight configs and the groups. It
 * then returns data.toString() as compact JSON. group turns an id, a config, a remaining time and
 * member ids into one group whose first member leads it.
 */
package testsupport;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

/**
 * The group-detail tests' own data. Configs C1..C7 on offer (C8 a next event); C1 (5 a group, 2..4 a
 * buy) has W1 (1001 leads, 1003 joined, a minute over a day left), W2 (1002 alone, a minute under a
 * day) and the failed F1 (1002 leads, 1001 joined); C2 (4 a group) has the full S1 (1001 leads,
 * 1002..1004); C3 has twelve waiting groups led by 1001; C4 has none.
 */
public final class GroupDetailSeed {

    private GroupDetailSeed() {
    }

    public static String json() {
        JsonObject data = new JsonObject();
        JsonArray members = new JsonArray();
        // Index i gives MemberId 1001 + i, so the four names map to 1001..1004.
        String[] names = {"小明", "小红", "小刚", "小丽"};
        for (int i = 0; i < names.length; i++) {
            JsonObject member = new JsonObject();
            member.addProperty("MemberId", String.valueOf(1001 + i));
            member.addProperty("NickName", names[i]);
            member.addProperty("HeadPortrait", "");
            members.add(member);
        }
        data.add("members", members);

        JsonArray configs = new JsonArray();
        for (int i = 1; i <= 8; i++) {
            JsonObject config = new JsonObject();
            config.addProperty("ConfigId", "C" + i);
            // Only C8 gets TypeCode "5".
            config.addProperty("TypeCode", i == 8 ? "5" : "1");
            config.addProperty("Title", "商品" + i);
            config.addProperty("ImageSrc", "");
            config.addProperty("FlagImage", "");
            config.addProperty("CountryName", "法国");
            config.addProperty("SendPlace", "宁波");
            config.addProperty("GrouponPrice", "59.00");
            config.addProperty("SellPrice", "89.00");
            config.addProperty("MarketPrice", "129.00");
            // GroupNumber is 5 for C1, 4 for C2 and 3 for the rest.
            config.addProperty("GroupNumber", i == 1 ? 5 : i == 2 ? 4 : 3);
            // JoinNumber falls from 7 for C1 to 0 for C8.
            config.addProperty("JoinNumber", 8 - i);
            config.addProperty("MinLimit", 2);
            config.addProperty("MaxLimit", 4);
            configs.add(config);
        }
        JsonObject groupbuy = new JsonObject();
        groupbuy.add("configs", configs);
        data.add("groupbuy", groupbuy);

        JsonArray groups = new JsonArray();
        // EndsIn counts seconds: 86460 is 86400 + 60 and 86340 is 86400 − 60. -100 puts F1 and S1
        // past their end.
        groups.add(group("W1", "C1", 86460, "1001", "1003"));
        groups.add(group("W2", "C1", 86340, "1002"));
        groups.add(group("F1", "C1", -100, "1002", "1001"));
        groups.add(group("S1", "C2", -100, "1001", "1002", "1003", "1004"));
        // M1..M12 end in 3601..3612 seconds, just over an hour each.
        for (int i = 1; i <= 12; i++) {
            groups.add(group("M" + i, "C3", 3600 + i, "1001"));
        }
        JsonObject groupdetail = new JsonObject();
        groupdetail.add("groups", groups);
        data.add("groupdetail", groupdetail);
        return data.toString();
    }

    /**
     * IsCommander is true only for the first id. In OperateTime, the day is the member's position
     * plus one and the minutes' tens digit is the id's length. So W1's second member gets day 2
     * and minute 20, and M10's only member gets minute 30.
     */
    private static JsonObject group(String id, String configId, long endsIn, String... memberIds) {
        JsonObject group = new JsonObject();
        group.addProperty("GrouponsId", id);
        group.addProperty("ConfigId", configId);
        group.addProperty("EndsIn", endsIn);
        JsonArray members = new JsonArray();
        for (int i = 0; i < memberIds.length; i++) {
            JsonObject member = new JsonObject();
            member.addProperty("MemberId", memberIds[i]);
            member.addProperty("IsCommander", i == 0);
            member.addProperty("OperateTime", "2024-06-0" + (i + 1) + "T10:" + id.length() + "0:00.000");
            member.addProperty("BuyNum", 1);
            members.add(member);
        }
        group.add("Members", members);
        return group;
    }
}
