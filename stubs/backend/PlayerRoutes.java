/*
 * Backend replacement (see Backend): the paths of watching a live, gifts, IM relay, FLV, replays.
 *
 * IM relay (the com.tencent.TIM* stand-in is its client), POST forms under im/:
 *   login (identifier, sig: the signature issued with the stream details), logout, join and quit
 *   (identifier, groupId; posted to the group as Join/Quit tips), members (groupId), send
 *   (identifier, groupId, elems: JSON array of {Type: Text|Custom, Text|Data}) and poll
 *   (identifier, after: the messages of the identifier's groups with Seq > after).
 * Relay state lives in the "player" block: imSigs {identifier: sig}, imGroups {groupId: [{User,
 * JoinTime}]}, imOnline [identifier], imSeq and imMessages [{Seq, GroupId, Sender, Time, Elems}].
 *
 * Watching (live records are the "live" block's "lives", balances the members' Grass):
 *   Live/OnLine/GetRtmpStream (channelId, anchorMemberId, memberId): anchor, AnchorProfit (the
 *     anchor's Grass), FlvList (keys 1 standard, 2 high, 3 super; empty values when the room is
 *     not on air), the viewer's IM identifiers and signature (guests get a fresh identifier).
 *   Live/OnLine/TaskLiveAudienceMessage (groupId): OnLineNumber.Value = members of the IM group;
 *     no groupId is refused, as im/join refuses it.
 *   Live/OnLine/PresentList (memberId): the member's Grass and the gifts ("player" block "gifts":
 *     [{PresentId, Name, Url, Worth}]) cheapest first.
 *   Live/OnLine/GiveGift (anchorMemberId, memberId, groupId, giftId, roomId): moves the gift's
 *     Worth from the viewer's Grass to the anchor's (refused when too low), appends to
 *     "giftRecords" [{RoomId, FromMemberId, ToMemberId, GiftId, Count, Grass, Time}], posts the
 *     gift message (MsgType 4; Continuity = the sender's run of this gift in the room, each within
 *     10 s of the last) to the group from the sender's IM identifier, answers keys 3 (anchor's
 *     Grass) and 6 (viewer's Grass).
 *   /media/live/<RoomId>.flv (rate 1..3): while the room is on air (LiveStatus 1) an endless FLV
 *     stream paced in real time, ending when the room goes off air; afterwards the recording
 *     (a finite FLV, Range requests answered).
 *   Live/OnLine/GeVodPlay (fileId: a "live" block "replays" record): palyUrl, keys 20 standard,
 *     30 high, 40 super, of /media/vod.mp4 (fileId, definition), served with X-Content-Duration
 *     (player block "vodDurations" {FileId: seconds}, else 3). Unknown files get an empty list.
 */
package backend;

import static backend.Backend.array;
import static backend.Backend.find;
import static backend.Backend.member;
import static backend.Backend.number;
import static backend.Backend.object;
import static backend.Backend.text;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import com.sun.net.httpserver.HttpExchange;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.List;
import java.util.UUID;

final class PlayerRoutes {

    private PlayerRoutes() {
    }

    static final int VOD_SECONDS = 3;
    static final int FRAME_MS = 100;
    static final int RECORDING_FRAMES = 30;
    static final long CONTINUITY_MS = 10000;

    static void register(final Backend backend) {
        registerWatching(backend);
        registerRelay(backend);
        registerStreams(backend);
    }

