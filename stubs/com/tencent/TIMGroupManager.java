/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.TIM*): a small client of the message relay in
 * the backend replacement (backend.PlayerRoutes, paths im/*). Called members only.
 */
package com.tencent;

import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.util.ArrayList;
import java.util.List;

/** Group membership at the relay, for the logged-in identifier. */
public class TIMGroupManager {
    private static final TIMGroupManager INSTANCE = new TIMGroupManager();

    public static TIMGroupManager getInstance() {
        return INSTANCE;
    }

    /**
     * The reason argument is ignored here, while the real SDK sends it with the join application;
     * this stub asks the relay to join the group directly.
     */
    public void applyJoinGroup(String groupId, String reason, TIMCallBack callBack) {
        membership("join", groupId, callBack);
    }

    public void quitGroup(String groupId, TIMCallBack callBack) {
        membership("quit", groupId, callBack);
    }

    public void getGroupMembers(String groupId, final TIMValueCallBack<List<TIMGroupMemberInfo>> callBack) {
        TIMRelay.call("members", new TIMRelay.Result() {
            @Override
            public void onData(JsonElement data) {
                List<TIMGroupMemberInfo> members = new ArrayList<>();
                for (JsonElement element : data.getAsJsonArray()) {
                    JsonObject member = element.getAsJsonObject();
                    members.add(new TIMGroupMemberInfo(member.get("User").getAsString(), member.get("JoinTime").getAsLong()));
                }
                callBack.onSuccess(members);
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }
        }, "groupId", groupId);
    }

    private void membership(String op, String groupId, TIMCallBack callBack) {
        String identifier = TIMManager.getInstance().identifier();
        if (identifier == null) {
            TIMRelay.fail(TIMManager.callBackResult(callBack), TIMRelay.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMRelay.call(op, TIMManager.callBackResult(callBack), "identifier", identifier, "groupId", groupId);
    }
}
