/*
 * Checks CustomScrollView's bottom callback on a 100 × 200 viewport over content at least 1000
 * high, where the furthest scroll is 1000 − 200 = 800. onBottom fires once on reaching 800.
 * Leaving and returning does not fire it again until setFlage(true) is called.
 */
package customUI;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class CustomScrollViewTest {

    /**
     * Counts onBottom calls made by the listener.
     */
    private int bottoms;

    @Test
    public void onBottomFiresOncePerReachUntilSetFlage() {
        CustomScrollView scroll = new CustomScrollView(RuntimeEnvironment.getApplication());
        // ScrollView measures its child's height unbounded, so the content sets a minimum height.
        View content = new View(RuntimeEnvironment.getApplication());
        content.setMinimumHeight(1000);
        scroll.addView(content, new ViewGroup.LayoutParams(100, ViewGroup.LayoutParams.WRAP_CONTENT));
        scroll.measure(View.MeasureSpec.makeMeasureSpec(100, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(200, View.MeasureSpec.EXACTLY));
        scroll.layout(0, 0, 100, 200);
        scroll.setonBorderListener(new CustomScrollView.OnBorderListener() {
            @Override
            public void onBottom() {
                bottoms++;
            }
        });

        // 400 is short of the 800 bottom.
        scroll.scrollTo(0, 400);
        assertEquals(0, bottoms);
        scroll.scrollTo(0, 800);
        // Leaving the bottom and coming back does not count a second time.
        scroll.scrollTo(0, 700);
        scroll.scrollTo(0, 800);
        assertEquals(1, bottoms);

        scroll.setFlage(true);
        scroll.scrollTo(0, 700);
        scroll.scrollTo(0, 800);
        assertEquals(2, bottoms);
    }
}