    private static void registerWatching(final Backend backend) {
        backend.route("/Live/OnLine/GetRtmpStream", call -> {
            synchronized (backend.data()) {
                JsonObject live = liveByChannel(backend, call.param("channelId", ""));
                if (live == null) {
                    call.json(Backend.fail("直播不存在"));
                    return;
                }
                JsonObject anchor = member(backend.data(), text(live, "MemberId"));
                String memberId = call.param("memberId", "");
                boolean onAir = live.has("LiveStatus") && live.get("LiveStatus").getAsInt() == 1;
                JsonObject answer = new JsonObject();
                answer.addProperty("AnchorImage", anchor != null && !text(anchor, "HeadPortrait").isEmpty()
                        ? text(anchor, "HeadPortrait") : text(live, "AnchorHeadPortrait"));
                answer.addProperty("AnchorNickName", text(live, "Anchor"));
                answer.addProperty("AnchorProfit", anchor == null ? "" : text(anchor, "Grass"));
                JsonArray flvList = new JsonArray();
                for (int rate = 1; rate <= 3; rate++) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("Key", String.valueOf(rate));
                    entry.addProperty("Value", onAir ? streamUrl(call, live, rate) : "");
                    flvList.add(entry);
                }
                answer.add("FlvList", flvList);
                boolean known = member(backend.data(), memberId) != null;
                String identifier = known ? identifierOf(memberId) : "guest_" + UUID.randomUUID().toString().substring(0, 8);
                answer.addProperty("AudienceIdentifier", known ? "audience_" + memberId : identifier);
                answer.addProperty("AudiencePasswordIdentifier", identifier);
                answer.addProperty("Sig", issueSig(backend, identifier));
                call.json(Backend.ok(answer));
            }
        });
        backend.route("/Live/OnLine/TaskLiveAudienceMessage", call -> {
            synchronized (backend.data()) {
                if (call.param("groupId", "").isEmpty()) {
                    call.json(Backend.fail("群组不存在"));
                    return;
                }
                JsonObject value = new JsonObject();
                value.addProperty("Value", String.valueOf(groupMembers(backend, call.param("groupId", "")).size()));
                JsonObject answer = new JsonObject();
                answer.add("OnLineNumber", value);
                call.json(Backend.ok(answer));
            }
        });
        backend.route("/Live/OnLine/PresentList", call -> {
            synchronized (backend.data()) {
                JsonObject member = member(backend.data(), call.param("memberId", ""));
                List<JsonElement> gifts = new ArrayList<>();
                array(player(backend), "gifts").forEach(gifts::add);
                gifts.sort((a, b) -> Double.compare(a.getAsJsonObject().get("Worth").getAsDouble(),
                        b.getAsJsonObject().get("Worth").getAsDouble()));
                JsonArray list = new JsonArray();
                gifts.forEach(gift -> list.add(gift.deepCopy()));
                JsonObject answer = new JsonObject();
                answer.addProperty("Grass", member == null ? "0" : text(member, "Grass"));
                answer.add("PresentList", list);
                call.json(Backend.ok(answer));
            }
        });
        backend.route("/Live/OnLine/GiveGift", call -> {
            synchronized (backend.data()) {
                String memberId = call.param("memberId", "");
                String anchorId = call.param("anchorMemberId", "");
                String giftId = call.param("giftId", "");
                String roomId = call.param("roomId", "");
                JsonObject member = member(backend.data(), memberId);
                JsonObject anchor = member(backend.data(), anchorId);
                JsonObject gift = find(array(player(backend), "gifts"), "PresentId", giftId);
                if (member == null || anchor == null || gift == null) {
                    call.json(refusal(gift == null ? "礼物不存在" : "用户不存在"));
                    return;
                }
                if (memberId.equals(anchorId)) {
                    call.json(refusal("不能给自己送礼物"));
                    return;
                }
                double worth = gift.get("Worth").getAsDouble();
                double grass = member.get("Grass").getAsDouble();
                if (grass < worth) {
                    call.json(refusal("青草不足,请充值"));
                    return;
                }
                member.add("Grass", number(BigDecimal.valueOf(grass - worth)));
                anchor.add("Grass", number(BigDecimal.valueOf(anchor.get("Grass").getAsDouble() + worth)));
                long now = System.currentTimeMillis();
                int continuity = continuity(backend, roomId, memberId, giftId, now);
                JsonObject record = new JsonObject();
                record.addProperty("RoomId", roomId);
                record.addProperty("FromMemberId", memberId);
                record.addProperty("ToMemberId", anchorId);
                record.addProperty("GiftId", giftId);
                record.addProperty("Count", 1);
                record.add("Grass", number(BigDecimal.valueOf(worth)));
                record.addProperty("Time", now);
                array(player(backend), "giftRecords").add(record);
                JsonObject message = new JsonObject();
                message.addProperty("MsgType", 4);
                message.addProperty("UserId", memberId);
                message.addProperty("UserNickName", text(member, "NickName"));
                message.addProperty("PresentImage", text(gift, "Url"));
                message.addProperty("UserHeaderImage", text(member, "HeadPortrait"));
                message.addProperty("GiftId", giftId);
                message.addProperty("Continuity", String.valueOf(continuity));
                message.addProperty("AnchorMoney", text(anchor, "Grass"));
                message.addProperty("PresentName", text(gift, "Name"));
                postCustom(backend, call.param("groupId", ""), identifierOf(memberId), message);
                JsonArray answer = new JsonArray();
                answer.add(keyValue("3", text(anchor, "Grass")));
                answer.add(keyValue("6", text(member, "Grass")));
                call.json(Backend.ok(answer));
            }
        });
        backend.route("/Live/OnLine/GeVodPlay", call -> {
            synchronized (backend.data()) {
                String fileId = call.param("fileId", "");
                JsonArray urls = new JsonArray();
                if (find(array(object(backend.data(), "live"), "replays"), "FileId", fileId) != null) {
                    for (String key : new String[]{"20", "30", "40"}) {
                        urls.add(keyValue(key, Backend.base(call) + "/media/vod.mp4?fileId=" + fileId + "&definition=" + key));
                    }
                }
                JsonObject answer = new JsonObject();
                answer.add("palyUrl", urls);
                call.json(Backend.ok(answer));
            }
        });
        backend.route("/media/vod.mp4", call -> {
            int seconds;
            synchronized (backend.data()) {
                String fileId = call.param("fileId", "");
                if (find(array(object(backend.data(), "live"), "replays"), "FileId", fileId) == null) {
                    call.exchange.sendResponseHeaders(404, -1);
                    return;
                }
                JsonObject durations = object(player(backend), "vodDurations");
                seconds = durations.has(fileId) ? durations.get(fileId).getAsInt() : VOD_SECONDS;
            }
            call.exchange.getResponseHeaders().set("X-Content-Duration", String.valueOf(seconds));
            // The movie holds no media here: after the first 12 bytes of the ftyp box, the buffer
            // stays zero. Only its length follows definition (20 gives 2048 bytes, 40 gives 4096).
            // A player therefore gets no playable picture, unlike a real video file, and only
            // X-Content-Duration gives the length.
            byte[] movie = new byte[1024 * call.intParam("definition", 20) / 10];
            byte[] ftyp = "\0\0\0\u0018ftypmp42".getBytes(StandardCharsets.ISO_8859_1);
            System.arraycopy(ftyp, 0, movie, 0, ftyp.length);
            call.bytes("video/mp4", movie);
        });
    }

    /** GiveGift's refusal keeps its Data list, empty: the app reads that list on every answer. */
    private static JsonObject refusal(String message) {
        JsonObject answer = Backend.fail(message);
        answer.add("Data", new JsonArray());
        return answer;
    }

    /** The live record of a channel, or null. */
    private static JsonObject liveByChannel(Backend backend, String channelId) {
        return find(array(object(backend.data(), "live"), "lives"), "ChannelId", channelId);
    }

    private static JsonObject liveByRoom(Backend backend, String roomId) {
        return find(array(object(backend.data(), "live"), "lives"), "RoomId", roomId);
    }

    /** The record's stream of a rate (RateType) as an absolute URL: paths are this backend's. */
    private static String streamUrl(Backend.Call call, JsonObject live, int rate) {
        String url = "/media/live/" + text(live, "RoomId") + ".flv" + (rate == 1 ? "" : "?rate=" + rate);
        for (JsonElement element : array(live, "RtmpList")) {
            JsonObject stream = element.getAsJsonObject();
            if (stream.has("RateType") && stream.get("RateType").getAsInt() == rate) {
                url = text(stream, "StreamUrl");
            }
        }
        return url.startsWith("/") ? Backend.base(call) + url : url;
    }

    /** /media/live/<RoomId>.flv: the live stream while the room is on air, else its recording. */
    private static void registerStreams(final Backend backend) {
        backend.route("/media/live/*", call -> {
            String file = call.path.substring(call.path.lastIndexOf('/') + 1);
            String roomId = file.endsWith(".flv") ? file.substring(0, file.length() - 4) : "";
            JsonObject live;
            boolean onAir;
            synchronized (backend.data()) {
                live = liveByRoom(backend, roomId);
                onAir = live != null && live.has("LiveStatus") && live.get("LiveStatus").getAsInt() == 1;
            }
            if (live == null) {
                call.exchange.sendResponseHeaders(404, -1);
            } else if (onAir) {
                liveStream(backend, live, call.intParam("rate", 1), call.exchange);
            } else {
                recording(call.intParam("rate", 1), call.exchange);
            }
        });
    }

    /** Paced FLV tags, one frame each FRAME_MS, while the room stays on air. */
    private static void liveStream(Backend backend, JsonObject live, int rate, HttpExchange exchange) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", "video/x-flv");
        exchange.sendResponseHeaders(200, 0);
        OutputStream out = exchange.getResponseBody();
        try {
            out.write(flvHeader());
            for (int frame = 0; ; frame++) {
                synchronized (backend.data()) {
                    if (!live.has("LiveStatus") || live.get("LiveStatus").getAsInt() != 1) {
                        break;
                    }
                }
                out.write(frameTags(frame, rate));
                out.flush();
                Thread.sleep(FRAME_MS);
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } finally {
            out.close();
        }
    }

    /** The finished FLV: RECORDING_FRAMES frames; "Range: bytes=N-" gets the rest from N. */
    private static void recording(int rate, HttpExchange exchange) throws IOException {
        // The recording here is always RECORDING_FRAMES synthesized frames, 3 seconds at a
        // FRAME_MS of 100, however long the room was on air. It carries no recorded picture or
        // sound.
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        file.write(flvHeader());
        for (int frame = 0; frame < RECORDING_FRAMES; frame++) {
            file.write(frameTags(frame, rate));
        }
        byte[] bytes = file.toByteArray();
        int from = 0;
        String range = exchange.getRequestHeaders().getFirst("Range");
        // Only the open-ended form "bytes=N-" is honoured. A range with an end, such as
        // "bytes=0-99", or a list of several ranges is ignored, and the whole file goes out with
        // 200, whereas HTTP range requests would return just the part asked for.
        if (range != null && range.matches("bytes=\\d+-")) {
            from = Integer.parseInt(range.substring(6, range.length() - 1));
        }
        if (from >= bytes.length) {
            exchange.sendResponseHeaders(416, -1);
            return;
        }
        exchange.getResponseHeaders().set("Content-Type", "video/x-flv");
        if (from > 0) {
            exchange.getResponseHeaders().set("Content-Range", "bytes " + from + "-" + (bytes.length - 1) + "/" + bytes.length);
        }
        exchange.sendResponseHeaders(from > 0 ? 206 : 200, bytes.length - from);
        OutputStream out = exchange.getResponseBody();
        out.write(bytes, from, bytes.length - from);
        out.close();
    }

    private static byte[] flvHeader() {
        // "FLV", version 1, audio and video, header size 9, then PreviousTagSize0.
        return new byte[]{'F', 'L', 'V', 1, 5, 0, 0, 0, 9, 0, 0, 0, 0};
    }

    /** One video tag (a key frame every tenth) and one audio tag at frame * FRAME_MS. */
    private static byte[] frameTags(int frame, int rate) {
        ByteArrayOutputStream tags = new ByteArrayOutputStream();
        int time = frame * FRAME_MS;
        // The video payload is zero after its two leading bytes, so the tag carries no encoded
        // picture. Only its size follows rate: rate 1 gives 105 bytes, rate 3 gives 305.
        byte[] video = new byte[5 + 100 * rate];
        video[0] = (byte) (frame % 10 == 0 ? 0x17 : 0x27);
        video[1] = 1;
        writeTag(tags, 9, time, video);
        // The audio tag is likewise 42 bytes with nothing after its two leading bytes, so no sound
        // is encoded, unlike a real broadcast.
        byte[] audio = new byte[2 + 40];
        audio[0] = (byte) 0xAF;
        audio[1] = 1;
        writeTag(tags, 8, time, audio);
        return tags.toByteArray();
    }

    private static void writeTag(ByteArrayOutputStream out, int type, int time, byte[] data) {
        out.write(type);
        writeInt(out, data.length, 3);
        writeInt(out, time & 0xffffff, 3);
        out.write((time >>> 24) & 0xff);
        writeInt(out, 0, 3);
        out.write(data, 0, data.length);
        writeInt(out, 11 + data.length, 4);
    }

    private static void writeInt(ByteArrayOutputStream out, int value, int length) {
        for (int i = length - 1; i >= 0; i--) {
            out.write((value >>> (8 * i)) & 0xff);
        }
    }

    /** 1 + the sender's unbroken run of this gift in the room, each within CONTINUITY_MS. */
    private static int continuity(Backend backend, String roomId, String memberId, String giftId, long now) {
        int run = 1;
        long next = now;
        JsonArray records = array(player(backend), "giftRecords");
        for (int i = records.size() - 1; i >= 0; i--) {
            JsonObject record = records.get(i).getAsJsonObject();
            if (!roomId.equals(text(record, "RoomId")) || !memberId.equals(text(record, "FromMemberId"))) {
                continue;
            }
            if (!giftId.equals(text(record, "GiftId")) || next - record.get("Time").getAsLong() > CONTINUITY_MS) {
                break;
            }
            run++;
            next = record.get("Time").getAsLong();
        }
        return run;
    }

    private static JsonObject keyValue(String key, String value) {
        JsonObject entry = new JsonObject();
        entry.addProperty("Key", key);
        entry.addProperty("Value", value);
        return entry;
    }

    private static void registerRelay(final Backend backend) {
        backend.route("/im/login", call -> {
            synchronized (backend.data()) {
                String identifier = call.param("identifier", "");
                JsonObject sigs = object(player(backend), "imSigs");
                if (identifier.isEmpty() || !sigs.has(identifier)
                        || !sigs.get(identifier).getAsString().equals(call.param("sig", ""))) {
                    call.json(Backend.fail("签名无效"));
                    return;
                }
                JsonArray online = array(player(backend), "imOnline");
                if (!contains(online, identifier)) {
                    online.add(identifier);
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("LastSeq", seq(backend));
                call.json(Backend.ok(answer));
            }
        });
        backend.route("/im/logout", call -> {
            synchronized (backend.data()) {
                remove(array(player(backend), "imOnline"), call.param("identifier", ""));
                call.json(Backend.ok(new JsonObject()));
            }
        });
        backend.route("/im/join", call -> {
            synchronized (backend.data()) {
                String identifier = call.param("identifier", "");
                String groupId = call.param("groupId", "");
                if (!loggedIn(backend, identifier) || groupId.isEmpty()) {
                    call.json(Backend.fail(groupId.isEmpty() ? "群组不存在" : "未登录"));
                    return;
                }
                JsonArray members = array(object(player(backend), "imGroups"), groupId);
                if (indexOf(members, identifier) < 0) {
                    JsonObject member = new JsonObject();
                    member.addProperty("User", identifier);
                    member.addProperty("JoinTime", System.currentTimeMillis() / 1000);
                    members.add(member);
                    post(backend, groupId, identifier, tips("Join"));
                }
                call.json(Backend.ok(new JsonObject()));
            }
        });
        backend.route("/im/quit", call -> {
            synchronized (backend.data()) {
                String identifier = call.param("identifier", "");
                String groupId = call.param("groupId", "");
                JsonArray members = array(object(player(backend), "imGroups"), groupId);
                int at = indexOf(members, identifier);
                if (at < 0) {
                    call.json(Backend.fail("不在群组中"));
                    return;
                }
                members.remove(at);
                post(backend, groupId, identifier, tips("Quit"));
                call.json(Backend.ok(new JsonObject()));
            }
        });
        backend.route("/im/members", call -> {
            synchronized (backend.data()) {
                call.json(Backend.ok(groupMembers(backend, call.param("groupId", "")).deepCopy()));
            }
        });
        backend.route("/im/send", call -> {
            synchronized (backend.data()) {
                String identifier = call.param("identifier", "");
                String groupId = call.param("groupId", "");
                if (indexOf(groupMembers(backend, groupId), identifier) < 0) {
                    call.json(Backend.fail("不在群组中"));
                    return;
                }
                JsonObject answer = new JsonObject();
                answer.addProperty("Seq", post(backend, groupId, identifier,
                        JsonParser.parseString(call.param("elems", "[]")).getAsJsonArray()));
                call.json(Backend.ok(answer));
            }
        });
        backend.route("/im/poll", call -> {
            synchronized (backend.data()) {
                String identifier = call.param("identifier", "");
                long after = Long.parseLong(call.param("after", "0"));
                JsonArray found = new JsonArray();
                if (loggedIn(backend, identifier)) {
                    JsonObject groups = object(player(backend), "imGroups");
                    for (JsonElement element : array(player(backend), "imMessages")) {
                        JsonObject message = element.getAsJsonObject();
                        if (message.get("Seq").getAsLong() > after
                                && indexOf(array(groups, message.get("GroupId").getAsString()), identifier) >= 0) {
                            found.add(message.deepCopy());
                        }
                    }
                }
                call.json(Backend.ok(found));
            }
        });
    }

    /** A new IM signature for identifier (kept for login); the stream-details routes hand it out. */
    static String issueSig(Backend backend, String identifier) {
        synchronized (backend.data()) {
            JsonObject sigs = object(player(backend), "imSigs");
            if (!sigs.has(identifier)) {
                sigs.addProperty(identifier, UUID.randomUUID().toString().replace("-", ""));
            }
            return sigs.get(identifier).getAsString();
        }
    }

    /** The IM identifier of a member. */
    static String identifierOf(String memberId) {
        return "member_" + memberId;
    }

    /** The members of a room's IM group: [{User, JoinTime}]. */
    static JsonArray groupMembers(Backend backend, String groupId) {
        synchronized (backend.data()) {
            JsonObject groups = object(player(backend), "imGroups");
            return groups.has(groupId) ? groups.getAsJsonArray(groupId) : new JsonArray();
        }
    }

    /** Posts a custom message (the JSON text the app parses) from sender to a group; its Seq. */
    static long postCustom(Backend backend, String groupId, String sender, JsonObject payload) {
        JsonObject elem = new JsonObject();
        elem.addProperty("Type", "Custom");
        elem.addProperty("Data", payload.toString());
        JsonArray elems = new JsonArray();
        elems.add(elem);
        return post(backend, groupId, sender, elems);
    }

    private static long post(Backend backend, String groupId, String sender, JsonArray elems) {
        synchronized (backend.data()) {
            JsonObject player = player(backend);
            long seq = seq(backend) + 1;
            player.addProperty("imSeq", seq);
            JsonObject message = new JsonObject();
            message.addProperty("Seq", seq);
            message.addProperty("GroupId", groupId);
            message.addProperty("Sender", sender);
            message.addProperty("Time", System.currentTimeMillis() / 1000);
            message.add("Elems", elems);
            array(player, "imMessages").add(message);
            return seq;
        }
    }

    private static JsonArray tips(String type) {
        JsonObject elem = new JsonObject();
        elem.addProperty("Type", "GroupTips");
        elem.addProperty("TipsType", type);
        JsonArray elems = new JsonArray();
        elems.add(elem);
        return elems;
    }

    private static long seq(Backend backend) {
        JsonObject player = player(backend);
        return player.has("imSeq") ? player.get("imSeq").getAsLong() : 0;
    }

    private static boolean loggedIn(Backend backend, String identifier) {
        return contains(array(player(backend), "imOnline"), identifier);
    }

    static JsonObject player(Backend backend) {
        return object(backend.data(), "player");
    }

    private static boolean contains(JsonArray values, String value) {
        for (JsonElement element : values) {
            if (element.getAsString().equals(value)) {
                return true;
            }
        }
        return false;
    }

    private static void remove(JsonArray values, String value) {
        for (int i = values.size() - 1; i >= 0; i--) {
            if (values.get(i).getAsString().equals(value)) {
                values.remove(i);
            }
        }
    }

    private static int indexOf(JsonArray members, String user) {
        for (int i = 0; i < members.size(); i++) {
            if (members.get(i).getAsJsonObject().get("User").getAsString().equals(user)) {
                return i;
            }
        }
        return -1;
    }
}
