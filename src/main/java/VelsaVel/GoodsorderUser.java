package VelsaVel;

import VelsaVel.order.GoodsorderItem;

import java.util.List;

/**
 * One page of an order list: its orders with PageCount and RecordCount. PageCount is kept as the
 * text the answer gives.
 */
public class GoodsorderUser {
    private String PageCount;
    private int RecordCount;
    private List<GoodsorderItem> List;

    public String getPageCount() {
        return PageCount;
    }

    public List<GoodsorderItem> getList() {
        return List;
    }

    @Override
    public String toString() {
        return "GoodsorderUser{" +
                "PageCount='" + PageCount + '\'' +
                ", RecordCount=" + RecordCount +
                ", List=" + List +
                '}';
    }
}
