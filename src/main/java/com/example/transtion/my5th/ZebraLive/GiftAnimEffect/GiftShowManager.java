package com.example.transtion.my5th.ZebraLive.GiftAnimEffect;

import android.content.Context;

import java.util.ArrayList;
import java.util.List;

/**
 * Collects gifts for a GiftLayout; showGift hands them over in order, and the layout's start()
 * then shows them one after another.
 */
public class GiftShowManager {
    private final GiftLayout giftLayout;
    private final List<GiftVo> gifts = new ArrayList<GiftVo>();

    public GiftShowManager(Context context, GiftLayout giftLayout) {
        this.giftLayout = giftLayout;
    }

    public void addGift(GiftVo gift) {
        gifts.add(gift);
    }

    public void showGift() {
        for (GiftVo gift : gifts) {
            giftLayout.addGift(gift);
        }
        gifts.clear();
    }
}
