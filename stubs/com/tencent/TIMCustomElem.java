/*
 * Plain stand-in for the Tencent IM SDK (com.tencent.TIM*): a small client of the message relay in
 * the backend replacement (backend.PlayerRoutes, paths im/*). Called members only.
 */
package com.tencent;

public class TIMCustomElem extends TIMElem {
    private byte[] data = new byte[0];

    public void setData(byte[] data) {
        this.data = data;
    }

    public byte[] getData() {
        return data;
    }

    @Override
    public TIMElemType getType() {
        return TIMElemType.Custom;
    }
}
