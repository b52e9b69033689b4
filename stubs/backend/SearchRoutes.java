/*
 * Backend replacement (see Backend): the paths of search and categories.
 */
package backend;

final class SearchRoutes {

    private SearchRoutes() {
    }

    static void register(Backend backend) {
    }
}
