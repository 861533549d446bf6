/*
 * Checks the master's side of mentoring in Robolectric. Users are registered on BackendServer, and
 * the relationships are built through MentoringRelationshipModel before any screen opens. The page
 * reached from the me grid then has to show those apprentices, the ranking and the pick-up action.
 * The single test depends on that order: the page loads its data once it opens, so the
 * relationships must already exist by then.
 */
package com.pelmebex.moshen.mentoring_relationship.activity;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.mentoring_relationship.model.MentoringRelationshipModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.Shadows;

import java.util.List;

import stubserver.BackendServer;

/**
 * Mentoring: the master's page (the me tab's 我的师徒) lists the apprentices that the stand-in recorded and
 * shows him first in the masters' ranking; a second master for a taken apprentice is refused; "go to pick up
 * an apprentice" opens the private chat with the one the stand-in picks.
 */
@RunWith(RobolectricTestRunner.class)
public class MentoringRelationshipTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    @Test
    public void masterSeesHisApprenticesAndPicksUpAnother() throws InterruptedException {
        long first = BackendServer.registerUser("13700022101", "pw123456", "徒弟甲");
        long second = BackendServer.registerUser("13700022102", "pw123456", "徒弟乙");
        long other = BackendServer.registerUser("13700022103", "pw123456", "别的师傅");
        long master = BackendServer.registerUser("13700022100", "pw123456", "师傅");
        // Logs in as the master before the model calls, so the app acts as that user.
        AppHost.login("13700022100");
        MentoringRelationshipModel model = MentoringRelationshipModel.get();
        // The master takes both apprentices, one after the other; the trailing 1 is passed
        // unchanged to the model.
        await(model.buildMentoringRelationship(master, first, 1)).assertNoErrors();
        await(model.buildMentoringRelationship(master, second, 1)).assertNoErrors();
        // A second master for an apprentice who already has one is refused with this message. That
        // leaves the other master with no apprentice, and the ranking later relies on that.
        await(model.buildMentoringRelationship(other, first, 1)).assertErrorMessage("对方已有师傅");

        Activity page = AppHost.fromMeGrid("我的师徒");
        assertTrue(page instanceof MentoringRelationshipActivity);
        RecyclerView list = page.findViewById(R.id.rv_my_apprentices);
        // The list fills in after an answer arrives, so the test waits for exactly two rows;
        // reading it at once would see it empty.
        AppHost.await(() -> AppHost.rows(list).size() == 2);
        List<String> rows = AppHost.rows(list);
        // The row order must match the order the relationships were built in. The list goes into
        // the failure message so a mismatch shows what was shown.
        assertTrue(rows.toString(), rows.get(0).contains("徒弟甲") && rows.get(1).contains("徒弟乙"));
        // the masters' ranking has loaded: its views show until it hides the places it has no master for
        AppHost.await(() -> page.findViewById(R.id.iv_master_ranking_2).getVisibility() == View.GONE);
        // Only the master has an apprentice, so only the first ranking place is filled and the
        // second stays hidden.
        assertEquals(View.VISIBLE, page.findViewById(R.id.iv_master_ranking_1).getVisibility());
        assertEquals(View.GONE, page.findViewById(R.id.iv_master_ranking_2).getVisibility());

        AppHost.tap(page.findViewById(R.id.ll_go_to_pick_up_apprentice));
        // peekNextStartedActivity leaves the intent queued, so getNextStartedActivity on the next
        // line still returns it.
        AppHost.await(() -> Shadows.shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null);
        Intent chat = Shadows.shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // The chat must open for the other master; the check is a plain text match of that user's
        // id inside the extras' string form.
        assertTrue(String.valueOf(chat.getExtras()), String.valueOf(chat.getExtras()).contains(String.valueOf(other)));
        // Finishes the page so it does not keep running after the test.
        page.finish();
    }
}
