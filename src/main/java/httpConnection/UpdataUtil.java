/*
 * Declares an empty class with no fields or methods.
 */
package httpConnection;

public class UpdataUtil {

}
