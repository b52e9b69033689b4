package VelsaVel.A_Home;

/**
 * One product of a horizontal product row: image, title, price and market price (prices as text).
 */
public class JxduItem {
    private String ImageUrl;
    private String Title;
    private String Price;
    private String MarketPrice;

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getTitle() {
        return Title;
    }

    public String getPrice() {
        return Price;
    }

    public String getMarketPrice() {
        return MarketPrice;
    }
}
