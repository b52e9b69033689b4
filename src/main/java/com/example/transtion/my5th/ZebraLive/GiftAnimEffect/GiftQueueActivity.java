/*
 * Runs a demo of the gift queue. On creation it inflates the gift layout and wraps its GiftLayout
 * in a GiftShowManager. It then enqueues fifty stub gifts and starts the display. The calls must
 * come in this order: add the gifts, call showGift, and call the layout's start last.
 */
package com.example.transtion.my5th.ZebraLive.GiftAnimEffect;

import android.app.Activity;
import android.os.Bundle;

import com.example.transtion.my5th.R;

public class GiftQueueActivity extends Activity{
    private GiftShowManager giftManger;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.gift);
        GiftLayout giftCon = (GiftLayout) findViewById(R.id.gift_con);
        giftManger = new GiftShowManager(this, giftCon);
        // Each stub takes its loop index i as its user id, gift id, generated id and count, so all
        // fifty ids differ. Its head image, gift image and gift name are null.
        for (int i = 0; i < 50; i++) {
            // The anonymous GiftVo can only capture an effectively final local, so the changing
            // loop variable is copied first.
            final int finalI = i;
            giftManger.addGift(new GiftVo() {
                @Override
                public String getUserHead() {
                    return null;
                }

                @Override
                public String getPresentImg() {
                    return null;
                }

                @Override
                public String getGiftName() {
                    return null;
                }

                @Override
                public String getUserId() {
                    return finalI+"";
                }

                @Override
                public String getName() {
                    return "哈哈哈"+ finalI +"好";
                }

                @Override
                public int getNum() {
                    return finalI;
                }

                @Override
                public String getGiftId() {
                    return finalI + "";
                }

                @Override
                public String generateId() {
                    return finalI +"";
                }
            });
        }


        giftManger.showGift();
        //必须调用此方法
        giftCon.start();
    }
}
