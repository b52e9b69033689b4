/*
 * Wraps a single image string, set through the constructor or setter; the no-argument constructor
 * leaves it null.
 */
package VelsaVel.O_other;

/**
 * 详情类
 */

public class DetailItem {
    private String Img;

    public String getImg() {
        return Img;
    }

    public void setImg(String img) {
        Img = img;
    }

    public DetailItem() {
    }

    public DetailItem(String img) {
        Img = img;
    }
}
