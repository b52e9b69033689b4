/*
 * Backend replacement (see Backend): the paths of live home, grass rank.
 */
package backend;

final class LiveRoutes {

    private LiveRoutes() {
    }

    static void register(Backend backend) {
    }
}
