/*
 * Backend replacement (see Backend): the paths of finance and recharge.
 */
package backend;

final class RechargeRoutes {

    private RechargeRoutes() {
    }

    static void register(Backend backend) {
    }
}
