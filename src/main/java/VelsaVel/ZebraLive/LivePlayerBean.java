/*
 * Read-only answer of the live play call. getData gives the anchor's image, nickname and profit,
 * the FLV stream list and three text values for the viewer's IM login. Each getter returns its
 * field as held, and there are no setters.
 */
package VelsaVel.ZebraLive;

import java.util.List;

/**
 * 直播播放详情 (Live/OnLine/GetRtmpStream): anchor, profit, the FLV streams and the viewer's IM
 * identifiers.
 */
public class LivePlayerBean {
    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {
        private String AnchorImage;
        private String AnchorNickName;
        /**
         * The anchor's grass as text, e.g. "120"; empty when unknown.
         */
        private String AnchorProfit;
        /**
         * Index 0 standard, 1 high, 2 super definition.
         */
        private List<FlvListBean> FlvList;
        /**
         * AudienceIdentifier, AudiencePasswordIdentifier and Sig are passed through as text;
         * nothing here checks or combines them.
         */
        private String AudienceIdentifier;
        private String AudiencePasswordIdentifier;
        private String Sig;

        public String getAnchorImage() {
            return AnchorImage;
        }

        public String getAnchorNickName() {
            return AnchorNickName;
        }

        public String getAnchorProfit() {
            return AnchorProfit;
        }

        public List<FlvListBean> getFlvList() {
            return FlvList;
        }

        public String getAudienceIdentifier() {
            return AudienceIdentifier;
        }

        public String getAudiencePasswordIdentifier() {
            return AudiencePasswordIdentifier;
        }

        public String getSig() {
            return Sig;
        }

        /**
         * An entry holds only Value; its definition comes from its position in FlvList, so the
         * order of the list must be kept.
         */
        public static class FlvListBean {
            private String Value;

            public String getValue() {
                return Value;
            }
        }
    }
}
