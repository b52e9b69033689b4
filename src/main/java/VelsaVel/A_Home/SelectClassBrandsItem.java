/*
 * Read-only brand record: no constructor or setter sets its three text fields, and they are read
 * only through the getters.
 */
package VelsaVel.A_Home;

/**
 * 分类下的品牌
 */
public class SelectClassBrandsItem {

    private String BrandId;
    private String BrandName;
    private String Logo;

    public String getBrandId() {
        return BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public String getLogo() {
        return Logo;
    }
}
