/*
 * An empty support-library Fragment subclass that adds no views or behavior.
 */
package fragment.A_home;

import android.support.v4.app.Fragment;

public class Twoelement extends Fragment {
}
