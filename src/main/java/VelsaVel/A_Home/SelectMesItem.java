/*
 * Read-only subcategory record whose code, name and image source are text, read only through
 * getters.
 */
package VelsaVel.A_Home;

/**
 * 分类下的子分类
 */
public class SelectMesItem {

    private String Code;
    private String Name;
    private String ImageSrc;

    public String getCode() {
        return Code;
    }

    public String getName() {
        return Name;
    }

    public String getImageSrc() {
        return ImageSrc;
    }
}
