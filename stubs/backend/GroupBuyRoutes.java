/*
 * Backend replacement (see Backend): the paths of group-buy home, product detail, group order.
 */
package backend;

final class GroupBuyRoutes {

    private GroupBuyRoutes() {
    }

    static void register(Backend backend) {
    }
}
