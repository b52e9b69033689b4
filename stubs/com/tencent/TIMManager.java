/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.TIM*): a small client of the message relay in
 * the backend replacement (backend.PlayerRoutes, paths im/*). Called members only.
 */
package com.tencent;

import android.content.Context;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * Login, listeners and the poller: once logged in, a background thread asks the relay for the
 * messages of the joined groups newer than the last one seen and hands them to the listeners on
 * the main thread. Group tips (join, quit) go to the group event and assistant listeners.
 */
public class TIMManager {
    /**
     * New messages come from polling the relay every 300 ms here, where the real SDK pushes them
     * over its own connection, so a message can wait about that long before delivery.
     */
    static final long POLL_MS = 300;
    private static final TIMManager INSTANCE = new TIMManager();

    private final List<TIMMessageListener> messageListeners = new CopyOnWriteArrayList<>();
    private TIMConnListener connListener;
    private TIMGroupEventListener groupEventListener;
    private TIMGroupAssistantListener groupAssistantListener;
    private volatile String identifier;
    private volatile long lastSeq;
    /** Bumped on every login and logout, so a poller of an older session stops. */
    private volatile int session;

    public static TIMManager getInstance() {
        return INSTANCE;
    }

    /**
     * This is an empty body here, while the real SDK's init sets the SDK up with the context; this
     * stub needs no setup and takes its messages only from the relay poller.
     */
    public void init(Context context) {
    }

    public void disableAutoReport() {
    }

    public void disableCrashReport() {
    }

    public void disableStorage() {
    }

    public void setConnectionListener(TIMConnListener listener) {
        connListener = listener;
    }

    public void addMessageListener(TIMMessageListener listener) {
        messageListeners.add(listener);
    }

    public void removeMessageListener(TIMMessageListener listener) {
        messageListeners.remove(listener);
    }

    public void setGroupEventListener(TIMGroupEventListener listener) {
        groupEventListener = listener;
    }

    public void setGroupAssistantListener(TIMGroupAssistantListener listener) {
        groupAssistantListener = listener;
    }

    /** The relay checks the identifier's signature (issued with the stream details). */
    public void login(int sdkAppId, final TIMUser user, String userSig, final TIMCallBack callBack) {
        // sdkAppId is ignored here, unlike the real SDK, which logs in to that app; only the
        // identifier and the signature go to the relay.
        TIMRelay.call("login", new TIMRelay.Result() {
            @Override
            public void onData(JsonElement data) {
                identifier = user.getIdentifier();
                lastSeq = data.getAsJsonObject().get("LastSeq").getAsLong();
                startPolling(++session);
                if (connListener != null) {
                    connListener.onConnected();
                }
                callBack.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }
        }, "identifier", user.getIdentifier(), "sig", userSig);
    }

    public void logout(final TIMCallBack callBack) {
        final String who = identifier;
        session++;
        identifier = null;
        if (who == null) {
            TIMRelay.fail(callBackResult(callBack), TIMRelay.ERR_NOT_LOGGED_IN, "not logged in");
            return;
        }
        TIMRelay.call("logout", callBackResult(callBack), "identifier", who);
    }

    public TIMConversation getConversation(TIMConversationType type, String peer) {
        return new TIMConversation(peer);
    }

    String identifier() {
        return identifier;
    }

    static TIMRelay.Result callBackResult(final TIMCallBack callBack) {
        return new TIMRelay.Result() {
            @Override
            public void onData(JsonElement data) {
                callBack.onSuccess();
            }

            @Override
            public void onError(int code, String desc) {
                callBack.onError(code, desc);
            }
        };
    }

    private void startPolling(final int mySession) {
        Thread poller = new Thread(new Runnable() {
            @Override
            public void run() {
                boolean connected = true;
                while (session == mySession) {
                    try {
                        JsonObject answer = TIMRelay.post("poll", "identifier", identifier, "after", String.valueOf(lastSeq));
                        final JsonArray messages = answer.getAsJsonArray("Data");
                        if (messages.size() > 0 && session == mySession) {
                            lastSeq = messages.get(messages.size() - 1).getAsJsonObject().get("Seq").getAsLong();
                            TIMRelay.MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (session == mySession) {
                                        deliver(messages);
                                    }
                                }
                            });
                        }
                        connected = true;
                    } catch (Exception e) {
                        if (connected && session == mySession) {
                            connected = false;
                            final String desc = String.valueOf(e.getMessage());
                            TIMRelay.MAIN.post(new Runnable() {
                                @Override
                                public void run() {
                                    if (connListener != null) {
                                        connListener.onDisconnected(TIMRelay.ERR_NETWORK, desc);
                                    }
                                }
                            });
                        }
                    }
                    try {
                        Thread.sleep(POLL_MS);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
            }
        }, "TIM-poller");
        poller.setDaemon(true);
        poller.start();
    }

    private void deliver(JsonArray messages) {
        List<TIMMessage> list = new ArrayList<>();
        for (JsonElement element : messages) {
            JsonObject json = element.getAsJsonObject();
            String sender = json.get("Sender").getAsString();
            String groupId = json.get("GroupId").getAsString();
            TIMMessage message = new TIMMessage();
            message.setSender(sender, sender.equals(identifier));
            for (JsonElement e : json.getAsJsonArray("Elems")) {
                JsonObject elem = e.getAsJsonObject();
                String type = elem.get("Type").getAsString();
                // Only Text, Custom and GroupTips elements are rebuilt here; any other type, Image
                // included, is dropped, unlike the real SDK, which delivers image elements.
                if ("Text".equals(type)) {
                    TIMTextElem text = new TIMTextElem();
                    text.setText(elem.get("Text").getAsString());
                    message.addElement(text);
                } else if ("Custom".equals(type)) {
                    TIMCustomElem custom = new TIMCustomElem();
                    custom.setData(elem.get("Data").getAsString().getBytes(StandardCharsets.UTF_8));
                    message.addElement(custom);
                } else if ("GroupTips".equals(type)) {
                    tips(new TIMGroupTipsElem(TIMGroupTipsType.valueOf(elem.get("TipsType").getAsString()), sender, groupId),
                            json.get("Time").getAsLong());
                }
            }
            if (message.getElementCount() > 0) {
                list.add(message);
            }
        }
        if (list.isEmpty()) {
            return;
        }
        for (TIMMessageListener listener : messageListeners) {
            if (listener.onNewMessages(list)) {
                break;
            }
        }
    }

    private void tips(TIMGroupTipsElem elem, long time) {
        if (groupEventListener != null) {
            groupEventListener.onGroupTipsEvent(elem);
        }
        if (groupAssistantListener == null) {
            return;
        }
        if (elem.getTipsType() == TIMGroupTipsType.Join) {
            groupAssistantListener.onMemberJoin(elem.getGroupId(),
                    Collections.singletonList(new TIMGroupMemberInfo(elem.getOpUser(), time)));
        } else {
            groupAssistantListener.onMemberQuit(elem.getGroupId(), Collections.singletonList(elem.getOpUser()));
        }
    }
}
