/*
 * Screen for creating a group chat under a hall. The user uploads an icon, enters a name, picks
 * the public or internal type and can optionally select members; these values are then passed to
 * the presenter's createHallTeam. The create button is enabled only while an uploaded icon URL and
 * a non-blank trimmed name both exist, and updateConfirmButton re-checks this after text edits,
 * uploads and member picks. Member picking goes through SelectTeamMemberActivity with request code
 * 2, and its result replaces selectedMembers. showTeamInfo opens the chat room for the new team
 * and closes this screen. showMessage dismisses the progress dialog and toasts the presenter's
 * text.
 */
package com.pelmebex.moshen.module_hall.team.activity;

import com.pelmebex.moshen.room_chat.activity.NimHallTeamRoomMessageActivity;
import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.coorchice.library.SuperTextView;
import com.pelmebex.core.module_hall.hall.bean.HTeamInfo;
import com.pelmebex.core.module_hall.hall.bean.MemberInfo;
import com.pelmebex.core.module_hall.team.HTeamModel;
import com.pelmebex.core.module_hall.team.bean.HTeamChatLimit;
import com.pelmebex.core.utils.net.RxHelper;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpTakePhotoActivity;
import com.pelmebex.moshen.base.list.BaseViewHolder;
import com.pelmebex.moshen.base.list.CommonAdapter;
import com.pelmebex.moshen.common.widget.CircleImageView;
import com.pelmebex.moshen.hall.team.view.TeamInfoView;
import com.pelmebex.moshen.image.ImageLoader;
import com.pelmebex.moshen.module_hall.team.presenter.CreateHallTeamPresenter;
import com.pelmebex.moshen.utils.DialogUtils;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;
import com.pelmebex.xchat_android_library.widget.decoration.GridSpacingItemDecoration;
import com.netease.nim.uikit.support.glide.GlideApp;

import io.reactivex.functions.Consumer;

import java.util.ArrayList;
import java.util.List;

