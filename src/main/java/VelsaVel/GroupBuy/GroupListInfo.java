/*
 * Wraps a paged group-buy list response: an envelope with a success flag, numeric code and
 * message, around a DataBean with record and page counts and a list of GroupListBean rows. Callers
 * go from getData to getGroupList to each row, and any level may be null because nothing here
 * initialises the fields.
 */
package VelsaVel.GroupBuy;

import java.util.List;

public class GroupListInfo {

    /**
     * Nothing ties IsSuccess to Code; both are stored as given, and IsSuccess defaults to false
     * until it is set.
     */
    private boolean IsSuccess;
    private int Code;
    private String Message;
    private DataBean Data;

    /**
     * The is prefix plus the field name gives isIsSuccess; with setIsSuccess this yields the
     * single JavaBeans property isSuccess, which renaming either method would break.
     */
    public boolean isIsSuccess() { return IsSuccess; }
    public void setIsSuccess(boolean IsSuccess) { this.IsSuccess = IsSuccess; }

    public int getCode() { return Code; }
    public void setCode(int Code) { this.Code = Code; }

    public String getMessage() { return Message; }
    public void setMessage(String Message) { this.Message = Message; }

    public DataBean getData() { return Data; }
    public void setData(DataBean Data) { this.Data = Data; }

    /**
     * Static nested class, so an instance can be created without an enclosing GroupListInfo.
     */
    public static class DataBean {

        /**
         * RecordCount and PageCount are ints defaulting to 0; neither is checked against the other
         * or against the size of GroupList.
         */
        private int RecordCount;
        private int PageCount;
        private List<GroupListBean> GroupList;

        public int getRecordCount() { return RecordCount; }
        public void setRecordCount(int RecordCount) { this.RecordCount = RecordCount; }

        public int getPageCount() { return PageCount; }
        public void setPageCount(int PageCount) { this.PageCount = PageCount; }

        public List<GroupListBean> getGroupList() { return GroupList; }
        public void setGroupList(List<GroupListBean> GroupList) {this.GroupList = GroupList; }

        /**
         * One list row; compared with GroupListDataInfo it adds GroupId, Commission, TimeString,
         * SendPlace and SellPrice, and it keeps every price as a String.
         */
        public static class GroupListBean {

            private String ImageSrc;
            private String GroupId;
            private String Title;
            private int JoinNumber;
            private int GroupNumber;
            private String ProductId;
            private String StandardId;
            /**
             * Prices are Strings here, so arithmetic or sorting needs parsing first, and a
             * malformed value only fails at that point, not when it is set.
             */
            private String PinTuanPrice;
            private String ShiChangPrice;
            private String TypeCode;
            private String StartTime;
            private String EndTime;
            private int TermNumber;
            private String CountryName;
            private String FlagImage;
            private String Commission;
            /**
             * TimeString sits alongside StartTime and EndTime, but no code here derives one from
             * the others; each one is set on its own.
             */
            private String TimeString;
            private String SendPlace;
            private String SellPrice;

            public String getSellPrice() {
                return SellPrice;
            }

            /**
             * The parameter differs from the field only in case, so the field is assigned without
             * this; the other lower-case setters in this row follow the same pattern.
             */
            public void setSellPrice(String sellPrice) {
                SellPrice = sellPrice;
            }

            public String getImageSrc() { return ImageSrc; }
            public void setImageSrc(String ImageSrc) { this.ImageSrc = ImageSrc; }

            public String getTitle() { return Title; }
            public void setTitle(String Title) { this.Title = Title; }

            public int getJoinNumber() { return JoinNumber; }
            public void setJoinNumber(int JoinNumber) { this.JoinNumber = JoinNumber; }

            public int getGroupNumber() { return GroupNumber; }
            public void setGroupNumber(int GroupNumber) { this.GroupNumber = GroupNumber; }

            public String getProductId() { return ProductId; }
            public void setProductId(String ProductId) { this.ProductId = ProductId; }

            public String getStandardId() { return StandardId; }
            public void setStandardId(String StandardId) { this.StandardId = StandardId; }

            public String getPinTuanPrice() { return PinTuanPrice; }
            public void setPinTuanPrice(String PinTuanPrice) { this.PinTuanPrice = PinTuanPrice; }

            public String getShiChangPrice() { return ShiChangPrice; }
            public void setShiChangPrice(String ShiChangPrice) { this.ShiChangPrice = ShiChangPrice; }

            public String getTypeCode() { return TypeCode; }
            public void setTypeCode(String TypeCode) { this.TypeCode = TypeCode; }

            public String getStartTime() { return StartTime; }
            public void setStartTime(String StartTime) { this.StartTime = StartTime; }

            public String getEndTime() { return EndTime; }
            public void setEndTime(String EndTime) { this.EndTime = EndTime; }

            public int getTermNumber() { return TermNumber; }
            public void setTermNumber(int TermNumber) { this.TermNumber = TermNumber; }

            public String getCountryName() { return CountryName; }
            public void setCountryName(String CountryName) { this.CountryName = CountryName; }

            public String getFlagImage() { return FlagImage; }
            public void setFlagImage(String FlagImage) { this.FlagImage = FlagImage; }

            public String getGroupId() {
                return GroupId;
            }

            public void setGroupId(String groupId) {
                GroupId = groupId;
            }

            public String getCommission() {
                return Commission;
            }

            public void setCommission(String commission) {
                Commission = commission;
            }

            public String getTimeString() {
                return TimeString;
            }

            public void setTimeString(String timeString) {
                TimeString = timeString;
            }

            public String getSendPlace() {
                return SendPlace;
            }

            public void setSendPlace(String sendPlace) {
                SendPlace = sendPlace;
            }
        }
    }
}
