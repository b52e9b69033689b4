package VelsaVel.ZebraLive;

/**
 * Answer of v1/finance/GetFinace: the member's balances. The screens read only Data.Grass, a
 * numeric string.
 */
public class FinanceInfo {

    private DataBean Data;

    public DataBean getData() {
        return Data;
    }

    public static class DataBean {

        private String Grass;

        public String getGrass() {
            return Grass;
        }
    }
}
