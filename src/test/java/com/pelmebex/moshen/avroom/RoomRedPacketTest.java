/*
 * Sends a red packet from a room and checks that the next member to enter grabs its gold, against
 * the backend server. The sender first needs a payment password, which is set through an SMS code
 * the backend records. The app's init info must also be loaded before the room is entered. The
 * send dialog refuses a count of zero, then a count of one goes through the payment password
 * fragment. The sender then leaves, and a new member logs in, enters, and opens the dialog shown
 * on entry to read the grabbed amount.
 */
package com.pelmebex.moshen.avroom;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.code.CodeModel;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.HomePartyFragment;
import com.pelmebex.moshen.avroom.redpackage.RedPackageOpenDialog;
import com.pelmebex.moshen.pay.password.GiveGoldPasswordFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import stubserver.BackendServer;

/** A member sends a red packet from the room's "more" panel; the next member to enter grabs its gold. */
@RunWith(RobolectricTestRunner.class)
public class RoomRedPacketTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static AVRoomActivity enter(long owner) throws InterruptedException {
        AVRoomActivity screen = EnterRoomTest.enter(owner);
        // Waits for both the room info and the party fragment, so callers can use its views at
        // once.
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && EnterRoomTest.child(screen, HomePartyFragment.class) != null);
        return screen;
    }

    /** The member leaves the room as its exit does, so the next one to log in enters it afresh. */
    private static void leave(AVRoomActivity screen) throws InterruptedException {
        screen.leaveRoomDefault();
        // Waiting until the room info is cleared makes the next login enter the room as a new
        // entry.
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo == null);
    }

    private static RedPackageOpenDialog grab(AVRoomActivity screen) throws InterruptedException {
        // The open dialog is found by its fragment tag once entering the room has shown it.
        AppHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag("RedPackageOpenDialog") != null);
        RedPackageOpenDialog dialog = (RedPackageOpenDialog) screen.getSupportFragmentManager().findFragmentByTag("RedPackageOpenDialog");
        assertEquals("恭喜发财，大吉大利！", ((TextView) dialog.getView().findViewById(R.id.tv_content)).getText().toString());
        AppHost.tap(dialog.getView().findViewById(R.id.iv_open));
        // The opened layout turns visible only after the grab's answer arrives.
        AppHost.await(() -> dialog.getView().findViewById(R.id.cl_opened).getVisibility() == View.VISIBLE);
        return dialog;
    }

    @Test
    public void aRedPacketIsGrabbedOnce() throws Exception {
        long owner = EnterRoomTest.openRoom("13900016001", "Packet room", null);
        long sender = EnterRoomTest.login("13900016002");
        // The order matters: the code is sent first so setPayPwd can use the code the backend
        // recorded, and the user info is refreshed after the password is set.
        await(CodeModel.get().sendCode("13900016002", 1)).assertNoErrors();
        await(UserModel.get().setPayPwd("135790", BackendServer.smsCode("13900016002"))).assertNoErrors();
        await(UserModel.get().updateCurrentUserInfo()).assertNoErrors();
        InitialModel.get().init(true);
        // The init info is fetched and awaited before the room is entered.
        AppHost.await(() -> InitialModel.get().getCacheInitInfo() != null);
        // 100 gold sets up the arithmetic below, where sending 20 leaves 80.
        BackendServer.setGolds(sender, 100);

        AVRoomActivity screen = enter(owner);
        AppHost.tap(EnterRoomTest.child(screen, HomePartyFragment.class).getView().findViewById(R.id.icon_room_send_magic));
        RecyclerView options = ShadowDialog.getLatestDialog().findViewById(R.id.rv_opt_list);
        EnterRoomTest.tapRow(options, "红包", 0);
        AppHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag("RedPackageSendDialog") != null);
        View send = screen.getSupportFragmentManager().findFragmentByTag("RedPackageSendDialog").getView();
        // the keyboard's done key in the (empty) blessing field leaves the dialog as it was
        ((EditText) send.findViewById(R.id.edit_red_text)).onEditorAction(EditorInfo.IME_ACTION_DONE);
        AppHost.type((EditText) send.findViewById(R.id.edit_gold_num), "20");
        // A count of 0 is below the 1 to 100 range named in the toast, so sending is refused.
        AppHost.type((EditText) send.findViewById(R.id.edit_red_num), "0");
        AppHost.tap(send.findViewById(R.id.iv_send));
        assertEquals("红包数量不能小于1或大于100!", ShadowToast.getTextOfLatestToast());
        AppHost.type((EditText) send.findViewById(R.id.edit_red_num), "1");
        AppHost.tap(send.findViewById(R.id.iv_send));
        // A valid count leads to the payment password fragment rather than sending at once.
        AppHost.await(() -> screen.getSupportFragmentManager().findFragmentByTag("GiveGoldPassWordFragment") != null);
        ((GiveGoldPasswordFragment) screen.getSupportFragmentManager().findFragmentByTag("GiveGoldPassWordFragment"))
                .getPasswordView().getPswView().setPassword("135790");
        // Setting the full password on the fragment's view is what carries the send through to
        // this toast.
        AppHost.await(() -> "发送成功".equals(ShadowToast.getTextOfLatestToast()));
        // 100 - 20 = 80: the packet's whole amount leaves the sender at once.
        assertEquals(80, BackendServer.golds(sender), 0.001);
        // Leaving the room lets the next login enter it as a new entry.
        leave(screen);

        // the first member in grabs the one share
        long first = EnterRoomTest.login("13900016003");
        AVRoomActivity room = enter(owner);
        RedPackageOpenDialog got = grab(room);
        // With a single share, the first member in gets all 20 gold, and their backend balance is
        // 20.
        assertEquals("20", ((TextView) got.getView().findViewById(R.id.tv_diamond_num)).getText().toString());
        assertEquals(20, BackendServer.golds(first), 0.001);
    }
}
