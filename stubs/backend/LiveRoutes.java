/*
 * Backend replacement (see Backend): the paths of live home, grass rank.
 *
 * Data: the "live" block of the seed, shared with the player and publish areas (they read and
 * write these records with exactly these field names, the ones LiveHomePageBean parses):
 *   "live": {
 *     "adverts": [{"ImageSrc": "...", "JumpSrc": "app:{\"Code\":11,\"Data\":{...}}" or "https://..."}],
 *     "lives": [{"RoomId": "201", "ChannelId": "ch201", "MemberId": "1001" (the anchor),
 *                "GroupId": "group201" (IM chat group), "Anchor": "小明" (nick name),
 *                "AnchorHeadPortrait": "", "Shot": "" (cover), "LiveStatus": 1 (1 on air, 3 ended),
 *                "IsMainLive": 1 (1 pinned, 0 grid), "Sort": "1",
 *                "RtmpList": [{"RateType": 1, "StreamUrl": "/media/live/201.flv"},
 *                             {"RateType": 2, "StreamUrl": "/media/live/201.flv?rate=2"},
 *                             {"RateType": 3, "StreamUrl": "/media/live/201.flv?rate=3"}]}],
 *     "replays": [{"FileId": "f301", "RoomId": "201", "ChannelId": "ch201", "MemberId": "1001",
 *                  "GroupId": "group201", "Anchor": "小明", "AnchorHeadPortrait": "", "Shot": "",
 *                  "LiveStatus": 3, "LineNumber": 56, "IsMainLive": 0, "Sort": 1, "Grass": "12"}]
 *   }
 * RateType 1 is the standard stream, 2 high and 3 super definition. A StreamUrl starting with "/"
 * is a path of this backend (the player area serves /media/live/<RoomId>.flv); answers give it
 * with the scheme and host the request came to, so the app can use it as given.
 *
 * Live/OnLine/GetAllLiveList: the adverts, the lives on air (LiveStatus 1) by Sort (numeric,
 * lowest first; LineNumber = the members of the room's IM group, the viewers) and the replays by
 * Sort, in LiveHomePageBean's shape.
 * Live/OnLine/GetGivePresentRecordList (roomId, memberId, anchorMemberId): see rank().
 */
package backend;

import static backend.Backend.array;
import static backend.Backend.member;
import static backend.Backend.text;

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
        backend.route("/Live/OnLine/GetAllLiveList", call -> {
            synchronized (backend.data()) {
                call.json(Backend.ok(home(backend, Backend.base(call))));
            }
        });
        backend.route("/Live/OnLine/GetGivePresentRecordList", call -> {
            synchronized (backend.data()) {
                call.json(Backend.ok(rank(backend.data(), call.param("roomId", ""),
                        call.param("memberId", ""), call.param("anchorMemberId", ""))));
            }
        });
    }

    static JsonObject home(Backend backend, String base) {
        JsonObject data = backend.data();
        JsonObject live = data.has("live") ? data.getAsJsonObject("live") : new JsonObject();
        JsonArray lives = new JsonArray();
        for (JsonElement element : sorted(array(live, "lives"))) {
            JsonObject record = element.getAsJsonObject();
            if (record.has("LiveStatus") && record.get("LiveStatus").getAsInt() == 1) {
                JsonObject row = record.deepCopy();
                row.addProperty("LineNumber", PlayerRoutes.groupMembers(backend, text(record, "GroupId")).size());
                for (JsonElement stream : array(row, "RtmpList")) {
                    JsonObject rate = stream.getAsJsonObject();
                    if (text(rate, "StreamUrl").startsWith("/")) {
                        rate.addProperty("StreamUrl", base + text(rate, "StreamUrl"));
                    }
                }
                lives.add(row);
            }
        }
        JsonObject liveList = new JsonObject();
        liveList.add("LiveModel", lives);
        JsonObject vodList = new JsonObject();
        vodList.add("VodModel", sorted(array(live, "replays")));
        JsonObject answer = new JsonObject();
        answer.add("AdvertisementList", array(live, "adverts").deepCopy());
        answer.add("LiveList", liveList);
        answer.add("VodList", vodList);
        return answer;
    }

    private static JsonArray sorted(JsonArray records) {
        List<JsonElement> list = new ArrayList<>();
        records.forEach(list::add);
        list.sort((a, b) -> Long.compare(sort(a), sort(b)));
        JsonArray answer = new JsonArray();
        list.forEach(element -> answer.add(element.deepCopy()));
        return answer;
    }

    private static long sort(JsonElement record) {
        try {
            return Long.parseLong(text(record.getAsJsonObject(), "Sort").trim());
        } catch (NumberFormatException e) {
            return Long.MAX_VALUE;
        }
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
}
