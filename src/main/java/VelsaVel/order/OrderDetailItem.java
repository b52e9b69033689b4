/*
 * Represents one order line as a mutable value: product and standard identifiers, description,
 * quantity, tax and price, status strings and two flags. It is built either empty and then filled
 * by setters, or all at once by the fifteen-argument constructor. Every getter returns exactly
 * what was last stored, with no validation or copying, and toString lists all fields for logging.
 */
package VelsaVel.order;

public class OrderDetailItem {
    private String productId;
    private String StandardId;
    private String StandardDescription;
    private int Number;
    private String EventDetailId;
    private String DetailType;
    private String Title;
    private String ImageSrc;
    private String ZebraThreadId;
    private double Tax;
    private double Price;
    private String AuditStatus;
    private String ProductStatus;
    private boolean IsEvluate;
    private boolean Display;

    /**
     * Leaves every String null, Number, Tax and Price at zero, and both flags false until setters
     * run.
     */
    public OrderDetailItem() {
    }

    /**
     * Callers must pass the arguments in exactly this order; neighbours of the same type, such as
     * tax and price or isEvluate and display, can be swapped without any compile error.
     */
    public OrderDetailItem(String productId, String standardId, String standardDescription, int number, String eventDetailId, String detailType, String title, String imageSrc, String zebraThreadId, double tax, double price, String auditStatus, String productStatus, boolean isEvluate, boolean display) {
        // Only productId needs this. because its parameter has the same name; the other fields
        // start with a capital letter and so differ from their lowercase parameters.
        this.productId = productId;
        StandardId = standardId;
        StandardDescription = standardDescription;
        Number = number;
        EventDetailId = eventDetailId;
        DetailType = detailType;
        Title = title;
        ImageSrc = imageSrc;
        ZebraThreadId = zebraThreadId;
        Tax = tax;
        Price = price;
        AuditStatus = auditStatus;
        ProductStatus = productStatus;
        IsEvluate = isEvluate;
        Display = display;
    }

    public String getStandardDescription() {
        return StandardDescription;
    }

    public void setStandardDescription(String standardDescription) {
        StandardDescription = standardDescription;
    }

    public String getProductId() {
        return productId;
    }

    public void setProductId(String productId) {
        this.productId = productId;
    }

    public String getStandardId() {
        return StandardId;
    }

    public void setStandardId(String standardId) {
        StandardId = standardId;
    }

    /**
     * Number is an int, so a quantity above 2147483647 cannot be held here.
     */
    public int getNumber() {
        return Number;
    }

    public void setNumber(int number) {
        Number = number;
    }

    public String getEventDetailId() {
        return EventDetailId;
    }

    public void setEventDetailId(String eventDetailId) {
        EventDetailId = eventDetailId;
    }

    public String getDetailType() {
        return DetailType;
    }

    public void setDetailType(String detailType) {
        DetailType = detailType;
    }

    public String getTitle() {
        return Title;
    }

    public void setTitle(String title) {
        Title = title;
    }

    public String getImageSrc() {
        return ImageSrc;
    }

    public void setImageSrc(String imageSrc) {
        ImageSrc = imageSrc;
    }

    public String getZebraThreadId() {
        return ZebraThreadId;
    }

    public void setZebraThreadId(String zebraThreadId) {
        ZebraThreadId = zebraThreadId;
    }

    /**
     * Tax is a double, so decimal amounts such as 0.1 are stored as binary approximations.
     */
    public double getTax() {
        return Tax;
    }

    public void setTax(double tax) {
        Tax = tax;
    }

    public double getPrice() {
        return Price;
    }

    public void setPrice(double price) {
        Price = price;
    }

    public String getAuditStatus() {
        return AuditStatus;
    }

    public void setAuditStatus(String auditStatus) {
        AuditStatus = auditStatus;
    }

    public String getProductStatus() {
        return ProductStatus;
    }

    public void setProductStatus(String productStatus) {
        ProductStatus = productStatus;
    }

    /**
     * Under JavaBeans naming, isEvluate reads a property called evluate while setIsEvluate writes
     * one called isEvluate, so tools that match accessors by name see two separate properties.
     */
    public boolean isEvluate() {
        return IsEvluate;
    }

    public void setIsEvluate(boolean isEvluate) {
        IsEvluate = isEvluate;
    }

    /**
     * isDisplay and setDisplay both map to one JavaBeans property named display.
     */
    public boolean isDisplay() {
        return Display;
    }

    public void setDisplay(boolean display) {
        Display = display;
    }

    /**
     * String fields are wrapped in single quotes, so a null Title and a Title holding the text
     * null both print as Title='null'.
     */
    @Override
    public String toString() {
        return "OrderDetailItem{" +
                "productId='" + productId + '\'' +
                ", StandardId='" + StandardId + '\'' +
                ", StandardDescription='" + StandardDescription + '\'' +
                ", Number=" + Number +
                ", EventDetailId='" + EventDetailId + '\'' +
                ", DetailType='" + DetailType + '\'' +
                ", Title='" + Title + '\'' +
                ", ImageSrc='" + ImageSrc + '\'' +
                ", ZebraThreadId='" + ZebraThreadId + '\'' +
                ", Tax=" + Tax +
                ", Price=" + Price +
                ", AuditStatus='" + AuditStatus + '\'' +
                ", ProductStatus='" + ProductStatus + '\'' +
                ", IsEvluate=" + IsEvluate +
                ", Display=" + Display +
                '}';
    }
}
