/*
 * Carries a status code, a message, a success flag and a list of entries, each one a nested
 * DataBean with public fields.
 */
package VelsaVel.search;

import java.util.List;

public class SearchItem {
    public int Code;
    public String Message;
    public boolean IsSuccess;
    /**
     * Here DataBean means the nested SearchItem.DataBean, not VelsaVel.search.DataBean.
     */
    public List<DataBean> Data;

    /**
     * Being static, it can be created without any SearchItem instance.
     */
    public static class DataBean {
        public String Code;
        public String Title;
        public int Type;
        public String Id;
        public int Number;
    }
}
