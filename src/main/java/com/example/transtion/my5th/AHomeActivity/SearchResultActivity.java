/*
 * Shows the goods a search list request returns, with sort tabs, a popup filter of states and
 * brands, and more pages loaded as the list is scrolled. onCreate URL-encodes the Key, Title, Code
 * and Id extras, and initView then starts getJson, whose first successful answer fills the grid
 * and builds the popup from the answer's states and brands. Sort taps, popup confirm or close, and
 * removing a chip from the horizontal list each call getrJson. getrJson rebuilds the URL from the
 * search term plus typeCode and brandId, and it replaces only the goods list. When the scroll view
 * reports its bottom, getRefresh appends page now while now is not above tatol.
 */
package com.example.transtion.my5th.AHomeActivity;

import VelsaVel.search.SearchBrand;
import VelsaVel.search.SearchCountry;
import VelsaVel.search.SearchResultData;

import adapter.search.SearchOgridGoodAdapter;
import adapter.search.SearchResultItemRecycleAdapter;
import adapter.search.SearchSelectBrandAdapter;
import adapter.search.SearchSelectCountryAdapter;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.mActivity.BaseActivity;

import customUI.CustomScrollView;
import customUI.TopbarView;

import fifthutil.ImageUtil;

import httpConnection.HttpConnectionUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/* 筛选条件后返回服务器给根据条件查询到的结果，跳转到此界面
* */

public class SearchResultActivity extends BaseActivity {
    //筛选相关
    LinearLayout layout_top;//把流式布局加入的那个Layout的顶部
    LinearLayout layout_screen;//筛选按钮的layout
    /**
     * Sort tab labels that onClick recolours, plus the close control that drops every filter.
     */
    TextView moren,xiaoliang,price,close;
    /**
     * UTF-8 URL-encoded copies of the intent extras; each stays null when its extra is missing.
     */
    private String searchcode,searchtitle,searchkey,searchid;//搜索的条件，是code，title，还是key或者id
    ImageView img_price,img_xiaoliang;//价格，销量的上下箭头
    LinearLayout layout_price,layout_xiaoliang;//价格，销量的上下箭头的layout
    /**
     * blin is shown once after the last page has been loaded; layout_error is shown when an answer
     * has no goods or a request fails.
     */
    LinearLayout blin,layout_error;//没有数据和获取错误时
    GridView grid;
    RecyclerView recyclerView;
    SearchOgridGoodAdapter gadapter;
    /**
     * Lists the horType entries first and then the horbrand entries, which is how onClickItem
     * splits its positions.
     */
    SearchResultItemRecycleAdapter recycAdapter;
    //获取到的数据
    private SearchResultData data;
    //正常进入该界面的传值相关
    private  String title,key,id,code;
    /**
     * brandId joins the chosen brand ids with commas. typeCode joins the chosen state codes, or
     * takes parentTypeCode when no state is chosen.
     */
    String brandId="",typeCode;//品牌，分类
    String parentTypeCode,titlename,secondtype;
    //排序相关
    String sortFiled="1";
    /**
     * sortFiled goes out as sortMode ("1" default, "3" sales tab, "2" price tab). sortDir goes out
     * as sortType, "1" or "0" as the tab toggles.
     */
    String sortDir="1";
    /**
     * Records the active tab: 1 default, 2 sales, 3 price. Only the default tab reads it, so a tap
     * on the already active default tab sends no request.
     */
    int flage=1;
//请求链接
    String path="https://api.shop.example/v1/Search/SearchList";
    //集合对象
    List<SearchCountry> horType=new ArrayList<>();
    /**
     * Chosen entries shown as chips. After a confirm they refer to the same list objects as
     * selecthorType and selecthorbrand.
     */
    List<SearchBrand> horbrand=new ArrayList<>();
    /**
     * Selections being built in the popup, copied to the chips only on confirm.
     */
    List<SearchCountry> selecthorType=new ArrayList<>();
    List<SearchBrand> selecthorbrand=new ArrayList<>();
    /**
     * Full popup lists with checked flags, taken from data's states and brands in setDialog.
     */
    List<SearchCountry> dialoghorType=new ArrayList<>();
    List<SearchBrand> dialoghorbrand=new ArrayList<>();
    //对话框相关
    PopupWindow mPopupWindow;
    SearchSelectBrandAdapter brandadapter;
    /**
     * Map each name to its index in the popup lists, so a removed chip can uncheck its popup
     * entry; with duplicate names the later index wins.
     */
    Map<String,Integer> dialogTypeMap,dialogBrandMap;
    SearchSelectCountryAdapter countryAdapter;
    //顶部标题
    private LinearLayout search_top;
    private TextView tv_search_title;
    //记录顶部返回图片
    private ImageView img_back;
//上拉刷新相关的数据
    int now=2;//从第2页开始加载，有了新数据就加1
    int tatol;//总页
   CustomScrollView customScrollView;
    //用于判断是否刷新和弹出一次性的对话框
    boolean reflash;
    /**
     * pflage and xflage hold the next direction of the price and sales tabs separately. Switching
     * tabs keeps each tab's own toggle.
     */
    boolean pflage=true;
    boolean xflage=true;
    /**
     * Ensures the popup is built from only one answer, whichever of getJson or getrJson succeeds
     * first.
     */
    boolean dialogFlage;
//搜索栏相关
    private TextView tv_search_btn;//底部方框
    TopbarView topbar;
    /**
     * The state index checked when the popup is built; as an int field it starts at 0, the "全部"
     * entry.
     */
    int postposition;//返回是第几个的位置
    //无搜索结果界面
    private TextView tv_search_no_result;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_search_result);
        // Set before initView because initView starts getJson, and getJson's callback reads
        // dialogFlage.
        dialogFlage=true;
        reflash=true;
