package VelsaVel.GroupBuy;

import java.util.List;

/**
 * 更多拼团: the envelope of WaitGroupStitchingList, one page of a config's waiting groups.
 */
public class MoreGroupInfo {

    private DataBean Data;

    public DataBean getData() { return Data; }

    public static class DataBean {
        private int PageCount;
        private List<JoinBean> JoinList;

        public int getPageCount() { return PageCount; }

        public List<JoinBean> getJoinList() { return JoinList; }
    }
}
