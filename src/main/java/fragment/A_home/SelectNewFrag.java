/*
 * Shows the children of one category. On view creation it requests the type and brand lists for
 * the typeCode it was built with and fills one grid with each. A tap opens SearchResultActivity
 * for the tapped item. The types and brands fields are filled by the response and read by the
 * click listeners, and both grids are built from those same lists, so a grid position maps
 * straight to a list index.
 */
package fragment.A_home;

import VelsaVel.A_Home.SelectClassBrandsItem;
import VelsaVel.A_Home.SelectClassUser;
import VelsaVel.A_Home.SelectMesItem;

import adapter.afrag_home.SelectNewGridAdapter;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.GridView;

import com.example.transtion.my5th.AHomeActivity.SearchResultActivity;
import com.example.transtion.my5th.R;

import com.google.gson.Gson;

import fifthutil.JumpUtil;

import httpConnection.HttpConnectionUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 分类页右侧：一个分类下的子分类和品牌，点击进入搜索结果
 */
public class SelectNewFrag extends Fragment {

    /**
     * Appended to path without encoding to form the request address.
     */
    private String typeCode;
    private GridView grid_type, grid_brand;
    private View progress;
    private List<SelectMesItem> types;
    private List<SelectClassBrandsItem> brands;
    /**
     * Base request address; the category code is concatenated onto its query string.
     */
    String path = "https://api.shop.example/v1/Type/TypeBrandList?typeCode=";

    public SelectNewFrag(String typeCode) {
        this.typeCode = typeCode;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.search_fragment_select_new, container, false);
        grid_type = (GridView) view.findViewById(R.id.search_select_types);
        grid_brand = (GridView) view.findViewById(R.id.search_select_brands);
        progress = view.findViewById(R.id.search_select_progress);
        // Setting listeners before the request is harmless: taps need items, and items only exist
        // once the response installs the adapters.
        initListener();
        getJson();
        return view;
    }

    private void getJson() {
        // The progress view is passed so that a failed request hides it; no error callback is
        // given, so a failure shows nothing further.
        HttpConnectionUtil.getGetJsonWithProgressOnerror(getActivity(), path + typeCode, progress, new HttpConnectionUtil.OnJsonCall() {
            @Override
            public void JsonCallBack(String json) {
                // The answer arrives on the main thread, possibly after the fragment has left its
                // activity; getActivity is then null and the result is dropped.
                if (getActivity() == null) {
                    return;
                }
                // Hidden here on success because the shared request code hides the progress view
                // only on failure.
                progress.setVisibility(View.GONE);
                SelectClassUser user = new Gson().fromJson(HttpConnectionUtil.getAllHost(json).getData(), SelectClassUser.class);
                types = user.getTypes();
                brands = user.getBrands();
                // Names and images go into parallel lists in the same order as types, so grid
                // position i shows types index i; the brand lists follow brands the same way.
                List<String> typeNames = new ArrayList<>(), typeImages = new ArrayList<>();
                for (SelectMesItem type : types) {
                    typeNames.add(type.getName());
                    typeImages.add(type.getImageSrc());
                }
                List<String> brandNames = new ArrayList<>(), brandLogos = new ArrayList<>();
                for (SelectClassBrandsItem brand : brands) {
                    brandNames.add(brand.getBrandName());
                    brandLogos.add(brand.getLogo());
                }
                grid_type.setAdapter(new SelectNewGridAdapter(getActivity(), typeNames, typeImages));
                grid_brand.setAdapter(new SelectNewGridAdapter(getActivity(), brandNames, brandLogos));
            }
        }, null);
    }

    private void initListener() {
        // A type opens the results by its code, a brand by its id; both pass their name as the title.
        grid_type.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpUtil.jumpWithValue(getActivity(), SearchResultActivity.class, new String[]{"Code", "TitleName"},
                        new String[]{types.get(position).getCode(), types.get(position).getName()}, false);
            }
        });
        grid_brand.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                JumpUtil.jumpWithValue(getActivity(), SearchResultActivity.class, new String[]{"Id", "TitleName"},
                        new String[]{brands.get(position).getBrandId(), brands.get(position).getBrandName()}, false);
            }
        });
    }
}