//接收数据
        try {
            // Each extra is encoded because it is pasted straight into the query string; UTF-8 is
            // always supported, so the catch does not fire for it.
            if(getIntent().getStringExtra("Title")!=null){
                searchtitle= URLEncoder.encode(getIntent().getStringExtra("Title"),"UTF-8");
            }
            if(getIntent().getStringExtra("Code")!=null){
                searchcode=URLEncoder.encode(getIntent().getStringExtra("Code"),"UTF-8");
            }
            if(getIntent().getStringExtra("Id")!=null){
                searchid=URLEncoder.encode(getIntent().getStringExtra("Id"),"UTF-8");
            }
            if(getIntent().getStringExtra("Key")!=null){
                searchkey=URLEncoder.encode(getIntent().getStringExtra("Key"),"UTF-8");
            }
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        // Missing or empty terms become "", so the URL builders skip them. id becomes a single
        // space, which TextUtils.isEmpty counts as non-empty. With no extras at all the first URL
        // therefore ends "?brandId= &sortMode=1&sortType=1".
        if(TextUtils.isEmpty(searchkey)){
            key="";
        }else {
            key=searchkey;
        }
        if(TextUtils.isEmpty(searchcode)){
            code="";
        }else {
            code=searchcode;
        }
        if(TextUtils.isEmpty(searchtitle)){
            title="";
        }else{
            title=searchtitle;
        }
        if(TextUtils.isEmpty(searchid)){
            id=" ";
        }else{
            id=searchid;
        }
        Log.i("搜索参数", "onCreate: key"+key+"code"+code+"title"+title+"id"+id);
        // initView must run first, because initData uses the views that it finds.
        initView();
        initData();
    }

    /**
     * The title text uses the raw TitleName extra, not an encoded one. All three top views route
     * to onClick, which returns to SearchActivity.
     */
    private void initData() {
     tv_search_title.setText(getIntent().getStringExtra("TitleName"));
     search_top.setOnClickListener(this);
     img_back.setOnClickListener(this);
     tv_search_btn.setOnClickListener(this);

    }

    /**
     * Finds the views, wires paging and the chip adapter, then sends the first request.
     */
    private void initView() {
        //清出播放界面中的数据
        ImageUtil.clearlist();
        //对话框弹出等信息
        topbar= (TopbarView) findViewById(R.id.topbar);
        tv_search_title= (TextView) findViewById(R.id.tv_search_title);
        search_top= (LinearLayout) findViewById(R.id.search_top);
        img_back= (ImageView) findViewById(R.id.img_back);
        tv_search_btn= (TextView) findViewById(R.id.tv_search_btn);
        moren = (TextView) findViewById(R.id.selectresult_moren);
        xiaoliang = (TextView) findViewById(R.id.selectresult_xiaoliang);
        price = (TextView) findViewById(R.id.selectresult_price);
        close = (TextView) findViewById(R.id.selectresult_close);
        img_price = (ImageView) findViewById(R.id.selectresult_img_price);
        img_xiaoliang = (ImageView) findViewById(R.id.selectresult_img_xiaoliang);
        layout_price = (LinearLayout) findViewById(R.id.selectresult_layout_price);
        layout_screen = (LinearLayout) findViewById(R.id.selectresult_layout_screen);
        layout_top = (LinearLayout) findViewById(R.id.selectresult_layout_top);
        layout_xiaoliang = (LinearLayout) findViewById(R.id.selectresult_layout_xiaoliang);
        blin = (LinearLayout) findViewById(R.id.otherfrag_blin);
        layout_error = (LinearLayout) findViewById(R.id.selectresult_selectnone);
        tv_search_no_result= (TextView) findViewById(R.id.tv_search_no_result);

        //推荐网格
        grid = (GridView) findViewById(R.id.selectresult_grid);
        //流式网格
        recyclerView = (RecyclerView) findViewById(R.id.selectresult_recycle);
       secondtype=typeCode;
        //设置流式布局方向
        recyclerView.setLayoutManager(new StaggeredGridLayoutManager(1,StaggeredGridLayoutManager.HORIZONTAL));
//实现上拉刷新
        customScrollView=(CustomScrollView)findViewById(R.id.customScrollview);
        customScrollView.setContext(this);
        // Each bottom reached fetches page now while now <= tatol. For tatol=3, pages 2 and 3
        // load, then now is 4 and blin is shown once, since reflash goes false.
        customScrollView.setonBorderListener(new CustomScrollView.OnBorderListener() {
            @Override
            public void onBottom() {
                if(now<=tatol){
                    getRefresh();
                }else{
                    if(reflash){
                        blin.setVisibility(View.VISIBLE);
                        reflash=false;
                    }
                }

            }
        });
        //流式布局的适配器
        recycAdapter=new SearchResultItemRecycleAdapter(horType,horbrand,this) {
            @Override
            protected void onClickItem(View v, int position) {
                // Positions below horType.size() are states and the rest are brands offset by that
                // size. For example, with 2 states and 3 brands, position 3 is brand index 1.
                // After a confirm, horType is the same list as selecthorType, so this removal also
                // drops the entry from the popup selection.
                if(position<horType.size()){
                    //全部选中为false
                    dialoghorType.get(dialogTypeMap.get(horType.get(position).getName())).setIsChecked(false);
                    horType.remove(position);
                    // An emptied state list falls back to parentTypeCode through getTypeString.
                    typeCode=getTypeString(horType);//重新设置分类code
                    recycAdapter.setHorType(horType);
                }else{
//全部选中为false
                    dialoghorbrand.get(dialogBrandMap.get(horbrand.get(position-horType.size()).getBrandName())).setIsChecked(false);
                    horbrand.remove(position-horType.size());
                    recycAdapter.setHorbrand(horbrand);
                    brandId=getBrandString(horbrand);

                }
                //重新获取数据
                getrJson();
                recycAdapter.notifyDataSetChanged();

            }
        };
        recyclerView.setAdapter(recycAdapter);
       getJson();

    }

    /**
     * Joins state codes with commas, for example codes A and B give "A,B". An empty list gives
     * parentTypeCode instead of "".
     */
    private String getTypeString(List<SearchCountry> horType) {
        String text="";
    if(horType.isEmpty()){
    text=parentTypeCode;
    }else{
        for(int i=0;i<horType.size();i++){
            if(i==horType.size()-1){
                text+=horType.get(i).getCode();
            }else{
                text+=horType.get(i).getCode()+",";
            }
        }
    }

        return text;
    }

    /**
     * Joins brand ids with commas with no trailing comma; an empty list gives "".
     */
    private String getBrandString(List<SearchBrand> horbrand) {
        String text="";
        for(int i=0;i<horbrand.size();i++){
            if(i==horbrand.size()-1){
                text+=horbrand.get(i).getBrandId();
            }else{
                text+=horbrand.get(i).getBrandId()+",";
            }
        }
        return text;
    }

    //首次请求数据
    private void getJson() {
        // The first request, sent once from initView. It uses only the search term and the sort
        // order, with no filters.
        ImageUtil.clearlist();
        loding.showShapeLoding();
       // The first non-empty term wins, in the order key, title, code, id, so a Key extra
       // overrides the others.
       String url=null;
        if(!TextUtils.isEmpty(key)){
            url=path+"?Key="+key+"&sortMode="+sortFiled+"&sortType="+sortDir;
        }else if(!TextUtils.isEmpty(title)){
            url=path+"?title="+title+"&sortMode="+sortFiled+"&sortType="+sortDir;
        }else if(!TextUtils.isEmpty(code)){
            url=path+"?typeCode="+code+"&sortMode="+sortFiled+"&sortType="+sortDir;
        }else if(!TextUtils.isEmpty(id)){
            url=path+"?brandId="+id+"&sortMode="+sortFiled+"&sortType="+sortDir;
        }
        Log.i("搜索路径", "getJson: "+url);

        // The error callback only shows layout_error, so data stays null until some request
        // succeeds.
        HttpConnectionUtil.getGetJsonhaveError(this, url, loding, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
//去掉缺省图
                layout_error.setVisibility(View.GONE);
                loding.disShapeLoding();
                //获取数据
                data=HttpConnectionUtil.getSearchResultData(json);
                // Page count from this answer. Paging restarts at page 2 and the scroll view's
                // flag is set again.
                tatol=data.getPageCount();
                now=2;
                customScrollView.setFlage(true);
                //显示
              if(!data.getList().isEmpty()){
                  // An empty list keeps the previous grid adapter and shows the no-result text
                  // built from the title view.
                  gadapter=new SearchOgridGoodAdapter(data.getList(),SearchResultActivity.this);
                  grid.setAdapter(gadapter);
              }else{
                  layout_error.setVisibility(View.VISIBLE);
                  tv_search_no_result.setText("抱歉，未找到与"+tv_search_title.getText()+"相关的商品\n您可以换个词试试");
              }
              //全部在前面添加
                data.getStates().add(0,new SearchCountry("","全部",true));
                // Both lists get a "全部" entry at index 0. That is why index 0 means "all" in the
                // popup handlers, in close and in reset.
                data.getBrands().add(0,new SearchBrand("","","全部",true));
//            为对话框赋值
                if(dialogFlage){
                    // The first answer alone builds the popup; its state at postposition starts
                    // checked.
                    data.getStates().get(postposition).setIsChecked(true);
                    setDialog();
                    dialogFlage=false;
                }
            }
        }, new HttpConnectionUtil.OnErrorJsonCall() {
            @Override
            public void JsonCallBack(String json) {
//error时
                layout_error.setVisibility(View.VISIBLE);
            }
        });

    }
    //重新加载自动清除内存
    public void reset(){
        // Hides the end-of-list view and rearms reflash, so the view can appear again for the new
        // result set.
        ImageUtil.clearlist();
        blin.setVisibility(View.GONE);
        reflash=true;
    }
    //分类重新请求数据
    private void getrJson() {
        reset();
        // An empty adapter clears the old goods while the new request loads.
        gadapter=new SearchOgridGoodAdapter(new ArrayList<>(),SearchResultActivity.this);
        grid.setAdapter(gadapter);

        loding.showShapeLoding();
       String url=null;

        // With no state or brand chosen, the URL matches getJson's. Otherwise stateCode and
        // brandId are added after the term.
        if(TextUtils.isEmpty(typeCode)&&TextUtils.isEmpty(brandId)){
            //没有筛选条件时只按排序请求
            if(!TextUtils.isEmpty(key)){
                url=path+"?Key="+key+"&sortMode="+sortFiled+"&sortType="+sortDir;
            }else if(!TextUtils.isEmpty(title)){
                url=path+"?title="+title+"&sortMode="+sortFiled+"&sortType="+sortDir;
            }else if(!TextUtils.isEmpty(code)){
                url=path+"?typeCode="+code+"&sortMode="+sortFiled+"&sortType="+sortDir;
            }else if(!TextUtils.isEmpty(id)){
                url=path+"?brandId="+id+"&sortMode="+sortFiled+"&sortType="+sortDir;
            }
        //以品牌请求
        }else if(!TextUtils.isEmpty(key)){
            // For example, key "k", typeCode "A,B", brandId "7" and default sort give
            // "?Key=k&stateCode=A,B&brandId=7&sortMode=1&sortType=1".
            url=path+"?Key="+key+"&stateCode="+typeCode+"&brandId="+brandId+"&sortMode="+sortFiled+"&sortType="+sortDir;
        }else if(!TextUtils.isEmpty(title)){
            url=path+"?title="+title+"&stateCode="+typeCode+"&brandId="+brandId+"&sortMode="+sortFiled+"&sortType="+sortDir;
        }else if(!TextUtils.isEmpty(code)){
            url=path+"?typeCode="+code+"&stateCode="+typeCode+"&brandId="+brandId+"&sortMode="+sortFiled+"&sortType="+sortDir;
        }else if(!TextUtils.isEmpty(id)){
            // For an id search, chosen brands replace the incoming id as brandId, and only one
            // brandId parameter is sent.
            url=path+"?brandId="+(TextUtils.isEmpty(brandId)?id:brandId)+"&stateCode="+typeCode+"&sortMode="+sortFiled+"&sortType="+sortDir;
        }
        Log.i("搜索筛选排序", "getrJson: "+url);
        HttpConnectionUtil.getGetJsonhaveError(this, url, loding, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
//无数据去掉缺省图
                layout_error.setVisibility(View.GONE);
                loding.disShapeLoding();
                //获取数据
                SearchResultData newData=HttpConnectionUtil.getSearchResultData(json);
                // The page count comes from the filtered answer, so paging follows the new result
                // set.
                tatol=newData.getPageCount();
                now=2;
                customScrollView.setFlage(true);
                //显示
                if(data==null){
                    // The first request failed, so this answer takes its place, with its "全部" entries.
                    data=newData;
                    data.getStates().add(0,new SearchCountry("","全部",true));
                    data.getBrands().add(0,new SearchBrand("","","全部",true));
                }
              data.setList(newData.getList());
                // Only the goods list is replaced. States and brands from the first response stay
                // in data, so the dialog lists and their checked flags are kept.
                if(!data.getList().isEmpty()){
                    gadapter=new SearchOgridGoodAdapter(data.getList(),SearchResultActivity.this);
                    grid.setAdapter(gadapter);

                }else{
                    layout_error.setVisibility(View.VISIBLE);
                }
//在进入有该弹窗，就不加此功能
                if(dialogFlage){
                    // Builds the popup here only if getJson never succeeded.
                    setDialog();
                    dialogFlage=false;
                }
            }
        }, new HttpConnectionUtil.OnErrorJsonCall() {
            @Override
            public void JsonCallBack(String json) {
//error
                layout_error.setVisibility(View.VISIBLE);
            }
        });

    }

    //网络请求获取新数据,每次添加子项加一
    private void getRefresh() {
        // Needs data and gadapter from an earlier successful answer, because the callback appends
        // to them.
        String url=null;
        // The chosen filter goes with every page, as getrJson sends it.
        String filter=TextUtils.isEmpty(typeCode)&&TextUtils.isEmpty(brandId)?"":"&stateCode="+typeCode+"&brandId="+brandId;
        // Uses the same term priority as getJson, and adds PageIndex=now. For example, a key
        // search sorted by ascending price on page 2 ends "&sortMode=2&sortType=1&PageIndex=2".
        if(!TextUtils.isEmpty(key)){
            url=path+"?Key="+key+filter+"&sortMode="+sortFiled+"&sortType="+sortDir+"&PageIndex="+now;
        }else if(!TextUtils.isEmpty(title)){
            url=path+"?title="+title+filter+"&sortMode="+sortFiled+"&sortType="+sortDir+"&PageIndex="+now;
        }else if(!TextUtils.isEmpty(code)){
            url=path+"?typeCode="+code+filter+"&sortMode="+sortFiled+"&sortType="+sortDir+"&PageIndex="+now;
        }else if(!TextUtils.isEmpty(id)){
            // For an id search with filters, the chosen brandId or else the id goes first,
            // followed by stateCode.
            url=path+"?brandId="+(filter.isEmpty()?id:(TextUtils.isEmpty(brandId)?id:brandId)+"&stateCode="+typeCode)+"&sortMode="+sortFiled+"&sortType="+sortDir+"&PageIndex="+now;
        }
        // This call has no error callback; now only advances inside the success callback.
        HttpConnectionUtil.getGetJson(this, url, loding, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                SearchResultData newData=HttpConnectionUtil.getSearchResultData(json);
                // Pages are appended to data's list and the adapter is handed the whole list
                // again.
                data.getList().addAll(newData.getList());
                gadapter.setmlist(data.getList());
                gadapter.notifyDataSetChanged();
                // Advances only after a page arrives, so the next bottom reached asks for the
                // following page.
                now++;
                customScrollView.setFlage(true);
            }
        });

    }

    //对话框加载
    public void setDialog(){
        // Builds the filter popup once from data's states and brands; reset and sure route to
        // onClick.
        View view = View.inflate(this, R.layout.dialog_classsearch, null);
        GridView typeGrid = (GridView) view.findViewById(R.id.dialog_classselect_classgrid);
        GridView brandGrid= (GridView) view.findViewById(R.id.dialog_classselect_brand);
//网络请求对话框中的gridview数据
        dialoghorType=data.getStates();//先请求分类内的数据
        // Marks the entry state as chosen; with postposition 0 that is "全部".
        dialoghorType.get(postposition).setIsChecked(true);//当进入页面时，点击的那个分类默认为选中
        dialoghorbrand=data.getBrands();//该分类中的品牌何其里面品牌的状态
        //记录位置
        dialogTypeMap=new HashMap<>();
        // Indexes the lists by name for onClickItem. These maps are built only here, so they
        // follow the lists as they were at that time.
        dialogBrandMap=new HashMap<>();
        for(int i=0;i<dialoghorType.size();i++){
          dialogTypeMap.put(dialoghorType.get(i).getName(),i);
        }
        for(int i=0;i<dialoghorbrand.size();i++){
            dialogBrandMap.put(dialoghorbrand.get(i).getBrandName(),i);
        }
        //适配器赋值
        countryAdapter=new SearchSelectCountryAdapter(this,dialoghorType);
        brandadapter=new SearchSelectBrandAdapter(this,dialoghorbrand);
        //重置和确定按钮
        Button reset = (Button) view.findViewById(R.id.dialog_classselect_reset);
        Button sure = (Button) view.findViewById(R.id.dialog_classselect_sure);
        // reset and sure are handled in onClick, beside the sort tabs.
        reset.setOnClickListener(this);
        sure.setOnClickListener(this);


        if (!dialoghorType.isEmpty() || dialoghorType != null)
         typeGrid.setAdapter(countryAdapter);
        if (!dialoghorbrand.isEmpty() || dialoghorbrand != null)
         brandGrid.setAdapter(brandadapter);
        //默认情况下分类的点击过的加入选中链表,默认
        //进入时为什么将进来的那个数据添加到选中集合中，就因为不请求数据时这个数据也存在于集合中
          selecthorType.add(dialoghorType.get(postposition));

        // Before this handler runs, the postposition entry has already been added to
        // selecthorType. For example, with "全部" selected, tapping state 2 unchecks "全部" but leaves
        // it in the list, giving ["全部", s2]. Confirm then removes "全部" and sends only s2.
        typeGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Tapping a checked state unchecks it and removes it from the selection.
                if(dialoghorType.get(position).isChecked()){
                    dialoghorType.get(position).setIsChecked(false);
                    selecthorType.remove(dialoghorType.get(position));
                }else{
//从新赋值
                    if(position==0){
//全部第一个设置成全部选择
                        for(SearchCountry item:dialoghorType){
                            item.setIsChecked(false);
                        }
                        // A new list object means chips from an earlier confirm no longer share
                        // the selection list.
                        selecthorType=new ArrayList<>();
                    }else{
                        // Choosing a specific state unchecks "全部" but does not remove it from
                        // selecthorType.
                        dialoghorType.get(0).setIsChecked(false);
                    }
                    dialoghorType.get(position).setIsChecked(true);
                    selecthorType.add(dialoghorType.get(position));
                }
                countryAdapter.setList(dialoghorType);
                countryAdapter.notifyDataSetChanged();

            }
        });
        // Works like the state grid, except that "全部" is never added to selecthorBrand. Choosing
        // only "全部" therefore yields an empty brandId.
        brandGrid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if(dialoghorbrand.get(position).isChecked()){
                    dialoghorbrand.get(position).setIsChecked(false);
                    selecthorbrand.remove(dialoghorbrand.get(position));
                }else{
                    //从新赋值
                    if(position==0){
//全部第一个设置成全部选择
                        for(SearchBrand item:dialoghorbrand){
                            item.setIsChecked(false);
                        }
                        selecthorbrand=new ArrayList<>();
                    }else{
//                        点其他项时取消“全部”的选中状态
                        dialoghorbrand.get(0).setIsChecked(false);

                    }
                    dialoghorbrand.get(position).setIsChecked(true);
                    //不是“全部”时加入选中集合
                    if(!(position==0)){
                        selecthorbrand.add(dialoghorbrand.get(position));

                    }
                }


                // The adapter is handed the same list again so its checked marks redraw.
                brandadapter.setList(dialoghorbrand);
                brandadapter.notifyDataSetChanged();

            }
        });

        //创建新的对话框
        mPopupWindow = new PopupWindow(view, FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
        //设置动画效果
        //这里设置显示PopuWindow之后在窗口以外的区域是否屏蔽事件
        mPopupWindow.setAnimationStyle(R.style.Animation_AppCompat_DropDownUp);
        // Full width and wrapped height, shown with the drop-down animation; being focusable, it
        // takes input while it is open.
        mPopupWindow.setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mPopupWindow.setFocusable(true);
    }
    @Override
    public void setListener() {
        // Wires the sort tabs, the filter button and the close control; the top views and popup
        // buttons are wired elsewhere, in initData and setDialog.
        moren.setOnClickListener(this);
        layout_price.setOnClickListener(this);
        layout_screen.setOnClickListener(this);
        close.setOnClickListener(this);
        layout_xiaoliang.setOnClickListener(this);
    }



    @Override
    public void onClick(View v) {
        switch (v.getId()){
            //以下用于筛选显示
            case R.id.selectresult_moren:
                // Only when another tab is active does this reset to the default order and request
                // again.
                if(flage!=1){
                    flage=1;
                    sortFiled="1";
                    sortDir="1";
                    getrJson();
                    moren.setTextColor(getResources().getColor(R.color.main_color));
                    xiaoliang.setTextColor(getResources().getColor(R.color.individualblack));
                    price.setTextColor(getResources().getColor(R.color.individualblack));
                }
                break;
            case R.id.selectresult_layout_xiaoliang:
                // The first tap sorts sales with direction "1" and an up arrow, the next with "0"
                // and a down arrow. Every tap sends a new request.
                if(xflage){
                    xflage=false;
                    flage=2;
                    img_xiaoliang.setImageResource(R.drawable.price_up);
                    sortFiled="3";
                    sortDir="1";
                    getrJson();
                    moren.setTextColor(getResources().getColor(R.color.individualblack));
                    xiaoliang.setTextColor(getResources().getColor(R.color.main_color));
                    price.setTextColor(getResources().getColor(R.color.individualblack));
                }else{
                    xflage=true;
                    flage=2;
                    img_xiaoliang.setImageResource(R.drawable.price_down);
                    sortFiled="3";
                    sortDir="0";
                    getrJson();
                    moren.setTextColor(getResources().getColor(R.color.individualblack));
                    xiaoliang.setTextColor(getResources().getColor(R.color.main_color));
                    price.setTextColor(getResources().getColor(R.color.individualblack));
                }
                break;
            case R.id.selectresult_layout_price:
                // The same toggle for price with sortMode "2". For example, price, then sales,
                // then price gives ascending, ascending, then descending price.
                if (pflage) {
                    pflage=false;
                    flage=3;
                    img_price.setImageResource(R.drawable.price_up);
                    sortFiled="2";
                    sortDir="1";
                    getrJson();
                    moren.setTextColor(getResources().getColor(R.color.individualblack));
                    xiaoliang.setTextColor(getResources().getColor(R.color.individualblack));
                    price.setTextColor(getResources().getColor(R.color.main_color));
                } else {
                    pflage=true;
                    flage=3;
                    img_price.setImageResource(R.drawable.price_down);
                    sortFiled="2";
                    sortDir="0";
                    getrJson();
                    moren.setTextColor(getResources().getColor(R.color.individualblack));
                    xiaoliang.setTextColor(getResources().getColor(R.color.individualblack));
                    price.setTextColor(getResources().getColor(R.color.main_color));
                }
                break;

            case R.id.selectresult_layout_screen:
                // The popup exists only after the first successful answer, so taps before that do
                // nothing.
                if (mPopupWindow != null) {
                    mPopupWindow.showAsDropDown(layout_top, 0, 2);
                }
                break;
            case R.id.selectresult_close:
                // Nothing has been chosen before the first answer built the dialog lists.
                if (mPopupWindow == null) {
                    break;
                }
                //清除掉流式布局中的元素
                //点击去掉所有筛选项,将数据全部重置为进来时的
              //去掉所有的选中
               for(SearchCountry item:dialoghorType){
                   // Clears every popup flag, then checks "全部" in both lists.
                   item.setIsChecked(false);
               }
               for(SearchBrand item:dialoghorbrand){
                   item.setIsChecked(false);
               }
                dialoghorType.get(0).setIsChecked(true);
                dialoghorbrand.get(0).setIsChecked(true);
                //将数值变成第一次的默认值
                selecthorType.clear();
                selecthorbrand.clear();
                // The lists are taken from data again, the entry state is unchecked, and "全部" is
                // checked again; with postposition 0 it ends checked.
                dialoghorType=data.getStates();
                dialoghorType.get(postposition).setIsChecked(false);
                dialoghorType.get(0).setIsChecked(true);
                dialoghorbrand=data.getBrands();
               // Restores the default filter values. The chips are given the cleared selection
               // lists, and then a reload is sent.
               typeCode=parentTypeCode;
                brandId="";
                recycAdapter.setHorType(selecthorType);
                recycAdapter.setHorbrand(selecthorbrand);
                recycAdapter.notifyDataSetChanged();
                getrJson();
                break;
            // Resets only the popup and typeCode; brandId and the chips stay as they are until
            // sure, and no request is sent.
            case R.id.dialog_classselect_reset:
                //对话框中的全部重置
                //去掉所有的选中
                for(SearchCountry item:dialoghorType){
                    item.setIsChecked(false);
                }
                selecthorType=new ArrayList<>();
                //选中全部的选项
                dialoghorType.get(0).setIsChecked(true);
                for(SearchBrand item:dialoghorbrand){
                    item.setIsChecked(false);
                }
                data.getStates().get(0).setIsChecked(true);
                data.getBrands().get(0).setIsChecked(true);
                brandadapter.setList(data.getBrands());
                brandadapter.notifyDataSetChanged();
                countryAdapter.setList(data.getStates());
                countryAdapter.notifyDataSetChanged();
                //选择集合都清除
               selecthorType.clear();
                selecthorbrand.clear();
                typeCode=parentTypeCode;
                break;
            case R.id.dialog_classselect_sure:
                //每次点击一次确定，重置网格布局
                brandId = getBrandString(selecthorbrand);
                // From here on, the chips and the popup selection are the same list objects.
                horType = selecthorType;
                horbrand = selecthorbrand;
                //去掉全部
                horType.remove(data.getStates().get(0));
                typeCode = getTypeString(horType);
                recycAdapter.setHorType(horType);
                recycAdapter.setHorbrand(horbrand);

                recycAdapter.notifyDataSetChanged();
                // Closes the popup before the filtered reload starts.
                mPopupWindow.dismiss();
                getrJson();
                break;

//上面Tab跳转搜索页面
         case R.id.img_back:
             // All three top controls open SearchActivity, finish this screen and play the back
             // animation.
             Intent backIntent=new Intent(SearchResultActivity.this,SearchActivity.class);
             startActivity(backIntent);
             finish();
             overridePendingTransition(R.anim.back_in,R.anim.back_out);
             break;
            case R.id.search_top:
                Intent intent=new Intent(SearchResultActivity.this,SearchActivity.class);
                startActivity(intent);
                finish();
                overridePendingTransition(R.anim.back_in,R.anim.back_out);
                break;
            case R.id.tv_search_btn:
                Intent searchbtnIntent=new Intent(SearchResultActivity.this,SearchActivity.class);
                startActivity(searchbtnIntent);
                finish();
                overridePendingTransition(R.anim.back_in,R.anim.back_out);
                break;

        }
    }
    //暂停时清除内存中对象
    @Override
    protected void onPause() {
        super.onPause();
        // Runs after the superclass pause, on a fresh ImageUtil instance.
        new ImageUtil(this).clearband();
    }
}
