/*
 * Opens a game room through AvRoomModel with room type 7 and DRAW_GUESS as its game. It then
 * checks the SUD game that the room loads: both the game id and the login code, which must equal
 * the code RoomGames issued to whoever is logged in. A member sees no game switcher; it joins
 * through the game's own 加入游戏 text, which seats it on a mic and sets its game status to 1. The
 * owner sees the current game's name and a list of the other two choices, and picking 飞行棋 loads
 * that game.
 */
package com.pelmebex.moshen.avroom;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.manager.AvRoomDataManager;
import com.pelmebex.core.room.model.AvRoomModel;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.avroom.activity.AVRoomActivity;
import com.pelmebex.moshen.avroom.fragment.GameRoomFragment;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.util.Arrays;

import stubserver.RoomGames;
import tech.sud.mgp.core.SudMGP;

/** A game room loads its SUD game with the backend's code; the owner's list offers the other games; a member joins. */
@RunWith(RobolectricTestRunner.class)
public class RoomGameTest {
    /**
     * The game id passed when the room is opened; the id SudMGP reports as loaded is compared
     * against it.
     */
    private static final long DRAW_GUESS = 1461227817776713818L;

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static AVRoomActivity enter(long owner) throws InterruptedException {
        AVRoomActivity room = EnterRoomTest.enter(owner);
        // A game room shows GameRoomFragment, not the party fragment, so that is the fragment the
        // wait looks for.
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo != null && EnterRoomTest.child(room, GameRoomFragment.class) != null);
        return room;
    }

    private static View withText(View v, String text) {
        // contentEquals compares against the CharSequence itself, so styled text matches as well;
        // the search is depth-first and returns the first match in child order.
        if (v instanceof TextView && text.contentEquals(((TextView) v).getText())) return v;
        for (int i = 0; v instanceof ViewGroup && i < ((ViewGroup) v).getChildCount(); i++) {
            View found = withText(((ViewGroup) v).getChildAt(i), text);
            if (found != null) return found;
        }
        return null;
    }

    @Test
    public void theGameLoadsAndAMemberJoinsIt() throws Exception {
        long owner = EnterRoomTest.login("13900016301");
        // This await is ApiHost's, not AppHost's: it waits on the open call, and assertNoErrors
        // fails the test if the backend refused it.
        await(AvRoomModel.get().openRoom(owner, 7, "Game room", "", "", null, DRAW_GUESS)).assertNoErrors();

        // a member can't switch the game; the game's join button seats it on a game mic
        long member = EnterRoomTest.login("13900016302");
        AVRoomActivity room = enter(owner);
        // Codes are issued per account, so matching the member's code shows the game was logged in
        // as the member and not with a code left over from the owner.
        AppHost.await(() -> SudMGP.loadedGameId() == DRAW_GUESS && RoomGames.code(member).equals(SudMGP.loadedCode()));
        assertEquals(View.GONE, room.findViewById(R.id.ll_select_game).getVisibility());
        View join = withText(EnterRoomTest.child(room, GameRoomFragment.class).getView(), "加入游戏");
        assertNotNull(join);
        AppHost.tap(join);
        // Integer.MIN_VALUE stands for "not seated" in getMicPosition, so the wait ends once the
        // join has put the member on some mic.
        AppHost.await(() -> AvRoomDataManager.get().getMicPosition(member) != Integer.MIN_VALUE);
        // The join also leaves game status 1 on the cached login user.
        assertEquals(1, UserModel.get().getCacheLoginUserInfo().getGameStatus());
        room.leaveRoomDefault();
        AppHost.await(() -> AvRoomDataManager.get().mCurrentRoomInfo == null);

        // the owner's list offers the other games and the party mode
        EnterRoomTest.login("13900016301");
        AVRoomActivity own = enter(owner);
        // On re-entry the game must load again, this time with the owner's own code.
        AppHost.await(() -> SudMGP.loadedGameId() == DRAW_GUESS && RoomGames.code(owner).equals(SudMGP.loadedCode()));
        assertEquals("你画我猜", ((TextView) own.findViewById(R.id.tv_curr_game)).getText().toString());
        AppHost.tap(own.findViewById(R.id.ll_change_game));
        RecyclerView games = own.findViewById(R.id.rv_game);
        // The list holds two items: the current game is left out, leaving 飞行棋 and the party mode
        // 扩列交友.
        AppHost.await(() -> games.getAdapter() != null && games.getAdapter().getItemCount() == 2);
        assertEquals(Arrays.asList("飞行棋", "扩列交友"), AppHost.rows(games));

        // picking another game switches the room to it: the room hears of the change and loads the game
        EnterRoomTest.tapRow(games, "飞行棋", 0);
        // The room hears of the switch and loads the new game, whose id is checked here.
        AppHost.await(() -> SudMGP.loadedGameId() == 1468180338417074177L);
        assertEquals("飞行棋", ((TextView) own.findViewById(R.id.tv_curr_game)).getText().toString());
    }
}
