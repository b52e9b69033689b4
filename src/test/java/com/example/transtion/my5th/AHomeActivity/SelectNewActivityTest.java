/*
 * Robolectric tests of the category picker screen, run against a local test backend seeded with
 * categories, types, brands and goods. Setup starts the backend and adds light and gray icon
 * addresses to each category. It then runs MainActivity once and waits until the stored host title
 * holds the second category's name, because the picker reads the list that MainActivity stores.
 * Each test builds the picker, clicks rows in the left list and in the type and brand grids, and
 * checks the started intents, the stored icon path and a row's background. The backend is stopped
 * after every test.
 */
package com.example.transtion.my5th.AHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import com.example.transtion.my5th.R;
import com.example.transtion.my5th.mActivity.MainActivity;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;

import backend.Backend;
import sharedPreferencesUtil.ShareUtil;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class SelectNewActivityTest {

    /**
     * Type codes extend a category code by two digits: 0101 is under 01, and 0201 and 0202 are
     * under 02. So the first category has one type and the second has two, which the first test
     * counts.
     */
    private static final String SEED = "{\"search\":{"
            + "\"categories\":[{\"TypeCode\":\"01\",\"TypeName\":\"美妆\"},{\"TypeCode\":\"02\",\"TypeName\":\"母婴\"}],"
            + "\"types\":[{\"Code\":\"01\",\"Name\":\"美妆\"},{\"Code\":\"0101\",\"Name\":\"面膜\"},"
            + "{\"Code\":\"02\",\"Name\":\"母婴\"},{\"Code\":\"0201\",\"Name\":\"奶粉\"},{\"Code\":\"0202\",\"Name\":\"纸尿裤\"}],"
            + "\"brands\":[{\"BrandId\":\"11\",\"BrandName\":\"甲\"},{\"BrandId\":\"21\",\"BrandName\":\"乙\"}],"
            + "\"goods\":[{\"GoodsId\":\"G1\",\"Title\":\"面膜\",\"TypeCode\":\"0101\",\"BrandId\":\"11\"},"
            + "{\"GoodsId\":\"G2\",\"Title\":\"奶粉\",\"TypeCode\":\"0201\",\"BrandId\":\"21\"}]}}";

    private Backend backend;

    @Before
    public void setUp() throws Exception {
        // The icons are added to backend.data() after start, because their address uses
        // backend.base() of the running backend.
        backend = TestBackend.start(SEED);
        // The icons are addresses from the data, so they name this backend's own port.
        for (com.google.gson.JsonElement category : backend.data().getAsJsonObject("search").getAsJsonArray("categories")) {
            JsonObject item = category.getAsJsonObject();
            // Example: for TypeCode "02" the light icon is base +
            // "/v1/Type/Icon?code=02&tone=light", the same key the first test later looks up in
            // ShareUtil.
            String icon = backend.base() + "/v1/Type/Icon?code=" + item.get("TypeCode").getAsString() + "&tone=";
            item.addProperty("ImageLight", icon + "light");
            item.addProperty("ImageGray", icon + "gray");
        }
        // The start loads the category list and stores it for the category screen.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShareUtil share = ShareUtil.getInstanse(RuntimeEnvironment.getApplication());
        // "母婴" is the last seeded category, so once it is in the stored title the whole list is
        // ready for the picker.
        TestBackend.waitFor(() -> share.getHostTitle().contains("母婴"));
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    @Test
    public void aPickedCategoryShowsItsTypesAndBrandsWhichOpenTheResults() {
        SelectNewActivity activity = Robolectric.buildActivity(SelectNewActivity.class).setup().get();
        ListView left = activity.findViewById(R.id.lv_fenlei_left);
        assertEquals(2, left.getAdapter().getCount());
        // grid() looks the view up again on each check, and the first check also guards against
        // the grid not existing yet.
        TestBackend.waitFor(() -> grid(activity, R.id.search_select_types) != null
                && grid(activity, R.id.search_select_types).getAdapter() != null);
        // The picker starts on the first category, whose only type is 0101.
        assertEquals(1, grid(activity, R.id.search_select_types).getAdapter().getCount());

        // Position 1 is category 02, so the type grid reloads with 0201 and 0202.
        left.performItemClick(left.getChildAt(1), 1, 1);
        TestBackend.waitFor(() -> grid(activity, R.id.search_select_types).getAdapter() != null
                && grid(activity, R.id.search_select_types).getAdapter().getCount() == 2);
        GridView types = grid(activity, R.id.search_select_types);
        // Types position 1 is 0202, so the result intent carries that code and its name.
        types.performItemClick(types.getChildAt(1), 1, 1);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("0202", next.getStringExtra("Code"));
        assertEquals("纸尿裤", next.getStringExtra("TitleName"));
        GridView brands = grid(activity, R.id.search_select_brands);
        // After 02 is picked, brand position 0 is expected to open the results with Id 21, the
        // brand of good G2.
        brands.performItemClick(brands.getChildAt(0), 0, 0);
        assertEquals("21", shadowOf(activity).getNextStartedActivity().getStringExtra("Id"));

        // The picked row's icon was fetched and its local path kept, so the next pick decodes it.
        String light = backend.base() + "/v1/Type/Icon?code=02&tone=light";
        ShareUtil share = ShareUtil.getInstanse(activity);
        // The wait needs a path longer than one character before the file is opened, and the file
        // must then be non-empty.
        TestBackend.waitFor(() -> share.getSelectItem(light).length() > 1);
        assertTrue(new java.io.File(share.getSelectItem(light)).length() > 0);
    }

    @Test
    public void aPickAfterScrollingLeavesThePickedRowWhite() {
        JsonArray categories = backend.data().getAsJsonObject("search").getAsJsonArray("categories");
        // Adds 28 copies of category 02 with codes 03 to 30, giving 30 rows so the left list can
        // scroll.
        for (int i = 3; i <= 30; i++) {
            JsonObject more = categories.get(1).getAsJsonObject().deepCopy();
            // %02d pads to two digits: 3 becomes "03", and 30 stays "30".
            more.addProperty("TypeCode", String.format("%02d", i));
            more.addProperty("TypeName", "类" + i);
            categories.add(more);
        }
        // MainActivity runs again so the stored list is refreshed, and waiting for "类30" ensures
        // the last copy is included.
        Robolectric.buildActivity(MainActivity.class).setup();
        ShareUtil share = ShareUtil.getInstanse(RuntimeEnvironment.getApplication());
        TestBackend.waitFor(() -> share.getHostTitle().contains("类30"));
        SelectNewActivity activity = Robolectric.buildActivity(SelectNewActivity.class).setup().get();
        ListView left = activity.findViewById(R.id.lv_fenlei_left);
        left.setSelection(20);
        // Idling the main looper lets setSelection take effect in layout; first > 0 proves row 0
        // is scrolled away.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        int first = left.getFirstVisiblePosition();
        assertTrue(first > 0);

        // The first row, still the highlighted one, is out of view; the top visible row is picked.
        View top = left.getChildAt(0);
        // Child 0 is the view for adapter position first. The picked row must end with an opaque
        // white background (0xffffffff in ARGB).
        left.performItemClick(top, first, first);
        assertEquals(0xffffffff, ((ColorDrawable) top.getBackground()).getColor());
    }

    private static GridView grid(SelectNewActivity activity, int id) {
        return activity.findViewById(id);
    }
}
