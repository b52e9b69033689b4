/*
 * Read-only search hit; SearchOgridGoodAdapter shows SellPrice through FifUtil.getPrice and shows
 * SalesVolume after a sales label.
 */
package VelsaVel.search;

/**
 * 搜索结果中的商品
 */
public class SearchGoods {

    private String Title;
    private String ImageSrc;
    private double SellPrice;
    private int SalesVolume;

    public String getTitle() {
        return Title;
    }

    public String getImageSrc() {
        return ImageSrc;
    }

    public double getSellPrice() {
        return SellPrice;
    }

    public int getSalesVolume() {
        return SalesVolume;
    }
}
