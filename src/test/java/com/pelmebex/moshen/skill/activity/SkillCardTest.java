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
 * Skill cards: from the skill home a user picks a card type, fills its items and saves it; saving without the
 * required item is refused; the saved card shows on the skill home.
 */
@RunWith(RobolectricTestRunner.class)
public class SkillCardTest {

    @BeforeClass
    public static void host() {
        AppHost.backend();
    }

    private static Dialog typesDialog() {
        for (Dialog d : ShadowDialog.getShownDialogs()) {
            if (d instanceof AddSkillDialog && d.isShowing()) return d;
        }
        return null;
    }

    private static List<EditText> edits(View v, List<EditText> out) {
        if (v instanceof EditText) out.add((EditText) v);
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) edits(((ViewGroup) v).getChildAt(i), out);
        }
        return out;
    }

    @Test
    public void addedSkillCardShowsOnTheSkillHome() throws InterruptedException {
        String phone = "13700005101";
        long uid = BackendServer.registerUser(phone, "pw123456", "小技");
        AuthModel.get().reset();
        AppHost.login(phone);

        SkillHomeActivity home = Robolectric.buildActivity(SkillHomeActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), SkillHomeActivity.class)
                        .putExtra("page_type", 0).putExtra("user_id", uid)).setup().get();
        RecyclerView list = home.findViewById(R.id.recycler_view);
        // no card yet: the list shows the add box
        BaseQuickAdapter<?, ?> cards = (BaseQuickAdapter<?, ?>) list.getAdapter();
        AppHost.await(() -> cards.getEmptyView() != null);
        ((ViewGroup) cards.getEmptyView()).getChildAt(0).performClick();
        AppHost.await(() -> typesDialog() != null);
        Dialog types = typesDialog();
        RecyclerView typeList = types.findViewById(R.id.recycler_view);
        AppHost.await(() -> typeList.getAdapter() != null && typeList.getAdapter().getItemCount() == 2);
        AppHost.row(typeList, 0);
        assertTrue(AppHost.texts(typeList).containsAll(List.of("王者荣耀", "唱歌")));
        typeList.getChildAt(0).performClick();

        Activity next = AppHost.follow(home);
        assertTrue(next instanceof AddSkillActivity);
        AddSkillActivity add = (AddSkillActivity) next;
        AppHost.await(() -> edits(add.findViewById(R.id.skill_view), new ArrayList<>()).size() == 2);
        add.findViewById(R.id.btn_save).performClick();
        assertEquals("请填写或选择带*条目的内容", ShadowToast.getTextOfLatestToast());

        List<EditText> fields = edits(add.findViewById(R.id.skill_view), new ArrayList<>());
        fields.get(0).setText("王者");
        fields.get(1).setText("打野");
        add.findViewById(R.id.btn_save).performClick();
        AppHost.await(add::isFinishing);
        assertTrue(add.isFinishing());

        AppHost.await(() -> {
            AppHost.row(list, 0);
            return AppHost.texts(list).contains("王者");
        });
        assertTrue(AppHost.texts(list).containsAll(List.of("王者", "打野")));

        // the profile lists the card with the values chosen on it
        android.view.View profile = Robolectric.buildActivity(com.pelmebex.moshen.ui.user.UserInfoActivity.class,
                new android.content.Intent(RuntimeEnvironment.getApplication(), com.pelmebex.moshen.ui.user.UserInfoActivity.class)
                        .putExtra("userId", uid).putExtra("from", 1)).setup().get().getWindow().getDecorView();
        AppHost.await(() -> AppHost.texts(profile).contains("王者/打野"));
    }
}
