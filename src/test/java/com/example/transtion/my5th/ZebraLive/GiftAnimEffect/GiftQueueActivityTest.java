/*
 * Verifies that GiftQueueActivity's GiftLayout shows its queued gifts one at a time. Right after
 * setup only the first gift's view is present, and advancing the main looper by
 * GiftLayout.SHOW_TIME swaps it for the next one.
 */
package com.example.transtion.my5th.ZebraLive.GiftAnimEffect;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** The queued gifts are shown one after another. */
@RunWith(RobolectricTestRunner.class)
public class GiftQueueActivityTest {

    @Test
    public void showsItsQueuedGiftsInTurn() {
        GiftQueueActivity activity = Robolectric.setupActivity(GiftQueueActivity.class);
        GiftLayout gifts = activity.findViewById(R.id.gift_con);
        assertEquals(1, gifts.getChildCount());
        assertEquals("哈哈哈0好", ((TextView) gifts.findViewById(R.id.player_gift_sender)).getText().toString());

        // Advancing the paused main looper by exactly the show time lets the first gift's timed
        // removal run and the second gift take its place, so the layout still has one child.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(GiftLayout.SHOW_TIME));
        assertEquals(1, gifts.getChildCount());
        assertEquals("哈哈哈1好", ((TextView) gifts.findViewById(R.id.player_gift_sender)).getText().toString());
        assertEquals("x1", ((TextView) gifts.findViewById(R.id.player_gift_count)).getText().toString());
    }
}
