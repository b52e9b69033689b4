/*
 * Declares an empty class with no fields or methods.
 */
package VelsaVel.search;

public class SearchContent {
}
