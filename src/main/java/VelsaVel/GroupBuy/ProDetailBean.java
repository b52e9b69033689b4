/*
 * Holds one product's detail record for a group-buy listing as plain get/set properties, with no
 * computation or checks. All three prices are kept as strings exactly as received, such as
 * "164.00" and "335.00", so any arithmetic or comparison needs parsing first. Field names are
 * spelled like the capitalised keys in the sample above, so renaming a field breaks that match.
 */
package VelsaVel.GroupBuy;

/**
 * 产品详情的数据bean类
 */
public class ProDetailBean {


    /**
     * SellPrice : 164.00
     * StandardDescription : 新疆 1000g 约24支
     * MinLimit : 1
     * MaxLimit : 50
     * Title : 现摘现卖新鲜枸杞子
     * ImgUrl : /Output/Picture/20180410/1554/1/638589095400394532.jpg
     * Area : 
     * StateName : 进行中
     * Flag : 3
     * MarketPrice : 335.00
     * GrouponPrice : 164.00
     */

    private String SellPrice;
    private String StandardDescription;
    /**
     * Read as an int, 1 in the sample, and stored unchecked: the bean does not keep MinLimit at or
     * below MaxLimit, so callers must validate quantities themselves.
     */
    private int MinLimit;
    /**
     * Upper bound, 50 in the sample; like MinLimit it is stored as given with no range check.
     */
    private int MaxLimit;
    private String Title;
    /**
     * The sample value is a relative path beginning "/Output/", so it needs a base URL before it
     * can be loaded.
     */
    private String ImgUrl;
    /**
     * May be an empty string, as in the sample, so a null check alone does not tell whether an
     * area was given.
     */
    private String Area;
    private String StateName;
    /**
     * Kept as text although the sample value is 3, so comparisons must use "3" rather than the
     * number 3.
     */
    private String Flag;
    private String MarketPrice;
    private String GrouponPrice;

    public String getSellPrice() {
        return SellPrice;
    }

    public void setSellPrice(String SellPrice) {
        this.SellPrice = SellPrice;
    }

    public String getStandardDescription() {
        return StandardDescription;
    }

    public void setStandardDescription(String StandardDescription) {
        this.StandardDescription = StandardDescription;
    }

    public int getMinLimit() {
        return MinLimit;
    }

    public void setMinLimit(int MinLimit) {
        this.MinLimit = MinLimit;
    }

    public int getMaxLimit() {
        return MaxLimit;
    }

    public void setMaxLimit(int MaxLimit) {
        this.MaxLimit = MaxLimit;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String Title) {
        this.Title = Title;
    }

    public String getImgUrl() {
        return ImgUrl;
    }

    public void setImgUrl(String ImgUrl) {
        this.ImgUrl = ImgUrl;
    }

    public String getArea() {
        return Area;
    }

    public void setArea(String Area) {
        this.Area = Area;
    }

    public String getStateName() {
        return StateName;
    }

    public void setStateName(String StateName) {
        this.StateName = StateName;
    }

    public String getFlag() {
        return Flag;
    }

    public void setFlag(String Flag) {
        this.Flag = Flag;
    }

    public String getMarketPrice() {
        return MarketPrice;
    }

    public void setMarketPrice(String MarketPrice) {
        this.MarketPrice = MarketPrice;
    }

    public String getGrouponPrice() {
        return GrouponPrice;
    }

    public void setGrouponPrice(String GrouponPrice) {
        this.GrouponPrice = GrouponPrice;
    }
}
