/*
 * Backend replacement (see Backend): the paths of going live.
 *
 * Live/OnLine/SetLiveImage (multipart: memberId, file LiveImage): stores the cover in the "publish"
 *   block, covers [{Id, MemberId, Image (base64), Time}]; Data is the cover's Id.
 * Live/OnLine/LiveImage (id): the stored cover's bytes (the Shot URL of a new live).
 * Live/OnLine/LiveStream (MemberId, channel = the title, shotImageId): opens a live for an anchor
 *   member (IsAnchor) with one of their covers. It ends the member's live still on air, adds a new
 *   record to the "live" block's lives (the shape LiveRoutes documents, so it shows in
 *   GetAllLiveList, its FLV served by PlayerRoutes) and answers OpenLiveBean's shape: ChannelJson {code 0, channel_id, channelInfo
 *   {upstream_address}}, ChatGroupId, RoomId, the IM
 *   Identifier/PasswordIdentifier/AnchorSig (PlayerRoutes' IM relay), AnchorProfit (the anchor's Grass), AnchorUserName, AnchorHeadPortrait and
 *   OnLine. A refusal keeps the envelope and gives ChannelJson a non-zero code: 4000 not an anchor,
 *   4001 no such cover, 4002 no title.
 * Live/OnLine/StopLive (channelId, memberId, groupId): ends the member's live on air (LiveStatus 3);
 *   Code 0 when there is none.
 */
package backend;

import static backend.Backend.array;
import static backend.Backend.find;
import static backend.Backend.member;
import static backend.Backend.object;
import static backend.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.Base64;

final class PublishRoutes {

    private PublishRoutes() {
    }

    static void register(final Backend backend) {
        backend.route("/Live/OnLine/SetLiveImage", call -> {
            byte[] image = call.files.get("LiveImage");
            String memberId = call.param("memberId", "");
            synchronized (backend.data()) {
                if (member(backend.data(), memberId) == null) {
                    call.json(Backend.fail("会员不存在"));
                    return;
                }
                if (image == null || image.length == 0) {
                    call.json(Backend.fail("请选择封面图片"));
                    return;
                }
                JsonArray covers = array(publish(backend), "covers");
                JsonObject cover = new JsonObject();
                cover.addProperty("Id", String.valueOf(covers.size() + 1));
                cover.addProperty("MemberId", memberId);
                cover.addProperty("Image", Base64.getEncoder().encodeToString(image));
                cover.addProperty("Time", System.currentTimeMillis() / 1000);
                covers.add(cover);
                call.json(Backend.ok(cover.get("Id")));
            }
        });
        backend.route("/Live/OnLine/LiveImage", call -> {
            JsonObject cover;
            synchronized (backend.data()) {
                cover = find(array(publish(backend), "covers"), "Id", call.param("id", ""));
            }
            if (cover == null) {
                call.bytes("text/plain", new byte[0]);
                return;
            }
            call.bytes("image/jpeg", Base64.getDecoder().decode(cover.get("Image").getAsString()));
        });
        backend.route("/Live/OnLine/LiveStream", call -> {
            String memberId = call.param("MemberId", "");
            synchronized (backend.data()) {
                call.json(Backend.ok(open(backend, memberId, call.param("channel", "").trim(),
                        call.param("shotImageId", ""), Backend.base(call))));
            }
        });
        backend.route("/Live/OnLine/StopLive", call -> {
            synchronized (backend.data()) {
                JsonObject live = onAir(backend, call.param("memberId", ""));
                if (live == null || !live.get("ChannelId").getAsString().equals(call.param("channelId", ""))) {
                    call.json(Backend.fail("直播不存在或已结束"));
                    return;
                }
                live.addProperty("LiveStatus", 3);
                call.json(Backend.ok(new JsonObject()));
            }
        });
    }

