/*
 * Drives one signed-in user through the skill-card flow under Robolectric. The main screen leads
 * to SkillHomeActivity, whose add box opens AddSkillDialog, and its first type opens
 * AddSkillActivity; saving there returns to the home list, whose card opens EditSkillActivity, and
 * finally UserInfoActivity is built for the same user id. The two static helpers find the showing
 * type dialog and collect every EditText under a view. The test gathers the fields again on each
 * screen rather than keeping old references, and it waits with AppHost.await for each asynchronous
 * load before acting on it.
 */
package com.pelmebex.moshen.skill.activity;

import static com.pelmebex.core.utils.ApiHost.await;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.Dialog;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;

import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.moshen.AppHost;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.skill.dialog.AddSkillDialog;
import com.pelmebex.moshen.community.publish.view.PublishActivityTest;

import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import java.util.ArrayList;
import java.util.List;

import stubserver.BackendServer;

/**
 * Skill cards, from the main screen: the me tab's skill entry opens the skill home, where a user picks a
 * card type, fills its items and saves it (saving without the required item is refused); the saved card shows on
 * the skill home, opens its edit screen, and an item changed there is saved; the profile lists the card.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillCardTest {

    /**
     * Runs once before any test in the class, so the backend is up before the test registers its
     * user.
     */
    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    /**
     * Scans every dialog Robolectric recorded as shown and returns the first AddSkillDialog that
     * is still showing; null means none has opened yet, which is the condition the wait below
     * polls on.
     */
    private static Dialog typesDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AddSkillDialog && d.isShowing()) return d;
        }
        return null;
    }

    /**
     * Collects fields depth first in layout order, so index 0 and index 1 are the card's first and
     * second item fields; callers pass a fresh list each time, because reusing one list would
     * gather the same fields twice.
     */
    private static List<EditText> edits(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void addedSkillCardShowsOnTheSkillHomeAndIsEdited() throws InterruptedException {
        String phone = "13700005101";
        long uid = BackendServer.registerUser(phone, "pw123456", "小技");
        // Clears any session left in AuthModel so AppHost.login starts from a signed-out state.
        AuthModel.get().reset();
        AppHost.login(phone);

        // the me tab's skill entry opens the skill home
        Activity main = Robolectric.buildActivity(com.pelmebex.moshen.MainActivity.class).setup().get();
        AppHost.run(500);
        AppHost.tap(main.findViewById(R.id.main_me_tab));
        AppHost.tap(main.findViewById(R.id.me_item_skill));
        Activity opened = AppHost.follow(main);
        assertTrue(opened.toString(), opened instanceof SkillHomeActivity);
        SkillHomeActivity home = (SkillHomeActivity) opened;
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // no card yet: the list shows the add box
        BaseQuickAdapter<?, ?> cards = (BaseQuickAdapter<?, ?>) list.getAdapter();
        // The add box is the adapter's empty view. Waiting until it has a child shows the empty
        // card list has finished loading before its first child is tapped.
        AppHost.await(() -> cards.getEmptyView() != null && ((ViewGroup) cards.getEmptyView()).getChildCount() > 0);
        AppHost.run(100);
        AppHost.tap(((ViewGroup) cards.getEmptyView()).getChildAt(0));
        AppHost.await(() -> typesDialog() != null);
        Dialog types = typesDialog();
        RecyclerView typeList = types.findViewById(R.id.recycler_view);
        // The backend is expected to offer exactly two types; the count is awaited first, then the
        // texts, because rows can be bound after the adapter is set.
        AppHost.await(() -> typeList.getAdapter() != null && typeList.getAdapter().getItemCount() == 2);
        AppHost.await(() -> AppHost.texts(typeList).containsAll(List.of("王者荣耀", "唱歌")));
        assertTrue(AppHost.texts(typeList).containsAll(List.of("王者荣耀", "唱歌")));
        // The first type row is the one whose two item fields are filled below.
        AppHost.tap(typeList.getChildAt(0));

        Activity next = AppHost.follow(home);
        assertTrue(next instanceof AddSkillActivity);
        AddSkillActivity add = (AddSkillActivity) next;
        AppHost.await(() -> edits(add.findViewById(R.id.skill_view), new ArrayList<>()).size() == 2);
        AppHost.tap(add.findViewById(R.id.btn_save));
        // Saving with both fields empty must be refused with the required-item toast, and the
        // screen stays open.
        assertEquals("请填写或选择带*条目的内容", ShadowToast.getTextOfLatestToast());

        List<EditText> fields = edits(add.findViewById(R.id.skill_view), new ArrayList<>());
        AppHost.type(fields.get(0), "王者");
        AppHost.type(fields.get(1), "打野");
        AppHost.tap(add.findViewById(R.id.btn_save));
        // The screen finishing marks a successful save; only then is the home screen's list, still
        // the same reference, checked for the new card.
        AppHost.await(add::isFinishing);

        AppHost.await(() -> AppHost.texts(list).contains("王者"));
        assertTrue(AppHost.texts(list).containsAll(List.of("王者", "打野")));

        // the card, tapped, opens its edit screen; a changed item is saved and shows on the skill home
        AppHost.tap(PublishActivityTest.tappable(list, "王者"));
        Activity edit = AppHost.follow(home);
        assertTrue(edit.toString(), edit instanceof EditSkillActivity);
        // The edit screen loads the saved values asynchronously, so the wait checks both the field
        // count and that the second field already holds the saved value before it is overwritten.
        AppHost.await(() -> edits(edit.findViewById(R.id.skill_view), new ArrayList<>()).size() == 2
                && "打野".contentEquals(edits(edit.findViewById(R.id.skill_view), new ArrayList<>()).get(1).getText()));
        AppHost.type(edits(edit.findViewById(R.id.skill_view), new ArrayList<>()).get(1), "中单");
        AppHost.tap(edit.findViewById(R.id.btn_save));
        AppHost.await(edit::isFinishing);
        AppHost.await(() -> AppHost.texts(list).contains("中单"));
        // The old value must be gone, which shows the edit replaced the item on the existing card
        // rather than adding another one.
        assertTrue(AppHost.texts(list).toString(), !AppHost.texts(list).contains("打野"));

        // the profile lists the card with the values chosen on it
        android.view.View profile = Robolectric.buildActivity(com.pelmebex.moshen.ui.user.UserInfoActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), com.pelmebex.moshen.ui.user.UserInfoActivity.class)
                        .putExtra("userId", uid).putExtra("from", 1)).setup().get().getWindow().getDecorView();
        // The profile shows the card's values joined by a slash, first field then second, so the
        // edited pair reads "王者/中单".
        AppHost.await(() -> AppHost.texts(profile).contains("王者/中单"));
    }
}
