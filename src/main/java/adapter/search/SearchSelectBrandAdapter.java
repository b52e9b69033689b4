/*
 * Lists brands for the filter dialog. Each row shows the brand name and uses the TextView's
 * selected state for brands whose isChecked is true. Rows come back through convertView for reuse,
 * so every getView call sets both the text and the state again.
 */
package adapter.search;

import VelsaVel.search.SearchBrand;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import java.util.List;

/*筛选对话框中的品牌*/
public class SearchSelectBrandAdapter extends BaseAdapter {
    Context context;
    List<SearchBrand> list;

    public SearchSelectBrandAdapter(Context context, List<SearchBrand> list) {
        this.context = context;
        this.list = list;
    }

    /**
     * Replaces the reference without calling notifyDataSetChanged, so the list shows the old rows
     * until the adapter is notified.
     */
    public void setList(List<SearchBrand> list) {
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            convertView = View.inflate(context, R.layout.search_item_select, null);
        }
        TextView text = (TextView) convertView.findViewById(R.id.search_select_text);
        text.setText(list.get(position).getBrandName());
        // This is set on every bind because a reused row would otherwise keep the previous brand's
        // checked look.
        text.setSelected(list.get(position).isChecked());
        return convertView;
    }
}
