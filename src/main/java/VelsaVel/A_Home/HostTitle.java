/*
 * Read-only category record; SelectleftItemAdapter shows TypeName and picks ImageLight for the
 * first row and ImageGray for every other row.
 */
package VelsaVel.A_Home;

/**
 * 首页分类：分类码、名称、选中与未选中时的图标
 */
public class HostTitle {

    private String TypeCode;
    private String TypeName;
    private String ImageLight;
    private String ImageGray;

    public String getTypeCode() {
        return TypeCode;
    }

    public String getTypeName() {
        return TypeName;
    }

    public String getImageLight() {
        return ImageLight;
    }

    public String getImageGray() {
        return ImageGray;
    }
}
