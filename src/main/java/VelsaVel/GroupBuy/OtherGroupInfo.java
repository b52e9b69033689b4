/*
 * Read-only answer of the group product list. getData gives PageCount and one page of ListBean
 * rows, each a group-buy product with its config id, title, image, flag, state name, area, price
 * and two counters. Getters return fields as held, and there are no setters.
 */
package VelsaVel.GroupBuy;

import java.util.List;

/**
 * 他人正在拼团: the envelope of GetGrouponList, one page of group-buy products.
 */
public class OtherGroupInfo {

    private DataBean Data;

    public DataBean getData() { return Data; }

    public static class DataBean {
        private int PageCount;
        private List<ListBean> List;

        public int getPageCount() { return PageCount; }

        public List<ListBean> getList() { return List; }

        public static class ListBean {

            private String GrouponConfigId;
            private String Title;
            private String ImgUrl;
            private String Flag;
            private String StateName;
            private String Area;
            private String GrouponPrice;
            /**
             * GrouponPrice above is text while Count and SellCount are ints, so only these two can
             * be summed or compared directly.
             */
            private int Count;
            private int SellCount;

            public String getGrouponConfigId() { return GrouponConfigId; }

            public String getTitle() { return Title; }

            public String getImgUrl() { return ImgUrl; }

            public String getFlag() { return Flag; }

            public String getStateName() { return StateName; }

            public String getArea() { return Area; }

            public String getGrouponPrice() { return GrouponPrice; }

            public int getCount() { return Count; }

            public int getSellCount() { return SellCount; }
        }
    }
}
