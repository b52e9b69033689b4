package VelsaVel.GroupBuy;

import java.util.List;

/**
 * 我的拼团: the envelope of GroupRecordList, one page of the member's group records.
 */
public class MyGroupBuyBean {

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
        private List<MyListBean> MyList;

        public int getRecordCount() { return RecordCount; }
        public void setRecordCount(int RecordCount) { this.RecordCount = RecordCount; }

        public int getPageCount() { return PageCount; }
        public void setPageCount(int PageCount) { this.PageCount = PageCount; }

        public List<MyListBean> getMyList() { return MyList; }
        public void setMyList(List<MyListBean> MyList) { this.MyList = MyList; }

        public static class MyListBean {

            private String GrouponsId;
            private String ConfigId;
            private String Title;
            private String ImageSrc;
            /**
             * The field name is spelled as the backend sends it.
             */
            private String StrandardDescription;
            private String PinTuanPrice;
            private String StartTime;
            /**
             * Status 1 succeeded, 2 failed, 3 waiting; StatusString is its text.
             */
            private int Status;
            private String StatusString;
            private int GroupNumber;
            private int JoinNumber;

            public String getGrouponsId() { return GrouponsId; }
            public void setGrouponsId(String GrouponsId) { this.GrouponsId = GrouponsId; }

            public String getConfigId() { return ConfigId; }
            public void setConfigId(String ConfigId) { this.ConfigId = ConfigId; }

            public String getTitle() { return Title; }
            public void setTitle(String Title) { this.Title = Title; }

            public String getImageSrc() { return ImageSrc; }
            public void setImageSrc(String ImageSrc) { this.ImageSrc = ImageSrc; }

            public String getStrandardDescription() { return StrandardDescription; }
            public void setStrandardDescription(String StrandardDescription) { this.StrandardDescription = StrandardDescription; }

            public String getPinTuanPrice() { return PinTuanPrice; }
            public void setPinTuanPrice(String PinTuanPrice) { this.PinTuanPrice = PinTuanPrice; }

            public String getStartTime() { return StartTime; }
            public void setStartTime(String StartTime) { this.StartTime = StartTime; }

            public int getStatus() { return Status; }
            public void setStatus(int Status) { this.Status = Status; }

            public String getStatusString() { return StatusString; }
            public void setStatusString(String StatusString) { this.StatusString = StatusString; }

            public int getGroupNumber() { return GroupNumber; }
            public void setGroupNumber(int GroupNumber) { this.GroupNumber = GroupNumber; }

            public int getJoinNumber() { return JoinNumber; }
            public void setJoinNumber(int JoinNumber) { this.JoinNumber = JoinNumber; }
        }
    }
}
