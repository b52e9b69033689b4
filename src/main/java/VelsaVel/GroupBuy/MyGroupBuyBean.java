/*
 * Read-only answer of the member's group records. getData gives a DataBean that holds PageCount
 * and one page of MyListBean rows. Each row carries ids, title, image, description, price, start
 * time, a status with its text and two counters. Every getter returns its field as held, and there
 * are no setters.
 */
package VelsaVel.GroupBuy;

import java.util.List;

/**
 * 我的拼团: the envelope of GroupRecordList, one page of the member's group records.
 */
public class MyGroupBuyBean {

    private DataBean Data;

    public DataBean getData() { return Data; }

    public static class DataBean {
        private int PageCount;
        private List<MyListBean> MyList;

        public int getPageCount() { return PageCount; }

        public List<MyListBean> getMyList() { return MyList; }

        public static class MyListBean {

            private String GrouponsId;
            private String ConfigId;
            private String Title;
            private String ImageSrc;
            /**
             * The field name is spelled as the backend sends it.
             */
            private String StrandardDescription;
            /**
             * PinTuanPrice and StartTime stay text, so any numeric or date use needs parsing by
             * the reader.
             */
            private String PinTuanPrice;
            private String StartTime;
            /**
             * Status 1 succeeded, 2 failed, 3 waiting; StatusString is its text.
             */
            private int Status;
            private String StatusString;
            /**
             * GroupNumber and JoinNumber are independent ints; nothing here ties one to the other
             * or to Status.
             */
            private int GroupNumber;
            private int JoinNumber;

            public String getGrouponsId() { return GrouponsId; }

            public String getConfigId() { return ConfigId; }

            public String getTitle() { return Title; }

            public String getImageSrc() { return ImageSrc; }

            public String getStrandardDescription() { return StrandardDescription; }

            public String getPinTuanPrice() { return PinTuanPrice; }

            public String getStartTime() { return StartTime; }

            public int getStatus() { return Status; }

            public String getStatusString() { return StatusString; }

            public int getGroupNumber() { return GroupNumber; }

            public int getJoinNumber() { return JoinNumber; }
        }
    }
}