    /** Opens a live for memberId, or answers ChannelJson with the refusal's code. */
    private static JsonObject open(Backend backend, String memberId, String title, String coverId, String base) {
        JsonObject answer = new JsonObject();
        JsonObject channelJson = new JsonObject();
        answer.add("ChannelJson", channelJson);
        JsonObject member = member(backend.data(), memberId);
        JsonObject cover = find(array(publish(backend), "covers"), "Id", coverId);
        if (member == null || !member.has("IsAnchor") || !member.get("IsAnchor").getAsBoolean()) {
            return refuse(answer, 4000, "没有直播权限");
        }
        if (cover == null || !memberId.equals(cover.get("MemberId").getAsString())) {
            return refuse(answer, 4001, "封面图片不存在");
        }
        if (title.isEmpty()) {
            return refuse(answer, 4002, "请输入直播标题");
        }
        JsonObject running = onAir(backend, memberId);
        if (running != null) {
            running.addProperty("LiveStatus", 3);
        }
        JsonArray lives = array(liveBlock(backend), "lives");
        long roomNumber = 200;
        long sort = 0;
        for (JsonElement element : lives) {
            roomNumber = Math.max(roomNumber, number(element.getAsJsonObject(), "RoomId"));
            sort = Math.max(sort, number(element.getAsJsonObject(), "Sort"));
        }
        String roomId = String.valueOf(roomNumber + 1);
        String channelId = "ch" + roomId;
        String groupId = "group" + roomId;
        String hostName = base.replaceAll("^http://|:\\d+$", "");

        JsonObject live = new JsonObject();
        live.addProperty("RoomId", roomId);
        live.addProperty("ChannelId", channelId);
        live.addProperty("MemberId", memberId);
        live.addProperty("GroupId", groupId);
        live.addProperty("Anchor", text(member, "NickName"));
        live.addProperty("AnchorHeadPortrait", text(member, "HeadPortrait"));
        live.addProperty("Shot", base + "/Live/OnLine/LiveImage?id=" + coverId);
        live.addProperty("LiveStatus", 1);
        live.addProperty("IsMainLive", 0);
        live.addProperty("Sort", String.valueOf(sort + 1));
        JsonArray rtmpList = new JsonArray();
        for (int rate = 1; rate <= 3; rate++) {
            JsonObject stream = new JsonObject();
            stream.addProperty("RateType", rate);
            stream.addProperty("StreamUrl", "/media/live/" + roomId + ".flv" + (rate == 1 ? "" : "?rate=" + rate));
            rtmpList.add(stream);
        }
        live.add("RtmpList", rtmpList);
        lives.add(live);

        JsonObject channelInfo = new JsonObject();
        channelInfo.addProperty("upstream_address", "rtmp://" + hostName + "/live/" + channelId);
        channelJson.addProperty("code", 0);
        channelJson.addProperty("channel_id", channelId);
        channelJson.add("channelInfo", channelInfo);

        answer.addProperty("ChatGroupId", groupId);
        answer.addProperty("RoomId", roomId);
        answer.addProperty("AnchorUserName", text(member, "NickName"));
        answer.addProperty("AnchorHeadPortrait", text(member, "HeadPortrait"));
        String identifier = PlayerRoutes.identifierOf(memberId);
        answer.addProperty("Identifier", identifier);
        answer.addProperty("PasswordIdentifier", identifier);
        answer.addProperty("AnchorSig", PlayerRoutes.issueSig(backend, identifier));
        answer.addProperty("AnchorProfit", text(member, "Grass"));
        answer.addProperty("OnLine", 0);
        return answer;
    }

    private static JsonObject refuse(JsonObject answer, int code, String message) {
        JsonObject channelJson = answer.getAsJsonObject("ChannelJson");
        channelJson.addProperty("code", code);
        channelJson.addProperty("codeDesc", "fail");
        channelJson.addProperty("message", message);
        return answer;
    }

    /** The member's live on air (LiveStatus 1), or null. */
    private static JsonObject onAir(Backend backend, String memberId) {
        for (JsonElement element : array(liveBlock(backend), "lives")) {
            JsonObject live = element.getAsJsonObject();
            if (memberId.equals(text(live, "MemberId")) && live.has("LiveStatus") && live.get("LiveStatus").getAsInt() == 1) {
                return live;
            }
        }
        return null;
    }

    private static JsonObject publish(Backend backend) {
        return object(backend.data(), "publish");
    }

    private static JsonObject liveBlock(Backend backend) {
        return object(backend.data(), "live");
    }

    private static long number(JsonObject object, String key) {
        try {
            return Long.parseLong(text(object, key).trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
