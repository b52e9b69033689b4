package adapter.Individual;

/**
 * Holds the callback the order adapters use to report a changed row.
 */
public class AddressAdapter {

    public interface OnadapterChangeCall {
        void adapterChangeBack(int id);
    }
}
