/*
 * Checks GiftModel's gift sending against BackendServer's balances: the sender's gold goes to each
 * receiver, and a gift the sender cannot afford is refused. host points the app at the backend
 * once for the whole class. settle subscribes, then alternately sleeps and runs the main looper
 * until the Single answers; await also asserts exactly one value and no error before returning
 * that value. The test logs in as the sender, loads the gift list, sends gifts, then compares
 * BackendServer's balances and the wallet the app reads back.
 */
package com.pelmebex.core.gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.gift.bean.GiftInfo;
import com.pelmebex.core.pay.PayModel;
import com.pelmebex.core.utils.net.BalanceNotEnoughExeption;
import com.pelmebex.moshen.AppHost;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import io.reactivex.Single;
import io.reactivex.observers.TestObserver;
import stubserver.BackendServer;

/**
 * Sending a gift: the sender's gold goes to each receiver on the backend; a gift that costs more than the
 * sender holds is refused as a balance error and moves nothing; the wallet then reads what the backend holds.
 */
@RunWith(RobolectricTestRunner.class)
public class GiftModelTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /** Lets the request run on its io thread and its answer arrive on the main looper. */
    private static <T> TestObserver<T> settle(Single<T> single) throws InterruptedException {
        TestObserver<T> o = single.test();
        // Up to 200 rounds of 25 ms, about 5 s, ending early on the first value or error.
        for (int i = 0; i < 200 && o.valueCount() == 0 && o.errorCount() == 0; i++) {
            Thread.sleep(25);
            AppHost.run(25);
        }
        return o;
    }

    private static <T> T await(Single<T> single) throws InterruptedException {
        TestObserver<T> o = settle(single);
        o.assertNoErrors();
        o.assertValueCount(1);
        return o.values().get(0);
    }

    @Test
    public void giftToTwoReceiversMovesGoldAndTooDearIsRefused() throws InterruptedException {
        long me = BackendServer.registerUser("13900000001", "secret1", "sender");
        long a = BackendServer.registerUser("13900000002", "secret2", "first");
        long b = BackendServer.registerUser("13900000003", "secret3", "second");
        BackendServer.setGolds(me, 100);
        // await fails the test here unless login emits exactly one value.
        await(AuthModel.get().login("13900000001", "secret1", null, null));

        IGiftModel gifts = GiftModel.get();
        // The list is loaded first so that findGiftInfoById can look up gift 2 in it.
        await(gifts.refreshGiftList(null));
        GiftInfo rose = gifts.findGiftInfoById(2);
        assertNotNull(rose);

        // Three of the gift to each of two receivers, so the sender pays 2 × 3 × price. At a price
        // of 10, the sender pays 60 and keeps 40 of 100, and each receiver gets 30.
        await(gifts.sendGift(rose.getGiftId(), 3, Arrays.asList(a, b), 2, 1, "", false, false, null));
        // Gold is compared as a double, hence the 0.001 tolerance.
        assertEquals(100 - 2 * 3 * rose.getGoldPrice(), BackendServer.golds(me), 0.001);
        assertEquals(3 * rose.getGoldPrice(), BackendServer.golds(a), 0.001);
        assertEquals(3 * rose.getGoldPrice(), BackendServer.golds(b), 0.001);
        // The wallet fetched through PayModel must match the backend, not a locally computed
        // figure.
        assertEquals(100 - 2 * 3 * rose.getGoldPrice(), await(PayModel.get().getMyRemoteWalletInfo()).getGoldNum(), 0.001);

        // Gift 4 is expected to cost more than the sender has left. The refusal must be a
        // BalanceNotEnoughExeption, and the balance must stay unchanged.
        settle(gifts.sendGift(4, 1, Arrays.asList(a), 2, 1, "", false, false, null)).assertError(BalanceNotEnoughExeption.class);
        assertEquals(100 - 2 * 3 * rose.getGoldPrice(), BackendServer.golds(me), 0.001);
    }
}
