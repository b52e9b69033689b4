/*
 * Checks that WebActivity loads the "address" extra into its live_web WebView, reading the URL
 * back from Robolectric's record of the last loadUrl call, so no network is used.
 */
package com.example.transtion.my5th.AHomeActivity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.webkit.WebView;

import com.example.transtion.my5th.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class WebActivityTest {

    @Test
    public void loadsTheAddress() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), WebActivity.class)
                .putExtra("address", "https://www.example.com/event");
        WebActivity activity = Robolectric.buildActivity(WebActivity.class, intent).setup().get();
        WebView web = activity.findViewById(R.id.live_web);
        assertEquals("https://www.example.com/event", shadowOf(web).getLastLoadedUrl());
    }
}
