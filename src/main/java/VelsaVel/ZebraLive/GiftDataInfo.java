/*
 * Read-only answer of the gift list: getData gives the member's Grass and a list of
 * PresentListBean gifts, each with an id, a name, an image url and a Worth.
 */
package VelsaVel.ZebraLive;

import java.util.List;

/**
 * 礼物列表 (Live/OnLine/PresentList): the member's grass and the gifts.
 */
public class GiftDataInfo {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        /**
         * The member's grass as text, e.g. "50".
         */
        private String Grass;
        private List<PresentListBean> PresentList;

        public String getGrass() {
            return Grass;
        }

        public List<PresentListBean> getPresentList() {
            return PresentList;
        }

        /**
         * Worth is a double while Grass is text, so checking whether a gift is affordable needs
         * Grass parsed first; for example, "50" becomes 50.0 and covers a Worth of 30.0.
         */
        public static class PresentListBean {
            private String PresentId;
            private String Name;
            private String Url;
            /**
             * The price in grass.
             */
            private double Worth;

            public String getPresentId() {
                return PresentId;
            }

            public String getName() {
                return Name;
            }

            public String getUrl() {
                return Url;
            }

            public double getWorth() {
                return Worth;
            }
        }
    }
}
