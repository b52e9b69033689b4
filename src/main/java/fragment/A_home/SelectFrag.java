package fragment.A_home;

import android.support.v4.app.Fragment;

/**
 * Named only as a field type in SelectNewActivity; it keeps every default from Fragment.
 */
public class SelectFrag extends Fragment {
}
