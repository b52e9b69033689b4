package VelsaVel.GroupBuy;

import java.util.List;

/**
 * 他人正在拼团: the envelope of GetGrouponList, one page of group-buy products.
 */
public class OtherGroupInfo {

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
        private List<ListBean> List;

        public int getRecordCount() { return RecordCount; }
        public void setRecordCount(int RecordCount) { this.RecordCount = RecordCount; }

        public int getPageCount() { return PageCount; }
        public void setPageCount(int PageCount) { this.PageCount = PageCount; }

        public List<ListBean> getList() { return List; }
        public void setList(List<ListBean> List) { this.List = List; }

        public static class ListBean {

            private String GrouponConfigId;
            private String Title;
            private String ImgUrl;
            private String Flag;
            private String StateName;
            private String Area;
            private String GrouponPrice;
            private int Count;
            private int SellCount;

            public String getGrouponConfigId() { return GrouponConfigId; }
            public void setGrouponConfigId(String GrouponConfigId) { this.GrouponConfigId = GrouponConfigId; }

            public String getTitle() { return Title; }
            public void setTitle(String Title) { this.Title = Title; }

            public String getImgUrl() { return ImgUrl; }
            public void setImgUrl(String ImgUrl) { this.ImgUrl = ImgUrl; }

            public String getFlag() { return Flag; }
            public void setFlag(String Flag) { this.Flag = Flag; }

            public String getStateName() { return StateName; }
            public void setStateName(String StateName) { this.StateName = StateName; }

            public String getArea() { return Area; }
            public void setArea(String Area) { this.Area = Area; }

            public String getGrouponPrice() { return GrouponPrice; }
            public void setGrouponPrice(String GrouponPrice) { this.GrouponPrice = GrouponPrice; }

            public int getCount() { return Count; }
            public void setCount(int Count) { this.Count = Count; }

            public int getSellCount() { return SellCount; }
            public void setSellCount(int SellCount) { this.SellCount = SellCount; }
        }
    }
}
