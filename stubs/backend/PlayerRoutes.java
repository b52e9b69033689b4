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
 */
package backend;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.util.UUID;

final class PlayerRoutes {

    private PlayerRoutes() {
    }

    static void register(final Backend backend) {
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

    static JsonObject object(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonObject()) {
            parent.add(key, new JsonObject());
        }
        return parent.getAsJsonObject(key);
    }

    static JsonArray array(JsonObject parent, String key) {
        if (!parent.has(key) || !parent.get(key).isJsonArray()) {
            parent.add(key, new JsonArray());
        }
        return parent.getAsJsonArray(key);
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
