/*
 * Wraps a single group-buy product detail response: the same success, code and message envelope as
 * the list response, around a DataBean holding prices, limits, stock and cart counts, timing,
 * flags and nested lists for joins, attributes, standards, images, detail text, properties and
 * evaluations. Every field is stored as set, with no checks and no defaults beyond Java's zero,
 * false and null. The nested beans are static, so callers can build each level on its own and
 * attach it through the list setters.
 */
package VelsaVel.GroupBuy;

import VelsaVel.O_other.EvaluateItem;

import java.util.List;

public class GroupProductDetailInfo {

    /**
     * Code, Message and IsSuccess are independent; nothing here derives success from the code.
     */
    private int Code;
    private String Message;
    private boolean IsSuccess;
    private DataBean Data;

    public int getCode() { return Code; }
    public void setCode(int Code) { this.Code = Code; }

    public String getMessage() { return Message; }
    public void setMessage(String Message) { this.Message = Message; }

    /**
     * isIsSuccess and setIsSuccess both map to the JavaBeans property isSuccess, so this pair
     * stays consistent.
     */
    public boolean isIsSuccess() { return IsSuccess; }
    public void setIsSuccess(boolean IsSuccess) { this.IsSuccess = IsSuccess; }

    public DataBean getData() { return Data; }
    public void setData(DataBean Data) { this.Data = Data; }

    public static class DataBean {

        private String Area;
        private int JoinNumber;
        private String BrandName;
        private String BrandId;
        private String StateName;
        private String Flag;
        /**
         * IsOpenGroupon, IsFocus and IsCollection default to false, so an instance where they were
         * never set reads as not open, not focused and not collected.
         */
        private boolean IsOpenGroupon;
        /**
         * MaxLimit and MinLimit default to 0, and nothing checks that MinLimit is at most
         * MaxLimit; a maximum of 0 cannot be told apart from one that was never set.
         */
        private int MaxLimit;
        private int MinLimit;
        /**
         * All four prices are Strings, so a caller must parse them before comparing, for example
         * the groupon price against the market price.
         */
        private String GrouponPrice;
        private String MarketPrice;
        private String SellPrice;
        private String CouponPrice;
        private boolean IsFocus;
        private boolean IsCollection;
        private String ZebraDescription;
        /**
         * TimeSecond is an int, while JoinBean keeps its Seconds as a long, so copying one into
         * the other needs a narrowing cast.
         */
        private int TimeSecond;
        private int StorageNumber;
        private int CartNumber;
        /**
         * Each list stays null until its setter runs, so iteration needs a null check; the setters
         * store the given list reference itself.
         */
        private List<JoinBean> JoinList;
        private List<DetailTatilAttributeListBean> DetailTatilAttributeList;
        private List<StandardDetailsBean> StandardDetails;
        private List<ImgListBean> ImgList;
        /**
         * Detail is a flat list of Strings, whereas the attribute and property lists carry named
         * entries.
         */
        private List<String> Detail;
        private List<PropertyValueListBean> PropertyValueList;
        private List<EvaluateItem> EvaluateList;

        /**
         * Count has its own field, separate from JoinNumber, CartNumber and StorageNumber; none of
         * them is computed from another.
         */
        private int Count;
        private String GrouponConfigId;
        private String Belong;
        private String DetailType;
        private String ProductId;
        private String StandardId;
        private String Title;
        /**
         * Commission is a double here but a String in GroupListInfo's GroupListBean, so a value
         * moved between the two needs conversion.
         */
        private double Commission;
        private String StartTime;
        private String GrouponId;

        public String getGrouponId() { return GrouponId; }

        public void setGrouponId(String grouponId) { GrouponId = grouponId; }

        /**
         * isFocus pairs with setIsFocus, which gives JavaBeans introspection two property names,
         * focus and isFocus, for one field.
         */
        public boolean isFocus() { return IsFocus; }

        public void setIsFocus(boolean isFocus) { IsFocus = isFocus; }

        /**
         * This getter and isIsCollection below both return IsCollection, and only setIsCollection
         * writes it. Under JavaBeans naming that setter pairs with isIsCollection, not with this
         * getter.
         */
        public boolean isCollection() { return IsCollection; }

        /**
         * This has the same split as isFocus: isOpenGroupon reads the field that setIsOpenGroupon
         * writes, but their JavaBeans property names differ.
         */
        public boolean isOpenGroupon() { return IsOpenGroupon; }

        public void setIsOpenGroupon(boolean isOpenGroupon) { IsOpenGroupon = isOpenGroupon; }

        /**
         * StartTime is a String, and no code here relates it to TimeSecond or computes one from
         * the other.
         */
        public String getStartTime() {
            return StartTime;
        }

        public void setStartTime(String startTime) {
            StartTime = startTime;
        }

        public int getCount() { return Count; }
        public void setCount(int count) { Count = count; }

        public String getGrouponConfigId() { return GrouponConfigId; }
        public void setGrouponConfigId(String grouponConfigId) { GrouponConfigId = grouponConfigId; }

        public String getBelong() { return Belong; }
        public void setBelong(String belong) { Belong = belong; }

        public String getDetailType() {
            return DetailType;
        }
        public void setDetailType(String detailType) {
            DetailType = detailType;
        }

        public String getProductId() {
            return ProductId;
        }

        public void setProductId(String productId) {
            ProductId = productId;
        }

        public String getStandardId() { return StandardId; }
        public void setStandardId(String standardId) {StandardId = standardId;}

        public String getTitle() {
            return Title;
        }

        public void setTitle(String title) {
            Title = title;
        }

        public double getCommission() {
            return Commission;
        }

        public void setCommission(double commission) {
            Commission = commission;
        }

        public String getArea() { return Area; }
        public void setArea(String Area) { this.Area = Area; }

