/*
 * Tests the recharge screen that moves money into the member's Grass balance, with member 1002
 * signed in through the "fifth" preferences and a backend seeded for each test. setUp waits until
 * the balance reads "50.00", so every test starts with the balance loaded. A payment takes a
 * pay-type click, then an amount from a preset row or typed text, then the commit button;
 * commission and shop-coin payments also go through the pay password dialog. Tests check the
 * toasts and the Grass, Commission and ShopCoin values left in the backend data.
 */
package com.example.transtion.my5th.ZebraLive;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Context;
import android.widget.EditText;
import android.widget.TextView;

import com.example.transtion.my5th.R;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import backend.Backend;
import testsupport.TestBackend;

@RunWith(RobolectricTestRunner.class)
public class ZeBraRechargeActivityTest {

    /**
     * Starting balances are Grass 50, Commission 30.0 and ShopCoin 10.0 with pay password 654321;
     * recharge has no orders array until an order is placed.
     */
    private static final String SEED = "{\"members\":[{\"MemberId\":\"1002\",\"Grass\":50,\"Commission\":30.0,"
            + "\"ShopCoin\":10.0,\"PayPassword\":\"654321\"}],\"recharge\":{}}";

    private Backend backend;
    private ZeBraRechargeActivity activity;

    @Before
    public void setUp() throws Exception {
        backend = TestBackend.start(SEED);
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", Context.MODE_PRIVATE).edit()
                .putString("MemberID", "1002").commit();
        activity = Robolectric.buildActivity(ZeBraRechargeActivity.class).setup().get();
        // The balance arrives after the activity is built and shows with two decimals, so the test
        // polls for "50.00".
        TestBackend.waitFor(() -> "50.00".equals(text(R.id.tv_account_money)));
    }

    @After
    public void tearDown() {
        TestBackend.stop(backend);
    }

    @Test
    public void commissionWithThePasswordMovesThePresetAmountIntoGrass() {
        // Paying the preset 20 from commission with the right password raises Grass from 50 to 70
        // and lowers Commission from 30.0 to 10.0.
        click(R.id.zebra_layout_yongjin);
        click(R.id.ll_grass_20);
        payWithPassword("654321");
        TestBackend.waitFor(() -> "70.00".equals(text(R.id.tv_account_money)));
        assertEquals("充值成功", ShadowToast.getTextOfLatestToast());
        assertEquals(10.0, member().get("Commission").getAsDouble(), 0);
    }

    @Test
    public void judgeNormalisesTheTypedAmountThatBecomesTheAmount() {
        EditText input = activity.findViewById(R.id.edit_input_money);
        // Each pair is the typed text and what the field and currentMoney end up holding: a
        // leading dot gains a zero and more than one decimal is cut, so ".55" becomes "0.5" and
        // "12.34" becomes "12.3", while leading zeros drop, so "05" becomes "5" and "00" becomes
        // "0".
        String[][] cases = {{".55", "0.5"}, {"00", "0"}, {"05", "5"}, {"12.34", "12.3"}};
        for (String[] typed : cases) {
            input.setText(typed[0]);
            assertEquals(typed[1], input.getText().toString());
            assertEquals(typed[1], activity.currentMoney);
        }
        // Choosing a preset clears the typed text and sets currentMoney to the preset amount.
        click(R.id.ll_grass_50);
        assertEquals("", input.getText().toString());
        assertEquals("50", activity.currentMoney);
    }

    @Test
    public void thePayTypeIsAskedBeforeTheAmount() {
        // With neither a pay type nor an amount chosen, the pay-type toast comes first.
        click(R.id.chongonline_commit);
        assertEquals("请选择支付方式", ShadowToast.getTextOfLatestToast());
        click(R.id.zebra_layout_alipy);
        click(R.id.chongonline_commit);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTypedAmountDeletedAgainIsNoAmount() {
        EditText input = activity.findViewById(R.id.edit_input_money);
        // Clearing the field must also clear the amount; otherwise the earlier 30 would still be
        // charged.
        input.setText("30");
        input.setText("");
        click(R.id.zebra_layout_alipy);
        click(R.id.chongonline_commit);
        assertEquals("请选择充值金额", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void withoutASignedInMemberNoBalanceShowsAndAlipayIsNotStarted() {
        // Removing MemberID and rebuilding the activity leaves no signed-in member, so the balance
        // stays empty and pay is still null after the request ends.
        RuntimeEnvironment.getApplication().getSharedPreferences("fifth", Context.MODE_PRIVATE).edit()
                .remove("MemberID").commit();
        activity = Robolectric.buildActivity(ZeBraRechargeActivity.class).setup().get();
        click(R.id.zebra_layout_alipy);
        click(R.id.ll_grass_5);
        click(R.id.chongonline_commit);
        final Dialog loading = ShadowDialog.getLatestDialog();
        TestBackend.waitFor(() -> !loading.isShowing());
        assertNull(activity.pay);
        assertEquals("", text(R.id.tv_account_money));
    }

    @Test
    public void aWrongPasswordOrALowBalanceLeavesGrassAsItWas() {
        // A wrong password fails with its own toast, and 20 from shop coin exceeds the 10.0
        // balance; neither attempt changes Grass or ShopCoin.
        click(R.id.zebra_layout_yongjin);
        click(R.id.ll_grass_5);
        payWithPassword("000000");
        TestBackend.waitFor(() -> "充值失败支付密码错误".equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.zebra_layout_shop_coin);
        click(R.id.ll_grass_20);
        payWithPassword("654321");
        TestBackend.waitFor(() -> "充值失败购物币余额不足".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, member().get("Grass").getAsInt());
        assertEquals(10.0, member().get("ShopCoin").getAsDouble(), 0);
    }

    @Test
    public void alipayAndWechatPayLeaveGrassAsItWas() {
        // Both external pay types create an order in the backend, two orders in all, yet both
        // report failure here, so Grass stays 50.
        click(R.id.zebra_layout_alipy);
        click(R.id.ll_grass_5);
        click(R.id.chongonline_commit);
        TestBackend.waitFor(() -> "充值失败".equals(ShadowToast.getTextOfLatestToast()));
        click(R.id.zebra_layout_wepay);
        click(R.id.chongonline_commit);
        TestBackend.waitFor(() -> "微信支付失败".equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(50, member().get("Grass").getAsInt());
        assertEquals(2, backend.data().getAsJsonObject("recharge").getAsJsonArray("orders").size());
    }

    /**
     * Commit opens the password dialog; the password goes into dialog_pay_password and is
     * confirmed with dialog_pay_commit.
     */
    private void payWithPassword(String password) {
        click(R.id.chongonline_commit);
        AlertDialog dialog = (AlertDialog) ShadowAlertDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.dialog_pay_password)).setText(password);
        dialog.findViewById(R.id.dialog_pay_commit).performClick();
    }

    private com.google.gson.JsonObject member() {
        // Reads under the data object's lock, the same lock the tests hold when they change
        // backend data.
        synchronized (backend.data()) {
            return backend.data().getAsJsonArray("members").get(0).getAsJsonObject();
        }
    }

    private void click(int id) {
        activity.findViewById(id).performClick();
    }

    private String text(int id) {
        return ((TextView) activity.findViewById(id)).getText().toString();
    }
}
