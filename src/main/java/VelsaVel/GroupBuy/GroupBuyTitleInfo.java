/*
 * Read-only list of Key/Value text pairs under Data; getData returns the list as held and offers
 * no lookup by key.
 */
package VelsaVel.GroupBuy;

import java.util.List;

/**
 * 拼团首页分类标题
 */
public class GroupBuyTitleInfo {

    private List<DataBean> Data;

    public List<DataBean> getData() { return Data; }

    public static class DataBean {

        private String Key;
        private String Value;

        public String getKey() { return Key; }

        public String getValue() { return Value; }
    }
}