        public int getJoinNumber() { return JoinNumber; }
        public void setJoinNumber(int JoinNumber) { this.JoinNumber = JoinNumber; }

        public String getBrandName() { return BrandName; }
        public void setBrandName(String BrandName) { this.BrandName = BrandName; }

        public String getBrandId() { return BrandId; }
        public void setBrandId(String BrandId) { this.BrandId = BrandId; }

        public String getStateName() { return StateName; }
        public void setStateName(String StateName) { this.StateName = StateName; }

        public String getFlag() { return Flag; }
        public void setFlag(String Flag) { this.Flag = Flag; }

        public int getMaxLimit() { return MaxLimit; }
        public void setMaxLimit(int MaxLimit) { this.MaxLimit = MaxLimit; }

        public int getMinLimit() { return MinLimit; }
        public void setMinLimit(int MinLimit) { this.MinLimit = MinLimit; }

        public String getGrouponPrice() { return GrouponPrice; }
        public void setGrouponPrice(String GrouponPrice) { this.GrouponPrice = GrouponPrice; }

        public String getMarketPrice() { return MarketPrice; }
        public void setMarketPrice(String MarketPrice) { this.MarketPrice = MarketPrice; }

        public String getSellPrice() { return SellPrice; }
        public void setSellPrice(String SellPrice) { this.SellPrice = SellPrice; }

        public String getCouponPrice() { return CouponPrice; }
        public void setCouponPrice(String CouponPrice) { this.CouponPrice = CouponPrice; }

        public String getZebraDescription() { return ZebraDescription; }
        public void setZebraDescription(String ZebraDescription) { this.ZebraDescription = ZebraDescription; }

        public int getTimeSecond() { return TimeSecond; }
        public void setTimeSecond(int TimeSecond) { this.TimeSecond = TimeSecond; }

        public int getStorageNumber() { return StorageNumber; }
        public void setStorageNumber(int StorageNumber) { this.StorageNumber = StorageNumber; }

        public boolean isIsCollection() { return IsCollection; }
        public void setIsCollection(boolean IsCollection) { this.IsCollection = IsCollection; }

        public int getCartNumber() { return CartNumber; }
        public void setCartNumber(int CartNumber) { this.CartNumber = CartNumber; }

        public List<JoinBean> getJoinList() { return JoinList; }
        public void setJoinList(List<JoinBean> JoinList) { this.JoinList = JoinList; }

        public List<DetailTatilAttributeListBean> getDetailTatilAttributeList() { return DetailTatilAttributeList; }
        public void setDetailTatilAttributeList(List<DetailTatilAttributeListBean> DetailTatilAttributeList) { this.DetailTatilAttributeList = DetailTatilAttributeList; }

        public List<StandardDetailsBean> getStandardDetails() { return StandardDetails; }
        public void setStandardDetails(List<StandardDetailsBean> StandardDetails) { this.StandardDetails = StandardDetails; }

        public List<ImgListBean> getImgList() { return ImgList; }
        public void setImgList(List<ImgListBean> ImgList) { this.ImgList = ImgList; }

        public List<String> getDetail() { return Detail; }
        public void setDetail(List<String> Detail) { this.Detail = Detail; }

        public List<PropertyValueListBean> getPropertyValueList() { return PropertyValueList; }
        public void setPropertyValueList(List<PropertyValueListBean> PropertyValueList) { this.PropertyValueList = PropertyValueList; }

        public List<EvaluateItem> getEvaluateList() { return EvaluateList; }
        public void setEvaluateList(List<EvaluateItem> EvaluateList) { this.EvaluateList = EvaluateList; }

        /**
         * Pairs a StandardId with a ValueId; nothing here links it to the top-level StandardId or
         * to a ValueBean Id.
         */
        public static class StandardDetailsBean {

            private String StandardId;
            private String ValueId;

            public String getStandardId() { return StandardId; }
            public void setStandardId(String StandardId) { this.StandardId = StandardId; }

            public String getValueId() { return ValueId; }
            public void setValueId(String ValueId) { this.ValueId = ValueId; }
        }

        /**
         * Holds one image reference per entry, so ImgList is a list of these rather than a list of
         * Strings.
         */
        public static class ImgListBean {

            private String Img;

            public String getImg() { return Img; }
            public void setImg(String Img) { this.Img = Img; }
        }

        /**
         * A flat name and a single String value, unlike DetailTatilAttributeListBean, whose Value
         * is a list.
         */
        public static class PropertyValueListBean {

            private String Name;
            private String Value;

            public String getName() { return Name; }
            public void setName(String Name) { this.Name = Name; }

            public String getValue() { return Value; }
            public void setValue(String Value) { this.Value = Value; }
        }

        /**
         * Groups one attribute name with its options; Value is a list of ValueBean entries, each
         * with its own image, text and id.
         */
        public static class DetailTatilAttributeListBean {

            private String Name;
            private List<ValueBean> Value;

            public String getName() {
                return Name;
            }

            public void setName(String Name) {
                this.Name = Name;
            }

            public List<ValueBean> getValue() {
                return Value;
            }

            public void setValue(List<ValueBean> Value) {
                this.Value = Value;
            }

            /**
             * One option within an attribute; Img can be set or left null independently of Value
             * and Id.
             */
            public static class ValueBean {

                private String Img;
                private String Value;
                private String Id;

                public String getImg() {
                    return Img;
                }

                public void setImg(String Img) {
                    this.Img = Img;
                }

                public String getValue() {
                    return Value;
                }

                public void setValue(String Value) {
                    this.Value = Value;
                }

                public String getId() {
                    return Id;
                }

                public void setId(String Id) {
                    this.Id = Id;
                }
            }
        }
    }
}
