/*
 * Holds five private fields, code, title, type, id and number, and declares no methods.
 */
package VelsaVel.search;

public class DataBean  {
    private String Code;
    private String Title;
    private int Type;
    private String Id;
    private int Number;
}
