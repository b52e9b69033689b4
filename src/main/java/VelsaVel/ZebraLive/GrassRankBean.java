/*
 * Models a ranking response as a three-level tree: a Code, IsSuccess and Message envelope, a
 * DataBean with member and anchor contribution totals and the member's rank, and a list of
 * RankBean rows. Everything is plain get/set storage with no validation. Ranks and contributions
 * stay strings because the sample carries text such as "999+" that no number type can hold.
 */
package VelsaVel.ZebraLive;

import java.util.List;

public class GrassRankBean {


    /**
     * Code : 1
     * IsSuccess : true
     * Message : null
     * Data : {"MemberContribution":"99","AnchorContribution":"20","Rank":[...],"MemberRank":"999+"}
     */

    private int Code;
    private boolean IsSuccess;
    private String Message;
    /**
     * Stays null until setData is called, so read IsSuccess or test for null before reaching into
     * it.
     */
    private DataBean Data;

    public int getCode() {
        return Code;
    }

    public void setCode(int Code) {
        this.Code = Code;
    }

    /**
     * The doubled prefix comes from applying the is-getter convention to a field already named
     * IsSuccess.
     */
    public boolean isIsSuccess() {
        return IsSuccess;
    }

    public void setIsSuccess(boolean IsSuccess) {
        this.IsSuccess = IsSuccess;
    }

    public String getMessage() {
        return Message;
    }

    public void setMessage(String Message) {
        this.Message = Message;
    }

    public DataBean getData() {
        return Data;
    }

    public void setData(DataBean Data) {
        this.Data = Data;
    }

    /**
     * Groups the two contribution totals, the member's own rank and the ranked list; each field is
     * independent and may be null.
     */
    public static class DataBean {
        /**
         * MemberContribution : 99
         * AnchorContribution : 20
         * Rank : [...]
         * MemberRank : 999+
         */

        private String MemberContribution;
        private String AnchorContribution;
        /**
         * Text rather than a number so a capped value like "999+" fits; strip or test for the plus
         * sign before parsing.
         */
        private String MemberRank;
        /**
         * Starts null; nothing here creates an empty list, so check before iterating.
         */
        private List<RankBean> Rank;

        public String getMemberContribution() {
            return MemberContribution;
        }

        public void setMemberContribution(String MemberContribution) {
            this.MemberContribution = MemberContribution;
        }

        public String getAnchorContribution() {
            return AnchorContribution;
        }

        public void setAnchorContribution(String AnchorContribution) {
            this.AnchorContribution = AnchorContribution;
        }

        public List<RankBean> getRank() {
            return Rank;
        }

        public void setRank(List<RankBean> Rank) {
            this.Rank = Rank;
        }

        public String getMemberRank() {
            return MemberRank;
        }

        public void setMemberRank(String MemberRank) {
            this.MemberRank = MemberRank;
        }

        /**
         * One ranked entry: a nickname, member id, avatar path and contribution count, all as
         * strings.
         */
        public static class RankBean {
            /**
             * NickUrl : /Images/User/5120849DefaultIcon.png
             * Contribution : 8
             * MemberId :
             * NickName :
             */

            private String NickUrl;
            /**
             * Held as text ("8" in the sample); sorting needs parsing first, because string order
             * puts "8" after "20".
             */
            private String Contribution;
            private String MemberId;
            private String NickName;

            /**
             * The sample value is a relative image path, so it needs a base URL before loading.
             */
            public String getNickUrl() {
                return NickUrl;
            }

            public void setNickUrl(String NickUrl) {
                this.NickUrl = NickUrl;
            }

            public String getMemberId() {
                return MemberId;
            }

            public void setMemberId(String MemberId) {
                this.MemberId = MemberId;
            }

            public String getContribution() {
                return Contribution;
            }

            public void setContribution(String Contribution) {
                this.Contribution = Contribution;
            }

            public String getNickName() {
                return NickName;
            }

            public void setNickName(String NickName) {
                this.NickName = NickName;
            }
        }
    }
}