@PresenterClass(CreateHallTeamPresenter.class)
public class CreateHallTeamActivity extends BaseMvpTakePhotoActivity<TeamInfoView, CreateHallTeamPresenter>
        implements TeamInfoView, BaseMvpTakePhotoActivity.OnUploadListener {
    private static final String TAG = CreateHallTeamActivity.class.getSimpleName();

    @BindView(R.id.et_team_name)
    EditText etTeamName;
    @BindView(R.id.stv_create_team)
    SuperTextView stvCreateTeam;
    @BindView(R.id.iv_team_icon)
    CircleImageView ivTeamIcon;
    @BindView(R.id.rb_public_group)
    RadioButton rbPublicGroup;
    @BindView(R.id.rb_private_group)
    RadioButton rbPrivateGroup;
    @BindView(R.id.rv_select_members)
    RecyclerView rvSelectMembers;
    @BindView(R.id.tv_limit_info)
    TextView tvLimitInfo;

    /**
     * Stays empty until onUploadSuccess sets it; while it is empty the create button remains
     * disabled.
     */
    private String iconUrl = "";
    /**
     * Sent whole to the picker and to createHallTeam; a picker result replaces it entirely instead
     * of merging into it.
     */
    private ArrayList<MemberInfo> selectedMembers = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_create_hall_team);
        ButterKnife.bind(this);
        init();
        // Fetches the creation limits and fills tvLimitInfo with the public maximum, the private
        // maximum and the member maximum.
        HTeamModel.get().getHTeamLimitInfo().compose(RxHelper.bindActivity(this))
                .subscribe(new Consumer<HTeamChatLimit>() {
                    @Override
                    public void accept(HTeamChatLimit hTeamChatLimit) throws Exception {
                        StringBuilder sb = new StringBuilder();
                        // For example, publicMax 2, privateMax 3 and memberMax 200 give three
                        // lines: public groups open to all users, at most 2; internal groups for
                        // hall members only, at most 3; no more than 200 members per group.
                        sb.append("公开群全站用户可加入，只能创建").append(hTeamChatLimit.getPublicMax()).append("个;")
                                .append("\n内部群仅厅成员可加入，最多创建").append(hTeamChatLimit.getPrivateMax()).append("个;")
                                .append("\n群聊成员最多不超过").append(hTeamChatLimit.getMemberMax()).append("人。");
                        tvLimitInfo.setText(sb.toString());
                    }
                });
        // iconUrl is still empty at this point, so the button starts unclickable and grey.
        updateConfirmButton();
    }

    /**
     * Returns true only when iconUrl is non-empty and the trimmed name is non-empty. For example,
     * an uploaded icon with the name "  " gives false. Clickability and fill colour are always set
     * together from the same flag.
     */
    private boolean updateConfirmButton() {
        boolean enableBtn = !TextUtils.isEmpty(iconUrl) && !TextUtils.isEmpty(etTeamName.getText().toString().trim());
        stvCreateTeam.setClickable(enableBtn);
        stvCreateTeam.setSolid(getResources().getColor(enableBtn ? R.color.appColor : R.color.color_DBDBDB));
        return enableBtn;
    }

    protected void init() {
        initTitleBar(getString(R.string.lu_label_group_create));
        // Public is the default, so createHallTeam receives type 1 unless the user switches to
        // private.
        rbPublicGroup.setChecked(true);
        rbPrivateGroup.setChecked(false);
        etTeamName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks after every edit, so clearing the name disables the button again.
                updateConfirmButton();
            }
        });
        // Registers this activity as the base class's upload listener, so onUploadSuccess receives
        // the uploaded image URL.
        setOnUploadListener(this);
        // Five-column avatar grid; the decoration is given the same span count of 5.
        rvSelectMembers.setLayoutManager(new GridLayoutManager(this, 5));
        rvSelectMembers.addItemDecoration(new GridSpacingItemDecoration(this, 5, 27, 20, false, true));
    }

    @OnClick({R.id.stv_create_team, R.id.view_upload, R.id.tv_select_member})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.view_upload:
                showTakePhotoOperationDialog();
                break;
            case R.id.tv_select_member:
                Intent intent = new Intent(CreateHallTeamActivity.this, SelectTeamMemberActivity.class);
                // Sends the current selection under the same key that onActivityResult reads back.
                intent.putExtra("extra_selected_members", selectedMembers);
                // Request code 2 is the value onActivityResult matches to accept the picked
                // members.
                startActivityForResult(intent, 2);
                break;
            case R.id.stv_create_team:
                // The progress dialog stays up until showMessage or showTeamInfo dismisses it.
                getDialogManager().showProgressDialog(this);
                DialogUtils.hideKeyboardFromView(this, etTeamName);
                // 1 means public and 2 means internal; the checked public button decides which.
                int type = rbPublicGroup.isChecked() ? 1 : 2;
                getMvpPresenter().createHallTeam(iconUrl, etTeamName.getText().toString().trim(), selectedMembers, type);
                break;
            default:
                break;
        }
    }

    @Override
    public void onUploadSuccess(String imageUrl) {
        // Stores the URL that createHallTeam will send, then re-checks the button, because a
        // missing icon is one of its two disabling conditions.
        iconUrl = imageUrl;
        updateConfirmButton();
        GlideApp.with(this).load(imageUrl)
                .dontAnimate()
                .into(ivTeamIcon);
    }

    @Override
    public void showMessage(String msg) {
        getDialogManager().dismissDialog();
        toast(msg);
    }

    @Override
    public void showTeamInfo(HTeamInfo teamInfo) {
        // Dismisses the progress dialog shown on create before leaving the screen.
        getDialogManager().dismissDialog();
        toast("创建成功");
        // Opens the chat room by the new team's tid, and finish() then removes this screen from
        // the back stack.
        NimHallTeamRoomMessageActivity.start(context, teamInfo.getTid());
        finish();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // A cancelled pick or any other request code leaves selectedMembers and the grid
        // unchanged.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == 2) {
                // A null list is ignored, so the previous selection stays in place.
                ArrayList<MemberInfo> selectedData = (ArrayList<MemberInfo>) data.getSerializableExtra("extra_selected_members");
                if (selectedData != null) {
                    selectedMembers = selectedData;
                    showSelectedMembers(selectedData);
                    updateConfirmButton();
                }
            }
        }
    }

    private void showSelectedMembers(ArrayList<MemberInfo> selectedData) {
        List<MemberInfo> data = new ArrayList<>();
        // Shows at most 10 avatars. With 14 selected members, only the first 10 appear, while all
        // 14 stay in selectedMembers and are sent on create.
        int maxShow = Math.min(10, selectedData.size());
        for (int i = 0; i < maxShow; i++) {
            data.add(selectedData.get(i));
        }
        // A new adapter is set on every result, so the grid replaces the previous avatars instead
        // of adding to them.
        CommonAdapter<MemberInfo, BaseViewHolder> adapter = new CommonAdapter<MemberInfo, BaseViewHolder>(R.layout.item_has_select_avatar, data) {
            @Override
            protected void convert(BaseViewHolder holder, MemberInfo item) {
                ImageLoader.loadAvatarUrl(item.getAvatar(), (ImageView) holder.getView(R.id.iv_avatar));
            }
        };
        rvSelectMembers.setAdapter(adapter);
    }
}
