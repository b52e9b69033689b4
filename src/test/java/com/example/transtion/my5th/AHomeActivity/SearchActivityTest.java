/*
 * Drives SearchActivity through its go button. A blank keyword only raises a toast and starts
 * nothing, while a keyword starts SearchResultActivity with it as both the Key and TitleName
 * extras. The activity stays open in both cases.
 */
package com.example.transtion.my5th.AHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.widget.EditText;

import com.example.transtion.my5th.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

@RunWith(RobolectricTestRunner.class)
public class SearchActivityTest {

    @Test
    public void aKeywordOpensTheResultsAndAnEmptyOneOnlyTellsTheUser() {
        SearchActivity activity = Robolectric.buildActivity(SearchActivity.class).setup().get();
        EditText key = activity.findViewById(R.id.search_edit_key);
        // Two spaces must count as empty input, not as a keyword.
        key.setText("  ");
        activity.findViewById(R.id.search_tv_go).performClick();
        assertEquals("请输入搜索内容", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(activity).getNextStartedActivity());
        assertFalse(activity.isFinishing());

        key.setText("面膜");
        activity.findViewById(R.id.search_tv_go).performClick();
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(SearchResultActivity.class.getName(), next.getComponent().getClassName());
        assertEquals("面膜", next.getStringExtra("Key"));
        assertEquals("面膜", next.getStringExtra("TitleName"));
        assertFalse(activity.isFinishing());
    }
}
