/*
 * One brand in a search filter: its id and name are fixed at construction, and setIsChecked can
 * flip its checked flag.
 */
package VelsaVel.search;

/**
 * 搜索结果中的品牌，筛选对话框里的一项
 */
public class SearchBrand {

    private String BrandId;
    private String BrandName;
    private boolean isChecked;

    public SearchBrand(String BrandId, String Logo, String BrandName, boolean isChecked) {
        this.BrandId = BrandId;
        this.BrandName = BrandName;
        this.isChecked = isChecked;
    }

    public String getBrandId() {
        return BrandId;
    }

    public String getBrandName() {
        return BrandName;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Flipping the flag leaves the id and name untouched, so the item keeps its identity across
     * toggles.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
