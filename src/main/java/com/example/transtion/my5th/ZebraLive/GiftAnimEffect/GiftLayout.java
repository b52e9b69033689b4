/*
 * A first-in-first-out queue feeds one visible row. showNext takes the head of the queue, builds
 * the row, slides it in and schedules next. next removes that row and calls showNext again, so the
 * chain runs until the queue is empty. current is non-null exactly while a row is on screen, which
 * is how start() avoids starting a second chain. Gifts added while a chain runs are picked up by
 * it, but once the queue has emptied, start() must be called again.
 */
package com.example.transtion.my5th.ZebraLive.GiftAnimEffect;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import fifthutil.ImageUtil;

import java.util.LinkedList;

/**
 * Shows queued gifts one at a time: each row (sender, gift, count) slides in, stays SHOW_TIME ms,
 * then gives way to the next gift of the queue. start() begins the display.
 */
public class GiftLayout extends LinearLayout {
    public static final long SHOW_TIME = 3000;
    private final LinkedList<GiftVo> queue = new LinkedList<GiftVo>();
    private final ImageUtil imageUtil;
    private View current;

    private final Runnable next = new Runnable() {
        @Override
        public void run() {
            removeView(current);
            current = null;
            showNext();
        }
    };

    public GiftLayout(Context context) {
        this(context, null);
    }

    public GiftLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        imageUtil = new ImageUtil(context);
    }

    public void addGift(GiftVo gift) {
        queue.add(gift);
    }

    public void start() {
        // This check matters because a second showNext would post another delayed next, putting
        // two rows and two chains on screen at once.
        if (current == null) {
            showNext();
        }
    }

    private void showNext() {
        GiftVo gift = queue.poll();
        if (gift == null) {
            return;
        }
        View item = LayoutInflater.from(getContext()).inflate(R.layout.player_gift_item, this, false);
        ((TextView) item.findViewById(R.id.player_gift_sender)).setText(gift.getName());
        ((TextView) item.findViewById(R.id.player_gift_name)).setText("送出" + (gift.getGiftName() == null ? "礼物" : gift.getGiftName()));
        ((TextView) item.findViewById(R.id.player_gift_count)).setText("x" + gift.getNum());
        imageUtil.display((ImageView) item.findViewById(R.id.player_gift_head), gift.getUserHead());
        imageUtil.display((ImageView) item.findViewById(R.id.player_gift_img), gift.getPresentImg());
        current = item;
        addView(item);
        // The row starts one screen width to the left and slides to 0 in 300 ms; on a screen 1080
        // pixels wide it starts at -1080.
        item.setTranslationX(-getResources().getDisplayMetrics().widthPixels);
        item.animate().translationX(0).setDuration(300).start();
        postDelayed(next, SHOW_TIME);
    }

    @Override
    protected void onDetachedFromWindow() {
        // Cancelling the pending next stops the chain but leaves the queue untouched, so calling
        // start() after reattaching continues with the next gift.
        removeCallbacks(next);
        removeView(current);
        current = null;
        super.onDetachedFromWindow();
    }
}
