/*
 * Backend replacement (see Backend): the paths of live home, grass rank.
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(Backend backend) {
        backend.route("/Live/OnLine/GetGivePresentRecordList", call -> {
            synchronized (backend.data()) {
                call.json(Backend.ok(rank(backend.data(), call.param("roomId", ""),
                        call.param("memberId", ""), call.param("anchorMemberId", ""))));
            }
        });
    }

    /**
     * The grass rank of a room from the gift records in "player" giftRecords (Grass = the grass
     * one record cost): givers by total grass, highest first; the member's contribution and place
     * (0 when they gave nothing) and the anchor's income in that room.
     */
    static JsonObject rank(JsonObject data, String roomId, String memberId, String anchorMemberId) {
        Map<String, Long> byGiver = new LinkedHashMap<>();
        long anchorIncome = 0;
        for (JsonElement element : giftRecords(data)) {
            JsonObject record = element.getAsJsonObject();
            if (!roomId.equals(text(record, "RoomId"))) {
                continue;
            }
            long grass = record.has("Grass") ? record.get("Grass").getAsLong() : 0;
            byGiver.merge(text(record, "FromMemberId"), grass, Long::sum);
            if (anchorMemberId.equals(text(record, "ToMemberId"))) {
                anchorIncome += grass;
            }
        }
        List<Map.Entry<String, Long>> givers = new ArrayList<>(byGiver.entrySet());
        givers.sort((a, b) -> Long.compare(b.getValue(), a.getValue()));
        JsonArray rank = new JsonArray();
        int memberRank = 0;
        for (Map.Entry<String, Long> giver : givers) {
            JsonObject member = member(data, giver.getKey());
            JsonObject row = new JsonObject();
            row.addProperty("MemberId", giver.getKey());
            row.addProperty("NickName", member == null ? "" : text(member, "NickName"));
            row.addProperty("NickUrl", member == null ? "" : text(member, "HeadPortrait"));
            row.addProperty("Contribution", String.valueOf(giver.getValue()));
            rank.add(row);
            if (giver.getKey().equals(memberId)) {
                memberRank = rank.size();
            }
        }
        JsonObject answer = new JsonObject();
        Long own = byGiver.get(memberId);
        answer.addProperty("MemberContribution", String.valueOf(own == null ? 0 : own));
        answer.addProperty("AnchorContribution", String.valueOf(anchorIncome));
        answer.addProperty("MemberRank", String.valueOf(memberRank));
        answer.add("Rank", rank);
        return answer;
    }

    private static JsonArray giftRecords(JsonObject data) {
        JsonObject player = data.has("player") ? data.getAsJsonObject("player") : new JsonObject();
        return player.has("giftRecords") ? player.getAsJsonArray("giftRecords") : new JsonArray();
    }

    static JsonObject member(JsonObject data, String memberId) {
        if (data.has("members")) {
            for (JsonElement element : data.getAsJsonArray("members")) {
                if (memberId.equals(text(element.getAsJsonObject(), "MemberId"))) {
                    return element.getAsJsonObject();
                }
            }
        }
        return null;
    }

    static String text(JsonObject object, String key) {
        JsonElement value = object.get(key);
        return value == null || value.isJsonNull() ? "" : value.getAsString();
    }
}
