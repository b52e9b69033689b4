/*
 * Backend replacement (see Backend): the paths of orders.
 */
package backend;

final class OrderRoutes {

    private OrderRoutes() {
    }

    static void register(Backend backend) {
    }
}
