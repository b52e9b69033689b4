/*
 * Builds a two-pane category filter from a JSON string passed in the fragment arguments: a left
 * ListView of categories and a right FrameLayout holding a SelectNewFrag for the chosen category's
 * type code. initData parses the list, shows the first category's pane, and the item listener
 * swaps panes. postnow tracks the selected row so the click handler can switch icons and
 * backgrounds between the old and new rows. Icons use a locally stored path when one exists,
 * otherwise BitmapUtil loads them by URL under a name derived from the category.
 */
package zenrorex.shaixuan;

import VelsaVel.A_Home.HostTitle;

import adapter.afrag_home.SelectleftItemAdapter;

import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentTransaction;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.example.transtion.my5th.R;

import fifthutil.ImageUtil;
import fifthutil.OptsBitmapUtil;
import fifthutil.cache.BitmapUtil;

import fragment.A_home.SelectNewFrag;

import httpConnection.HttpConnectionUtil;

import java.util.List;

import sharedPreferencesUtil.ShareUtil;

/**
 * 筛选分类Fragment
 */
public class FenleiFragment extends Fragment {

    private View view;
    ImageUtil imageUtil;
    private ShareUtil share;
    private ListView lv_fenlei_left;
    private FrameLayout fl_right;
    private String fenLeiJson;
    private List<HostTitle> leftList;
    private SelectleftItemAdapter leftAdapter;

    private FragmentManager childFragmentManager;
    private FragmentTransaction fragmentTransaction;
    private SelectNewFrag selectFrag;

    /**
     * Index of the currently selected left row; starts at 0 to match the first category shown by
     * initData.
     */
    int postnow=0;
    int now=0;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Without the fenLeiJson argument, initData builds no list or right pane.
        if (getArguments() != null) {
            fenLeiJson = getArguments().getString("fenLeiJson");
        }
        share = ShareUtil.getInstanse(getActivity());
        view = View.inflate(getActivity(), R.layout.fragment_shaixuan_fenlei, null);
        lv_fenlei_left = (ListView) view.findViewById(R.id.lv_fenlei_left);
        fl_right = (FrameLayout) view.findViewById(R.id.shaixuan_right);
        initData();
        initListener();
        return view;
    }

    private void initData() {

        // childFragmentManager is set only when the parsed list has items, and chose depends on
        // it.
        if (!TextUtils.isEmpty(fenLeiJson)) {
            leftList = HttpConnectionUtil.getHostTitleList(fenLeiJson);
            if (leftList != null && !leftList.isEmpty()) {
                leftAdapter = new SelectleftItemAdapter(getActivity(), leftList);
                lv_fenlei_left.setAdapter(leftAdapter);
                childFragmentManager = this.getChildFragmentManager();
                fragmentTransaction = childFragmentManager.beginTransaction();
                // The right pane starts on the first category so it matches postnow=0.
                selectFrag = new SelectNewFrag(leftList.get(0).getTypeCode());
                fragmentTransaction.add(R.id.shaixuan_right, selectFrag);
                fragmentTransaction.commit();
            }
            imageUtil = new ImageUtil(getActivity());
        }
    }

    private void initListener() {
        lv_fenlei_left.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                now = position;
                // Clicking the selected row again does nothing, so the pane is not rebuilt.
                if (now!=postnow) {
                    view.setBackgroundColor(Color.WHITE);
                    final ImageView img_now = (ImageView) ((LinearLayout) view).getChildAt(0);
                    String path=share.getSelectItem(leftList.get(now).getImageLight());
                    // A stored path longer than one character is treated as a cached image;
                    // otherwise the icon is fetched by URL.
                    if (path.length()>1){
                        img_now.setImageBitmap(OptsBitmapUtil.calculatorBitmap(path,img_now));
                    }else {
                        getimg(img_now, leftList.get(now).getImageLight(), leftList.get(now).getTypeName() + "light");
                    }

                    // Children are the visible rows only; a previous row scrolled out of view has none.
                    final LinearLayout postRow = (LinearLayout)lv_fenlei_left.getChildAt(postnow-lv_fenlei_left.getFirstVisiblePosition());
                    if (postRow != null) {
                        final ImageView img_post = (ImageView) postRow.getChildAt(0);
                        String postPath=share.getSelectItem(leftList.get(postnow).getImageGray());
                        if (postPath.length()>1){
                            img_post.setImageBitmap(OptsBitmapUtil.calculatorBitmap(postPath,img_post));
                        }else {
                            getimg(img_post, leftList.get(postnow).getImageGray(), leftList.get(postnow).getTypeName() + "gray");
                        }

                        postRow.setBackgroundColor(0xfff5f5f5);
                    }
                    chose(leftList.get(position).getTypeCode());
                    // Updated after the old row is restored, since that step reads postnow.
                    postnow=now;
                }
            }
        });
    }


    /**
     * 选择右边界面
     *
     * @param id
     */
    public void chose(String id) {
        // Replaces rather than adds, so one SelectNewFrag stays in the right pane.
        fragmentTransaction = this.childFragmentManager.beginTransaction();
        selectFrag = new SelectNewFrag(id);
        fragmentTransaction.replace(R.id.shaixuan_right, selectFrag);
        fragmentTransaction.commit();
    }

    private void getimg(final ImageView userImg,final String url,final String name) {
        BitmapUtil bitmapUtil = new BitmapUtil(getActivity());
        // The URL is stored as the view's tag before BitmapUtil loads the image into it under the
        // given name.
        userImg.setTag(url);
        bitmapUtil.setSelectImg(userImg, name);
    }


}
