/*
 * Pairs a name with an int resourceID in public fields that the constructor sets and any caller
 * may overwrite.
 */
package VelsaVel.GroupBuy;

public class MySharePlatform {
    public String name;
    public int resourceID;

    public MySharePlatform(String name, int resourceID) {
        this.name = name;
        this.resourceID = resourceID;
    }
}
