/*
 * Checks the family game list screen against the stub backend. A user with no family gets the
 * presenter's 家族信息不存在 toast. A member whose family FamilyModel has synced from the server sees the
 * family's two games in the order they were added. openGames() starts the activity directly with
 * an intent, as the family chat's game action does.
 */
package com.pelmebex.moshen.family;

import static org.junit.Assert.assertEquals;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.family.view.activity.FamilyGameListActivity;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.util.List;

import stubserver.BackendServer;
import stubserver.Families;

/** A family member opens the family's game list (the family chat's game action); one without a family is told so. */
@RunWith(RobolectricTestRunner.class)
public class FamilyGameListTest {

    @BeforeClass
    public static void host() {
        // Runs once for the class, because both steps log in and read families through the stub
        // backend.
        AppHost.backend();
    }

    private static FamilyGameListActivity openGames() {
        // FamilyGameAction.onClick: FamilyGameListActivity.start(activity)
        return AppHost.open(FamilyGameListActivity.class, AppHost.intent(FamilyGameListActivity.class));
    }

    @Test
    public void memberSeesTheFamilysGames() throws Exception {
        long lee = BackendServer.registerUser("13900000301", "pw123456", "Lee");
        BackendServer.registerUser("13900000302", "pw123456", "Ann");
        // ann holds the uid of the user registered as Amy, who is passed as a member. The user
        // registered as Ann stays outside every family.
        long ann = BackendServer.registerUser("13900000303", "pw123456", "Amy");
        String family = Families.open(lee, "Game Family", 0, 10, ann);
        Families.addGame(family, "Dice", "http://127.0.0.1/dice");
        // The two games are added in order, Dice then Cards, and the list is expected in that
        // order.
        Families.addGame(family, "Cards", "http://127.0.0.1/cards");

        // no family yet: the presenter refuses
        AppHost.login("13900000302");
        openGames();
        // The user with no family is refused by a toast, and no list is shown.
        AppHost.await(() -> "家族信息不存在.".equals(ShadowToast.getTextOfLatestToast()));

        AppHost.login("13900000303");
        Object[] synced = new Object[1];
        // The subscription only starts the sync, and synced keeps its result or error. The test
        // then waits on getMyFamily(), since the screen needs the family in FamilyModel before it
        // opens.
        FamilyModel.Instance().syncMyFamilyFromServer().subscribe(s -> synced[0] = s, e -> synced[0] = e);
        AppHost.await(() -> FamilyModel.Instance().getMyFamily() != null);
        assertEquals(family, FamilyModel.Instance().getMyFamily().getFamilyId());

        FamilyGameListActivity games = openGames();
        RecyclerView list = games.findViewById(R.id.recycler_view);
        AppHost.await(() -> AppHost.rows(list).size() == 2);
        // rows gives each row's text; the list shows only the game names.
        assertEquals(List.of("Dice", "Cards"), AppHost.rows(list));
    }
}
