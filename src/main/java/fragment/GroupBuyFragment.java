/*
 * Builds the group-buy screen: a tab strip over a ViewPager with one NewArrivalFragment page per
 * category title from the titles endpoint. When the titles arrive and a member ID is stored, a
 * second request fetches member info, and its MemberType decides isTuiGuangYuan. Without an ID the
 * flag stays false and the pager is built at once. In both paths the adapter is created only after
 * titleList is known to be non-null. The adapter copies the flag, and each page gets it in its
 * arguments along with its title's key as "type".
 */
package fragment;

import VelsaVel.GroupBuy.GroupBuyTitleInfo;
import VelsaVel.IndividualHost;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.example.transtion.my5th.R;
import com.google.gson.Gson;

import fifthutil.LodingUtil;

import fragment.GroupBuy.NewArrivalFragment;

import httpConnection.HttpConnectionUtil;

import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

import sharedPreferencesUtil.ShareUtil;

import viewpagerindicator.PagerSlidingTabStrip;

public class GroupBuyFragment extends Fragment {


    private PagerSlidingTabStrip indicator;
    private ViewPager vp_group_buy;


    /**
     * Read by MyPagerAdapter for page count, keys and titles. It must be non-null before that
     * adapter is created.
     */
    private List<GroupBuyTitleInfo.DataBean> titleList;
    private String memberJson;
    private IndividualHost individualHost;
    private MyPagerAdapter myPagerAdapter;


    /**
     * Passed to MyPagerAdapter when the pager is built. Later changes do not reach an adapter that
     * already exists.
     */
    boolean isTuiGuangYuan = false;
    /**
     * Read once when the view is created. It decides in parseTitleJson whether member info is
     * requested.
     */
    private String memberID;


    LodingUtil lodingUtil;
    /*
    * 请求个人信息的接口
    */
    String individualHostPath = "https://api.shop.example/v1/Member/Index?memberid=";

    /*
    * 请求分类的接口
    * */
    String titlePath = "https://api.shop.example//v1/Stitching/StitchingTitles";

    ShareUtil shareUtil;
    private GroupBuyTitleInfo groupBuyTitleInfo;

    @Nullable
    @Override
    public View onCreateView(final LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        lodingUtil = new LodingUtil(getActivity());
        View view = inflater.inflate(R.layout.fragment_group_buy, null);
        indicator = (PagerSlidingTabStrip) view.findViewById(R.id.indicator_group_buy);
        vp_group_buy = (ViewPager) view.findViewById(R.id.vp_group_buy);
        shareUtil = ShareUtil.getInstanse(getActivity());
        memberID = shareUtil.getMemberID();
        initData();
        initListener();


        return view;
    }

    private void initListener() {
        indicator.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {


            }

            @Override
            public void onPageScrollStateChanged(int state) {


            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();




    }

    private void initData() {
        requestTitleData();
    }

    private void requestTitleData() {
        Log.i("group", "requestTitleData:titlePath " + titlePath);
        // The loading helper goes with this request and is hidden only after the titles have been
        // parsed.
        HttpConnectionUtil.getGetJson(getActivity(), titlePath, lodingUtil, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                parseTitleJson(json);
                lodingUtil.disShapeLoding();
            }
        });
    }

    private void parseTitleJson(String json) {
        Gson gson = new Gson();
        groupBuyTitleInfo = gson.fromJson(json, GroupBuyTitleInfo.class);
        // When the answer has no data this is null and no pager is built.
        titleList = groupBuyTitleInfo.getData();

        if (titleList != null) {


            // Only a non-empty stored ID leads to the member-info request. The pager is then built
            // in that request's callback instead of here.
            if (!TextUtils.isEmpty(memberID)) {
                checkIsTuiGuangYuan();
                Log.i("groupBuy", "initData: isTuiGuangYuan" + isTuiGuangYuan);
            } else {
                isTuiGuangYuan = false;
                myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), isTuiGuangYuan);
                vp_group_buy.setAdapter(myPagerAdapter);
                indicator.setViewPager(vp_group_buy);
                // Keeps one page on each side of the current one alive.
                vp_group_buy.setOffscreenPageLimit(1);
                vp_group_buy.setCurrentItem(0);
            }
        }
    }

    /**
     * 判断是否为推广员
     */
    private void checkIsTuiGuangYuan() {
        Log.i("groupUrl", "checkIsTuiGuangYuan: " + individualHostPath + shareUtil.getMemberID());
        // Reads the member ID from ShareUtil again rather than from memberID, and passes no
        // loading helper.
        HttpConnectionUtil.getGetJson(getActivity(), individualHostPath + shareUtil.getMemberID(), null, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                Log.i("group", "JsonCallBack: " + json);
                try {


                    JSONObject jsonObject = new JSONObject(json);
                    // An answer without "Data" as an object, or no JSON at all, throws
                    // JSONException; the tabs below are built all the same, with the flag as it is.
                    JSONObject jsonObjectData = jsonObject.getJSONObject("Data");

                    String memberType = jsonObjectData.optString("MemberType");

                    // Only MemberType "3" sets the flag. Any other value, or none, clears it.
                    if ("3".equals(memberType)) {
                        isTuiGuangYuan = true;
                        Log.i("group", "checkIsTuiGuangYuan: " + isTuiGuangYuan);

                    } else {
                        isTuiGuangYuan = false;

                    }
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                // Sits after the try block, so the pager is built even when the member JSON could
                // not be read.
                myPagerAdapter = new MyPagerAdapter(getChildFragmentManager(), isTuiGuangYuan);
                vp_group_buy.setAdapter(myPagerAdapter);
                // The adapter is set before the strip is bound to the pager, and the tab labels
                // come from getPageTitle.
                indicator.setViewPager(vp_group_buy);
                vp_group_buy.setOffscreenPageLimit(1);
                vp_group_buy.setCurrentItem(0);


            }
        });

        Log.i("groupbuy", "checkIsTuiGuangYuan:memberJson " + memberJson);
    }


    /**
     * Supplies one NewArrivalFragment per entry of titleList. Each page carries the promoter flag
     * that was captured when the adapter was built.
     */
    class MyPagerAdapter extends FragmentPagerAdapter {
        boolean isTuiGuang = false;

        public MyPagerAdapter(FragmentManager fm, boolean isTuiGuangYuan) {
            super(fm);
            // A copy of the flag taken at construction. Each fragment from getItem receives this
            // copy.
            isTuiGuang = isTuiGuangYuan;
            Log.i("groupbuy", "getItem: isTuiGuang" + isTuiGuang);
        }

        @Override
        public Fragment getItem(int position) {

            // FragmentPagerAdapter asks for a new fragment only for positions it has no stored
            // fragment for.
            Fragment fragment = new NewArrivalFragment();
            Bundle args = new Bundle();
            Log.i("groupbuy", "getItem: isTuiGuangYuan" + isTuiGuang);
            args.putBoolean("isTuiGuangYuan", isTuiGuang);
            // The page's "type" argument is the key of the title at the same position.
            args.putString("type", titleList.get(position).getKey());
            fragment.setArguments(args);

            return fragment;
        }


        @Override
        public int getCount() {
            // One page per title.
            return titleList.size();
        }

        @Override
        public CharSequence getPageTitle(int position) {
            Log.i("group", "getPageTitle: title" + titleList.get(position % titleList.size()).getValue());
            // The modulo keeps the index inside titleList. Below the list size it equals the
            // position, for example 5 titles and position 2 give index 2.
            return titleList.get(position % titleList.size()).getValue();
        }


    }


}
