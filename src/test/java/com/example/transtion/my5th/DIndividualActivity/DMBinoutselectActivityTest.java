/*
 * Launches DMBinoutselectActivity through Robolectric's full create, start and resume setup and
 * checks that the content frame holds a view, so the activity inflates its layout without failing
 * under its theme.
 */
package com.example.transtion.my5th.DIndividualActivity;

import static org.junit.Assert.assertNotNull;

import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class DMBinoutselectActivityTest {

    @Test
    public void opensItsLayoutUnderTheAppCompatTheme() {
        DMBinoutselectActivity activity = Robolectric.setupActivity(DMBinoutselectActivity.class);
        ViewGroup content = activity.findViewById(android.R.id.content);
        assertNotNull(content.getChildAt(0));
    }
}
