/*
 * Read-only answer of the group detail call. getData gives a DataBean that describes one group
 * through its counters, a time in seconds, two flags, two ids, the product in ProDetail and the
 * members in AlreadyJoinList. No method computes anything: each getter returns its field as held,
 * and there are no setters.
 */
package VelsaVel.GroupBuy;

import java.util.List;

/**
 * 团详情: the envelope of GrouponDetail. Data holds the group's state and its product (ProDetail).
 */
public class GroupBuyResultBean {

    private DataBean Data;

    public DataBean getData() { return Data; }

    public static class DataBean {

        /**
         * Status 1 succeeded, 2 failed, 3 waiting.
         */
        private int Status;
        private int Count;
        private int JoinNumber;
        private int NeedNumber;
        private long TimeSecond;
        /**
         * The getters for IsJoin and IsCommander drop the Is prefix, so callers read isJoin() and
         * isCommander().
         */
        private boolean IsJoin;
        private boolean IsCommander;
        private String GrouponConfigId;
        private String CommanderMemberId;
        private ProDetailBean ProDetail;
        private List<AlreadyJoinListBean> AlreadyJoinList;

        public int getStatus() { return Status; }

        public int getCount() { return Count; }

        public int getJoinNumber() { return JoinNumber; }

        public int getNeedNumber() { return NeedNumber; }

        public long getTimeSecond() { return TimeSecond; }

        public boolean isJoin() { return IsJoin; }

        public boolean isCommander() { return IsCommander; }

        public String getGrouponConfigId() { return GrouponConfigId; }

        public String getCommanderMemberId() { return CommanderMemberId; }

        public ProDetailBean getProDetail() { return ProDetail; }

        public List<AlreadyJoinListBean> getAlreadyJoinList() { return AlreadyJoinList; }
    }
}
