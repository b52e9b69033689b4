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

    public int getCode() { return Code; }

    public String getMessage() { return Message; }

    public DataBean getData() { return Data; }

    public static class DataBean {
        private int PageCount;
        private List<JoinBean> JoinList;

        public int getPageCount() { return PageCount; }

        public List<JoinBean> getJoinList() { return JoinList; }
    }
}
