/*
 * Shows one page of the share platforms. Position n maps to mDatas entry n + curIndex * pageSize,
 * so several adapters over the same list, each with its own curIndex, split it into pages. Each
 * cell shows the platform's icon resource and name.
 */
package adapter.groupbuy;

import VelsaVel.GroupBuy.MySharePlatform;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import java.util.List;

/**
 * One page of the share grid: the platforms from curIndex * pageSize, at most pageSize of them.
 */
public class ShareGridViewAdapter extends BaseAdapter {
    private Context context;
    private List<MySharePlatform> mDatas;
    private int curIndex;
    private int pageSize;

    public ShareGridViewAdapter(Context context, List<MySharePlatform> mDatas, int curIndex, int pageSize) {
        this.context = context;
        this.mDatas = mDatas;
        this.curIndex = curIndex;
        this.pageSize = pageSize;
    }

    @Override
    public int getCount() {
        // Full pages hold pageSize, and the last page holds the rest. For example, with 10
        // platforms and a pageSize of 8, page 0 gets 8 since 10 > 8, and page 1 gets 10 - 8 = 2.
        // With exactly 8 platforms, page 0 gets 8 - 0 = 8.
        return mDatas.size() > (curIndex + 1) * pageSize ? pageSize : (mDatas.size() - curIndex * pageSize);
    }

    @Override
    public Object getItem(int position) {
        return mDatas.get(position + curIndex * pageSize);
    }

    @Override
    public long getItemId(int position) {
        // The id is the index into the whole list, not the position on the page.
        return position + curIndex * pageSize;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ShareHolder holder;
        if (convertView == null) {
            holder = new ShareHolder();
            convertView = View.inflate(context, R.layout.groupdetail_item_share_grid, null);
            holder.icon = (ImageView) convertView.findViewById(R.id.groupdetail_share_icon);
            holder.name = (TextView) convertView.findViewById(R.id.groupdetail_share_name);
            convertView.setTag(holder);
        } else {
            holder = (ShareHolder) convertView.getTag();
        }
        // The same page offset as in getItem is applied, so a cell and its item always agree.
        MySharePlatform platform = mDatas.get(position + curIndex * pageSize);
        holder.icon.setImageResource(platform.resourceID);
        holder.name.setText(platform.name);
        return convertView;
    }

    class ShareHolder {
        ImageView icon;
        TextView name;
    }
}
