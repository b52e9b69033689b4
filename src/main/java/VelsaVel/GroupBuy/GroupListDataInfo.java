/*
 * Holds one group-buy listing row: product and standard ids, title, image, country and flag, time
 * range, counts and prices, all stored without validation. Prices are ints here, unlike the String
 * prices in GroupListInfo's GroupListBean, so copying a row between the two types needs a
 * conversion in each direction.
 */
package VelsaVel.GroupBuy;

public class GroupListDataInfo {
    private String CountryName;
    /**
     * EndTime and StartTime are unparsed Strings, so any comparison or countdown needs the caller
     * to parse them first.
     */
    private String EndTime;
    private String FlagImage;
    /**
     * GroupNumber and JoinNumber are independent ints defaulting to 0; nothing here keeps
     * JoinNumber at or below GroupNumber.
     */
    private int GroupNumber;
    private String ImageSrc;
    private int JoinNumber;
    /**
     * PinTuanPrice and ShiChangPrice are whole ints, so a fractional amount must be rounded or
     * scaled before it is set.
     */
    private int PinTuanPrice;
    private String ProductId;
    private int ShiChangPrice;
    private String StandardId;
    private String StartTime;
    private int TermNumber;
    private String Title;
    private String TypeCode;

    public String getCountryName() { return CountryName; }
    public void setCountryName(String CountryName) { this.CountryName = CountryName; }

    public String getEndTime() { return EndTime; }
    public void setEndTime(String EndTime) { this.EndTime = EndTime; }

    public String getFlagImage() { return FlagImage; }
    public void setFlagImage(String FlagImage) { this.FlagImage = FlagImage; }

    public int getGroupNumber() { return GroupNumber; }
    public void setGroupNumber(int GroupNumber) { this.GroupNumber = GroupNumber; }

    public String getImageSrc() { return ImageSrc; }
    public void setImageSrc(String ImageSrc) { this.ImageSrc = ImageSrc; }

    public int getJoinNumber() { return JoinNumber; }
    public void setJoinNumber(int JoinNumber) { this.JoinNumber = JoinNumber; }

    public int getPinTuanPrice() { return PinTuanPrice; }
    public void setPinTuanPrice(int PinTuanPrice) { this.PinTuanPrice = PinTuanPrice; }

    public String getProductId() { return ProductId; }
    public void setProductId(String ProductId) { this.ProductId = ProductId; }

    public int getShiChangPrice() { return ShiChangPrice; }
    public void setShiChangPrice(int ShiChangPrice) { this.ShiChangPrice = ShiChangPrice; }

    public String getStandardId() { return StandardId; }
    public void setStandardId(String StandardId) { this.StandardId = StandardId; }

    public String getStartTime() { return StartTime; }
    public void setStartTime(String StartTime) { this.StartTime = StartTime; }

    public int getTermNumber() { return TermNumber; }
    public void setTermNumber(int TermNumber) { this.TermNumber = TermNumber; }

    public String getTitle() { return Title; }
    public void setTitle(String Title) { this.Title = Title; }

    public String getTypeCode() { return TypeCode; }
    public void setTypeCode(String TypeCode) { this.TypeCode = TypeCode; }
}
