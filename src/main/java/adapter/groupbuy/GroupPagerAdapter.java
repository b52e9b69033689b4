/*
 * Declares an empty class with no fields, methods or superclass.
 */
package adapter.groupbuy;

public class GroupPagerAdapter  {
}
