package VelsaVel.GroupBuy;

import java.util.List;

/**
 * 更多拼团: the envelope of WaitGroupStitchingList, one page of a config's waiting groups.
 */
public class MoreGroupInfo {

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

        private int RecordCount;
        private int PageCount;
        private List<JoinBean> JoinList;

        public int getRecordCount() { return RecordCount; }
        public void setRecordCount(int RecordCount) { this.RecordCount = RecordCount; }

        public int getPageCount() { return PageCount; }
        public void setPageCount(int PageCount) { this.PageCount = PageCount; }

        public List<JoinBean> getJoinList() { return JoinList; }
        public void setJoinList(List<JoinBean> JoinList) { this.JoinList = JoinList; }
    }
}
