package VelsaVel.PayUser;

/**
 * The state of the latest WeChat Pay payment, shared app-wide. Nothing reads it, so it keeps none.
 */
public class WePayState {

    private static final WePayState instance = new WePayState();

    private WePayState() {
    }

    public static WePayState getInstance() {
        return instance;
    }

    public void setState(int state) {
    }
}
