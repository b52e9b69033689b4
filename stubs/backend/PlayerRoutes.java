/*
 * Backend replacement (see Backend): the paths of watching a live, gifts, IM relay, FLV, replays.
 */
package backend;

final class PlayerRoutes {

    private PlayerRoutes() {
    }

    static void register(Backend backend) {
    }
}
