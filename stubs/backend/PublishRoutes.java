/*
 * Backend replacement (see Backend): the paths of going live.
 */
package backend;

final class PublishRoutes {

    private PublishRoutes() {
    }

    static void register(Backend backend) {
    }
}
