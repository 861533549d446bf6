/*
 * Checks the bills screens end to end. A giver with 500 gold and two receivers are registered, and
 * the charge bills are first opened while still empty. A pay password is then set through an SMS
 * code, gold is given twice with one refused give in between, and a gift is sent. After that, the
 * charge bills and the gift-expend list must show exactly those records. The bills menu is built
 * directly with Robolectric, and each list is read only after AppHost.await sees the expected row.
 */
package com.pelmebex.moshen.bills.activities;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.code.CodeModel;
import com.pelmebex.core.gift.GiftModel;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.bills.fragment.GiftExpendFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import stubserver.BackendServer;

/**
 * Bills: with no bills the charge bills show their empty state; gold given to two users shows among the charge bills reached from the bills menu (a give
 * refused for a wrong pay password leaves no record), a gift sent among the gifts given.
 */
@RunWith(RobolectricTestRunner.class)
public class TotalBillsTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    @Test
    public void goldGivenShowsAmongTheBills() throws InterruptedException {
        String phone = "13700028001";
        long giver = BackendServer.registerUser(phone, "pw123456", "小钱");
        long first = BackendServer.registerUser("13700028002", "pw123456", "小红");
        long second = BackendServer.registerUser("13700028003", "pw123456", "小蓝");
        AppHost.login(phone);
        BackendServer.setGolds(giver, 500);

        // nothing in the app opens the bills menu: it is started as its opener would; with no bills yet the
        // charge bills say so
        TotalBillsActivity empty = Robolectric.buildActivity(TotalBillsActivity.class).setup().get();
        assertTrue(AppHost.texts(empty.findViewById(R.id.title_bar)).contains("我的账单"));
        // On a fresh account the charge list has no records, so the screen that opens shows only
        // its notice about the three-month window.
        AppHost.tap(empty.findViewById(R.id.bill_item_charge));
        Activity none = AppHost.follow(empty);
        AppHost.await(() -> AppHost.texts(none.getWindow().getDecorView()).contains("仅支持查看3个月内记录"));
        none.finish();

        // Setting a pay password needs an SMS code, so the code is sent first and then read back
        // from the backend for the given phone.
        await(CodeModel.get().sendCode(phone, 1)).assertNoErrors();
        await(UserModel.get().setPayPwd("135790", BackendServer.smsCode(phone))).assertNoErrors();
        await(PayModel.get().giveGold(first, "200", "135790")).assertNoErrors();
        // A wrong password is refused with its error, and the list checks below make sure it left
        // no 50 record.
        await(PayModel.get().giveGold(second, "50", "000000")).assertErrorMessage("支付密码错误");
        await(PayModel.get().giveGold(second, "120", "135790")).assertNoErrors();
        await(GiftModel.get().loadGiftInfoList(null)).assertNoErrors();
        await(GiftModel.get().sendPersonalGift(2, String.valueOf(first), 1, "", false)).assertNoErrors();
        // Worked numbers: 500 − 200 − 120 leaves 180 after the two accepted gives, and the gift
        // sent brings it to 170, so the gift cost 10 and the refused 50 took nothing.
        assertEquals(170, BackendServer.golds(giver), 0.001);

        // A fresh menu is built after the records exist, so the charge bills it opens load them.
        TotalBillsActivity total = Robolectric.buildActivity(TotalBillsActivity.class).setup().get();
        AppHost.tap(total.findViewById(R.id.bill_item_charge));
        Activity charge = AppHost.follow(total);
        assertTrue(charge instanceof ChargeBillsActivity);
        RecyclerView list = charge.findViewById(R.id.recyclerView);
        AppHost.await(() -> AppHost.rows(list).toString().contains("充值200钻石"));
        String rows = AppHost.rows(list).toString();
        assertTrue(rows, rows.contains("充值120钻石 转赠") && rows.contains("充值200钻石 转赠") && !rows.contains("50钻石"));

        // The expend entry is tapped on the same menu activity, so follow returns the newer
        // activity it started.
        AppHost.tap(total.findViewById(R.id.bill_item_expend));
        Activity sent = AppHost.follow(total);
        assertTrue(AppHost.texts(sent.findViewById(R.id.title_bar)).contains("赠送记录"));
        RecyclerView gifts = null;
        // The group activity holds several fragments; only the GiftExpendFragment's list is kept,
        // and gifts stays null if none is found.
        for (Fragment f : ((BillGiftIncomeGroupActivity) sent).getSupportFragmentManager().getFragments()) {
            if (f instanceof GiftExpendFragment) gifts = f.requireView().findViewById(R.id.recyclerView);
        }
        // The list is copied into an effectively final local so the lambda below can capture it.
        RecyclerView giftList = gifts;
        AppHost.await(() -> AppHost.rows(giftList).toString().contains("收礼人 小红"));
        assertTrue(AppHost.rows(giftList).toString(), AppHost.rows(giftList).toString().contains("玫瑰"));
        AppHost.tap(AppHost.shownText(sent.findViewById(R.id.title_bar), "返回"));
        // The back control on the title bar finishes the gift records screen.
        assertTrue(sent.isFinishing());
    }
}
