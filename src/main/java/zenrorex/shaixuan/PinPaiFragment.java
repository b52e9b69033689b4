package zenrorex.shaixuan;

import android.support.v4.app.Fragment;

/**
 * 筛选品牌Fragment. Named only as a field type in SelectNewActivity; it keeps every default from
 * Fragment.
 */
public class PinPaiFragment extends Fragment {
}
