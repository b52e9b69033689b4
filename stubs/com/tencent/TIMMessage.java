/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.TIM*): a small client of the message relay in
 * the backend replacement (backend.PlayerRoutes, paths im/*). Called members only.
 */
package com.tencent;

import java.util.ArrayList;
import java.util.List;

public class TIMMessage {
    private final List<TIMElem> elems = new ArrayList<>();
    private String sender = "";
    private boolean self;

    /** 0 when the element was added; 1 for a null element. */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elems.add(elem);
        return 0;
    }

    public int getElementCount() {
        return elems.size();
    }

    public TIMElem getElement(int i) {
        return elems.get(i);
    }

    /** True for a message this client (the logged-in identifier) sent. */
    public boolean isSelf() {
        return self;
    }

    public String getSender() {
        return sender;
    }

    void setSender(String sender, boolean self) {
        this.sender = sender;
        this.self = self;
    }

    List<TIMElem> elems() {
        return elems;
    }
}
