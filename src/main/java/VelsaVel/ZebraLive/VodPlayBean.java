/*
 * Read-only answer of the playback call: getData gives a list of Key/Value pairs, one play url per
 * definition.
 */
package VelsaVel.ZebraLive;

import java.util.List;

/**
 * 回放地址 (Live/OnLine/GeVodPlay): key "20" standard, "30" high, "40" super definition.
 */
public class VodPlayBean {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private List<PalyUrlBean> palyUrl;

        /**
         * Callers must match on Key to pick a definition; the getter returns the list as held, not
         * sorted or indexed.
         */
        public List<PalyUrlBean> getPalyUrl() {
            return palyUrl;
        }

        public static class PalyUrlBean {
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
}
