package VelsaVel.PayUser;

/**
 * The state of the latest WeChat Pay payment, shared app-wide: 0 started (or none), otherwise the
 * outcome WePayUser recorded.
 */
public class WePayState {

    private static final WePayState instance = new WePayState();

    private int state;

    private WePayState() {
    }

    public static WePayState getInstance() {
        return instance;
    }

    public void setState(int state) {
        this.state = state;
    }
}
