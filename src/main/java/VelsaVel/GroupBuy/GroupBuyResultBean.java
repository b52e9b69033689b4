package VelsaVel.GroupBuy;

import java.util.List;

/**
 * 团详情: the envelope of GrouponDetail. Data holds the group's state and its product (ProDetail).
 */
public class GroupBuyResultBean {

    private boolean IsSuccess;
    private int Code;
    private String Message;
    private DataBean Data;

    public boolean isIsSuccess() { return IsSuccess; }
    public void setIsSuccess(boolean IsSuccess) { this.IsSuccess = IsSuccess; }

    public int getCode() { return Code; }
    public void setCode(int Code) { this.Code = Code; }

    public String getMessage() { return Message; }
    public void setMessage(String Message) { this.Message = Message; }

    public DataBean getData() { return Data; }
    public void setData(DataBean Data) { this.Data = Data; }

    public static class DataBean {

        /**
         * Status 1 succeeded, 2 failed, 3 waiting.
         */
        private int Status;
        private int Count;
        private int JoinNumber;
        private int NeedNumber;
        private long TimeSecond;
        private boolean IsJoin;
        private boolean IsCommander;
        private String GrouponConfigId;
        private String CommanderMemberId;
        private ProDetailBean ProDetail;
        private List<AlreadyJoinListBean> AlreadyJoinList;

        public int getStatus() { return Status; }
        public void setStatus(int Status) { this.Status = Status; }

        public int getCount() { return Count; }
        public void setCount(int Count) { this.Count = Count; }

        public int getJoinNumber() { return JoinNumber; }
        public void setJoinNumber(int JoinNumber) { this.JoinNumber = JoinNumber; }

        public int getNeedNumber() { return NeedNumber; }
        public void setNeedNumber(int NeedNumber) { this.NeedNumber = NeedNumber; }

        public long getTimeSecond() { return TimeSecond; }
        public void setTimeSecond(long TimeSecond) { this.TimeSecond = TimeSecond; }

        public boolean isJoin() { return IsJoin; }
        public void setIsJoin(boolean IsJoin) { this.IsJoin = IsJoin; }

        public boolean isCommander() { return IsCommander; }
        public void setIsCommander(boolean IsCommander) { this.IsCommander = IsCommander; }

        public String getGrouponConfigId() { return GrouponConfigId; }
        public void setGrouponConfigId(String GrouponConfigId) { this.GrouponConfigId = GrouponConfigId; }

        public String getCommanderMemberId() { return CommanderMemberId; }
        public void setCommanderMemberId(String CommanderMemberId) { this.CommanderMemberId = CommanderMemberId; }

        public ProDetailBean getProDetail() { return ProDetail; }
        public void setProDetail(ProDetailBean ProDetail) { this.ProDetail = ProDetail; }

        public List<AlreadyJoinListBean> getAlreadyJoinList() { return AlreadyJoinList; }
        public void setAlreadyJoinList(List<AlreadyJoinListBean> AlreadyJoinList) { this.AlreadyJoinList = AlreadyJoinList; }
    }
}
