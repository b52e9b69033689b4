package VelsaVel.ZebraLive;

import java.util.List;

/**
 * 赠送礼物 (Live/OnLine/GiveGift): key "3" the anchor's grass, key "6" the sender's grass.
 */
public class sendGiftResponse {
    private List<DataBean> Data;

    public List<DataBean> getData() {
        return Data;
    }

    public static class DataBean {
        private String Key;
        private String Value;

        public String getKey() {
            return Key;
        }

        public String getValue() {
            return Value;
        }
    }
}
