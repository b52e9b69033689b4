/*
 * Runs SearchResultActivity under Robolectric against a TestBackend seeded with SEED, and checks
 * paging, sorting, the filter dialog, the chips it creates and the no-result view. The helpers
 * open the activity with one extra, read the grid's titles in order, tap and wait for a reloaded
 * grid, and read the last message logged under the tag 搜索筛选排序. Loads finish in the background, so
 * each assertion after a tap or scroll follows a TestBackend.waitFor. setUp starts a fresh backend
 * for each test and tearDown stops it; two tests stop it themselves to make a request fail.
 */
package com.example.transtion.my5th.AHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.GridView;
import android.widget.ListAdapter;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

import java.time.Duration;
import java.util.List;

import VelsaVel.search.SearchCountry;
import VelsaVel.search.SearchGoods;
import backend.Backend;
import customUI.CustomScrollView;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class SearchResultActivityTest {

    /**
     * pageSize 2 caps each answer at two goods. Types 0101 and 0102 both sit under 01, and the
     * goods list order is the default order the tests expect, e.g. a 面膜 search gives 补水面膜 and 美白面膜
     * on page 1 and 睡眠面膜 on page 2.
     */
    private static final String SEED = "{\"search\":{\"pageSize\":2,"
            + "\"types\":[{\"Code\":\"01\",\"Name\":\"美妆\"},{\"Code\":\"0101\",\"Name\":\"面膜\"},{\"Code\":\"0102\",\"Name\":\"洗面奶\"}],"
            + "\"brands\":[{\"BrandId\":\"11\",\"BrandName\":\"甲\"},{\"BrandId\":\"12\",\"BrandName\":\"乙\"},{\"BrandId\":\"13\",\"BrandName\":\"丙\"}],"
            + "\"goods\":["
            + "{\"GoodsId\":\"G1\",\"Title\":\"补水面膜\",\"SellPrice\":30,\"SalesVolume\":5,\"TypeCode\":\"0101\",\"BrandId\":\"11\"},"
            + "{\"GoodsId\":\"G2\",\"Title\":\"美白面膜\",\"SellPrice\":10,\"SalesVolume\":50,\"TypeCode\":\"0101\",\"BrandId\":\"12\"},"
            + "{\"GoodsId\":\"G6\",\"Title\":\"洁面皂\",\"SellPrice\":22,\"SalesVolume\":20,\"TypeCode\":\"0102\",\"BrandId\":\"13\"},"
            + "{\"GoodsId\":\"G3\",\"Title\":\"洗面奶\",\"SellPrice\":20,\"SalesVolume\":30,\"TypeCode\":\"0102\",\"BrandId\":\"11\"},"
            + "{\"GoodsId\":\"G4\",\"Title\":\"男士洗面奶\",\"SellPrice\":40,\"SalesVolume\":1,\"TypeCode\":\"0102\",\"BrandId\":\"12\"},"
            + "{\"GoodsId\":\"G5\",\"Title\":\"睡眠面膜\",\"SellPrice\":25,\"SalesVolume\":9,\"TypeCode\":\"0101\",\"BrandId\":\"12\"}]}}";

    /**
     * Replaced in a test that restarts the backend, so tearDown stops whichever one is running.
     */
    private Backend backend;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(SEED);
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    private SearchResultActivity open(String extra, String value) {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchResultActivity.class)
                .putExtra(extra, value).putExtra("TitleName", value);
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class, intent).setup().get();
        GridView grid = activity.findViewById(R.id.selectresult_grid);
        // setup() returns before the first answer arrives; waiting for the adapter gives titles
        // something to read.
        TestBackend.waitFor(() -> grid.getAdapter() != null);
        return activity;
    }

    /**
     * Space-joined titles of the grid's items in adapter order; each item is cast to SearchGoods.
     */
    private static String titles(SearchResultActivity activity) {
        ListAdapter adapter = ((GridView) activity.findViewById(R.id.selectresult_grid)).getAdapter();
        StringBuilder titles = new StringBuilder();
        for (int i = 0; i < adapter.getCount(); i++) {
            titles.append(((SearchGoods) adapter.getItem(i)).getTitle()).append(' ');
        }
        return titles.toString().trim();
    }

    /** Taps a view, then waits for the reloaded grid. */
    private static void tapAndReload(SearchResultActivity activity, View view) {
        GridView grid = activity.findViewById(R.id.selectresult_grid);
        view.performClick();
        // Waits for a non-empty grid, so this helper only fits taps whose reload returns at least
        // one good.
        TestBackend.waitFor(() -> grid.getAdapter().getCount() > 0);
    }

    /** Opens the filter dialog, picks the first two entries after 全部 in one of its grids and confirms. */
    private static void pickTheFirstTwoAndConfirm(SearchResultActivity activity, int gridId) {
        activity.findViewById(R.id.selectresult_layout_screen).performClick();
        View dialog = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        GridView grid = dialog.findViewById(gridId);
        // Position 0 is 全部, so positions 1 and 2 are the first two seeded entries.
        grid.performItemClick(null, 1, 1);
        grid.performItemClick(null, 2, 2);
        tapAndReload(activity, dialog.findViewById(R.id.dialog_classselect_sure));
    }

    /** Lays the scroll view out small and scrolls it to its end, as the user's finger would. */
    private static void reachBottom(SearchResultActivity activity) {
        CustomScrollView scroll = activity.findViewById(R.id.customScrollview);
        // 320 by 50 is smaller than the content, giving a real scroll range; scrollTo clamps
        // 100000 to the end of it.
        scroll.measure(View.MeasureSpec.makeMeasureSpec(320, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(50, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 320, 50);
        scroll.scrollTo(0, 100000);
    }

    private static String lastFilterUrl() {
        // The last entry's message is taken as the URL of the most recent filtered request.
        List<ShadowLog.LogItem> logs = ShadowLog.getLogsForTag("搜索筛选排序");
        return logs.get(logs.size() - 1).msg;
    }

    @Test
    public void aKeywordSearchShowsPagesUntilPageCountAndTheBarOpensSearch() {
        SearchResultActivity activity = open("Key", "面膜");
        assertEquals("面膜", ((TextView) activity.findViewById(R.id.tv_search_title)).getText().toString());
        // With pageSize 2 only the first two of the three 面膜 goods come on page 1.
        assertEquals("补水面膜 美白面膜", titles(activity));

        reachBottom(activity);
        // Reaching the bottom loads page 2, which holds the last match.
        TestBackend.waitFor(() -> titles(activity).equals("补水面膜 美白面膜 睡眠面膜"));
        reachBottom(activity);
        // Runs pending main-thread work so the reaction to the second scroll is done before
        // checking.
        shadowOf(Looper.getMainLooper()).idle();
        // A bottom past the last page adds nothing and shows otherfrag_blin instead.
        assertEquals(View.VISIBLE, activity.findViewById(R.id.otherfrag_blin).getVisibility());
        assertEquals("补水面膜 美白面膜 睡眠面膜", titles(activity));

        // The search bar reopens SearchActivity and finishes this one.
        activity.findViewById(R.id.search_top).performClick();
        assertEquals(SearchActivity.class.getName(), shadowOf(activity).getNextStartedActivity().getComponent().getClassName());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void eachSortSendsItsFieldAndFlipsDirection() {
        // Type code 01 covers goods of both 0101 and 0102, all six seeded goods.
        SearchResultActivity activity = open("Code", "01");
        View price = activity.findViewById(R.id.selectresult_layout_price);
        tapAndReload(activity, price);
        // First price tap sends sortMode 2 with sortType 1, cheapest first: 美白面膜 at 10, then 洗面奶
        // at 20.
        assertTrue(lastFilterUrl().endsWith("sortMode=2&sortType=1"));
        assertEquals("美白面膜 洗面奶", titles(activity));
        tapAndReload(activity, price);
        // Tapping the same sort again flips sortType to 0, dearest first: 男士洗面奶 at 40, then 补水面膜
        // at 30.
        assertTrue(lastFilterUrl().endsWith("sortMode=2&sortType=0"));
        assertEquals("男士洗面奶 补水面膜", titles(activity));
        tapAndReload(activity, activity.findViewById(R.id.selectresult_layout_xiaoliang));
        // Switching to the sales sort starts again at sortType 1, lowest volume first: 男士洗面奶 with
        // 1, then 补水面膜 with 5.
        assertTrue(lastFilterUrl().endsWith("sortMode=3&sortType=1"));
        assertEquals("男士洗面奶 补水面膜", titles(activity));
        tapAndReload(activity, activity.findViewById(R.id.selectresult_moren));
        // The default sort sends mode 1 and gives back seed order.
        assertTrue(lastFilterUrl().endsWith("sortMode=1&sortType=1"));
        assertEquals("补水面膜 美白面膜", titles(activity));
    }

    @Test
    public void confirmJoinsTheChosenCodesAndChipsRemoveTheirDialogEntries() {
        // 面 matches all six seeded titles, so every type and brand has goods.
        SearchResultActivity activity = open("Key", "面");
        activity.findViewById(R.id.selectresult_layout_screen).performClick();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(popup.isShowing());
        View dialog = popup.getContentView();
        GridView types = dialog.findViewById(R.id.dialog_classselect_classgrid);
        GridView brands = dialog.findViewById(R.id.dialog_classselect_brand);
        // Each dialog grid puts 全部 at position 0, before the seeded entries.
        assertEquals("全部", ((SearchCountry) types.getAdapter().getItem(0)).getName());
        types.performItemClick(null, 1, 1);
        types.performItemClick(null, 2, 2);
        // Brand position 2 is 乙, id 12.
        brands.performItemClick(null, 2, 2);
        tapAndReload(activity, dialog.findViewById(R.id.dialog_classselect_sure));

        // Chosen type codes are comma-joined in pick order; brand 12 leaves G2, G4 and G5, whose
        // first page is G2 and G4.
        assertTrue(lastFilterUrl().contains("&stateCode=0101,0102&brandId=12&"));
        assertEquals("美白面膜 男士洗面奶", titles(activity));
        RecyclerView chips = activity.findViewById(R.id.selectresult_recycle);
        // One chip per chosen entry: two types and one brand.
        assertEquals(3, chips.getAdapter().getItemCount());

        // Lets the chip list lay out so its first child view exists.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("面膜", ((TextView) chips.getChildAt(0).findViewById(R.id.search_chip_text)).getText().toString());
        // Removing the 面膜 chip unchecks its dialog entry and drops 0101 from the next request.
        tapAndReload(activity, chips.getChildAt(0));
        assertFalse(((SearchCountry) types.getAdapter().getItem(1)).isChecked());
        assertTrue(lastFilterUrl().contains("&stateCode=0102&brandId=12&"));
        assertEquals(2, chips.getAdapter().getItemCount());

        // Close clears the chips, rechecks 全部 and reloads without filters, so page 1 is back to
        // seed order.
        tapAndReload(activity, activity.findViewById(R.id.selectresult_close));
        assertEquals(0, chips.getAdapter().getItemCount());
        assertTrue(((SearchCountry) types.getAdapter().getItem(0)).isChecked());
        assertEquals("补水面膜 美白面膜", titles(activity));
    }

    @Test
    public void theNextPageOfAFilteredResultKeepsTheFilter() {
        SearchResultActivity activity = open("Key", "面");
        // Picks brands 甲 and 乙, ids 11 and 12, which leaves out 丙.
        pickTheFirstTwoAndConfirm(activity, R.id.dialog_classselect_brand);
        assertEquals("补水面膜 美白面膜", titles(activity));

        reachBottom(activity);
        // Page 3 may come in too; the filtered page 2 follows page 1 and 洁面皂 (brand 丙) never shows.
        TestBackend.waitFor(() -> titles(activity).split(" ").length >= 4);
        String shown = titles(activity);
        // Unfiltered, page 2 would be 洁面皂 and 洗面奶; under the brand filter it is 洗面奶 and 男士洗面奶.
        assertTrue(shown, shown.startsWith("补水面膜 美白面膜 洗面奶 男士洗面奶"));
        assertFalse(shown, shown.contains("洁面皂"));
    }

    @Test
    public void aBrandPageKeepsItsBrandUnderATypeFilterOnEveryPage() {
        // The Id extra opens the results for brand 12, whose goods are G2, G4 and G5.
        SearchResultActivity activity = open("Id", "12");
        pickTheFirstTwoAndConfirm(activity, R.id.dialog_classselect_classgrid);
        assertEquals("美白面膜 男士洗面奶", titles(activity));

        reachBottom(activity);
        TestBackend.waitFor(() -> titles(activity).split(" ").length >= 3);
        // Page 2 still carries brand 12 together with the types, so only 睡眠面膜 is added.
        assertEquals("美白面膜 男士洗面奶 睡眠面膜", titles(activity));
    }

    @Test
    public void afterAFailedFirstAnswerClearDoesNothingAndASortLoads() throws Exception {
        // With the backend stopped, the first load gets no answer.
        backend.stop();
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("Key", "面膜").putExtra("TitleName", "面膜")).setup().get();
        View error = activity.findViewById(R.id.selectresult_selectnone);
        TestBackend.waitFor(() -> error.getVisibility() == View.VISIBLE);
        // Tapping close after the failed load is expected to do nothing; the test only goes on.
        activity.findViewById(R.id.selectresult_close).performClick();

        // Stored back into the field so tearDown stops this new backend.
        backend = TestBackend.start(SEED);
        tapAndReload(activity, activity.findViewById(R.id.selectresult_layout_price));
        // Price sort, cheapest first, over the 面膜 goods: 美白面膜 at 10, then 睡眠面膜 at 25.
        assertEquals("美白面膜 睡眠面膜", titles(activity));
    }

    @Test
    public void noMatchOrNoAnswerShowsTheNoResultView() {
        SearchResultActivity activity = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("Key", "牙刷").putExtra("TitleName", "牙刷")).setup().get();
        View none = activity.findViewById(R.id.selectresult_selectnone);
        TestBackend.waitFor(() -> none.getVisibility() == View.VISIBLE);
        // The no-result text embeds the searched keyword.
        assertEquals("抱歉，未找到与牙刷相关的商品\n您可以换个词试试",
                ((TextView) activity.findViewById(R.id.tv_search_no_result)).getText().toString());

        backend.stop();
        // With the backend down and only the Key extra set, a missing answer shows the same
        // no-result view.
        SearchResultActivity failed = Robolectric.buildActivity(SearchResultActivity.class,
                new Intent().putExtra("Key", "面膜")).setup().get();
        View error = failed.findViewById(R.id.selectresult_selectnone);
        TestBackend.waitFor(() -> error.getVisibility() == View.VISIBLE);
    }
}
