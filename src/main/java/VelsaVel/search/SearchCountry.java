/*
 * One category in a search filter: its code and name are fixed at construction, and setIsChecked
 * can flip its checked flag.
 */
package VelsaVel.search;

/**
 * 搜索结果中的分类（States），筛选对话框里的一项
 */
public class SearchCountry {

    private String Code;
    private String Name;
    private boolean isChecked;

    public SearchCountry(String Code, String Name, boolean isChecked) {
        this.Code = Code;
        this.Name = Name;
        this.isChecked = isChecked;
    }

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public boolean isChecked() {
        return isChecked;
    }

    /**
     * Only this flag changes after construction; the code and name stay as built.
     */
    public void setIsChecked(boolean isChecked) {
        this.isChecked = isChecked;
    }
}
