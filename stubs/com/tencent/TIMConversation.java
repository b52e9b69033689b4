/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.TIM*): a small client of the message relay in
 * the backend replacement (backend.PlayerRoutes, paths im/*). Called members only.
 */
package com.tencent;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;

/** A group conversation: sending posts the message's elements to the group at the relay. */
public class TIMConversation {
    private final String peer;

    TIMConversation(String peer) {
        this.peer = peer;
    }

    public void sendMessage(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        final String identifier = TIMManager.getInstance().identifier();
        if (identifier == null) {
            TIMRelay.fail(valueResult(msg, callBack), TIMRelay.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        JsonArray elems = new JsonArray();
        for (TIMElem elem : msg.elems()) {
            JsonObject json = new JsonObject();
            json.addProperty("Type", elem.getType().name());
            if (elem instanceof TIMTextElem) {
                json.addProperty("Text", ((TIMTextElem) elem).getText());
            } else if (elem instanceof TIMCustomElem) {
                json.addProperty("Data", new String(((TIMCustomElem) elem).getData(), StandardCharsets.UTF_8));
            }
            elems.add(json);
        }
        msg.setSender(identifier, true);
        TIMRelay.call("send", valueResult(msg, callBack), "identifier", identifier, "groupId", peer, "elems", elems.toString());
    }

    private static TIMRelay.Result valueResult(final TIMMessage msg, final TIMValueCallBack<TIMMessage> callBack) {
        return new TIMRelay.Result() {
            @Override
            public void onData(JsonElement data) {
                callBack.onSuccess(msg);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }
        };
    }
}
