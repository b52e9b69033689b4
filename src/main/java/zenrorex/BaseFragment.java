package zenrorex;

import android.support.v4.app.Fragment;

/**
 * Base of the order list fragments.
 */
public class BaseFragment extends Fragment {

    /**
     * Set when the list must load on the next onResume; the subclass clears it after loading.
     */
    public boolean flage;
}
