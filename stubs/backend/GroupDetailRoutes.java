/*
 * Backend replacement (see Backend): the paths of group detail, more groups, my group buys.
 */
package backend;

final class GroupDetailRoutes {

    private GroupDetailRoutes() {
    }

    static void register(Backend backend) {
    }
}
