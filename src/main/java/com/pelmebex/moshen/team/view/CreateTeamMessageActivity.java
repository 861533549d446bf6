/*
 * Collects the details of a new message group (name, cover image, join verification and members)
 * and sends them to create the team. Members come back from AddMemberActivity through
 * onActivityResult and are shown as up to six avatars with a total. The cover starts as a default
 * address and is replaced by the upload listener. Tapping create disables the button, builds the
 * uid list and calls createTeam; onCreateResult re-enables the button and, on success, syncs
 * family data and closes the screen.
 */
package com.pelmebex.moshen.team.view;

import android.content.Context;
import android.content.Intent;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;

import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.family.bean.FamilyMemberInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseBindingTakePhotoActivity;
import com.pelmebex.moshen.binding.ActivityCreateTeamMessageBinding;
import com.pelmebex.moshen.repository.TeamViewModel;
import com.pelmebex.moshen.utils.DialogUtils;
import com.pelmebex.xchat_android_library.annotation.ActivityLayout;
import com.netease.nim.uikit.support.glide.GlideApp;

import java.util.ArrayList;
import java.util.Objects;

/**
 * (创建消息群时)填写群信息的页面
 */
@ActivityLayout(R.layout.activity_create_team_message)
public class CreateTeamMessageActivity extends BaseBindingTakePhotoActivity<ActivityCreateTeamMessageBinding>
        implements BaseBindingTakePhotoActivity.OnUploadListener {
    private TeamViewModel teamRepository;
    /**
     * Default cover address used when no image is uploaded; onUploadSuccess replaces it, and
     * whatever it holds is sent as the team icon.
     */
    private String iconUrl = "https://cdn.example/default_group_avatar.png";
    /**
     * Members chosen in AddMemberActivity; their uids become the member list of the new team.
     */
    private ArrayList<FamilyMemberInfo> selectedMembers = new ArrayList<>();

    public static void start(Context context) {
        context.startActivity(new Intent(context, CreateTeamMessageActivity.class));
    }

    /**
     * 获取创建结果
     * @param familyId
     * @param error
     */
    private void onCreateResult(String familyId, Throwable error) throws Exception {
        // Re-enabled on both outcomes, undoing the disable done when create was tapped.
        mBinding.createButton.setEnabled(true);
        if (error != null) {
            error.printStackTrace();
            toast(error.getMessage());
        } else {
            // Refreshes the user's family data; the result is not observed before the screen
            // closes.
            FamilyModel.Instance().syncMyFamilyFromServer().subscribe();
            toast("创建成功");
            finish();
        }
    }

    /**
     * 展示群成员头像
     * @param familyMemberInfos
     */
    private void showMemberAvatars(ArrayList<FamilyMemberInfo> familyMemberInfos) {
        // Six fixed avatar slots; all are hidden first so a smaller new selection leaves no stale
        // avatars.
        ImageView[]imageViews=new ImageView[6];
        imageViews[0] = mBinding.avatarOne;
        imageViews[1] = mBinding.avatarTwo;
        imageViews[2] = mBinding.avatarThree;
        imageViews[3] = mBinding.avatarFour;
        imageViews[4] = mBinding.avatarFive;
        imageViews[5] = mBinding.avatarSix;
        for(int i=0 ;i <6;i++){
            imageViews[i].setVisibility(View.GONE);
        }
        mBinding.hintText.setVisibility(View.GONE);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < familyMemberInfos.size(); i++) {
            if (i < 6) {
                imageViews[i].setVisibility(View.VISIBLE);
                GlideApp.with(this)
                        .load(familyMemberInfos.get(i).getIcon())
                        .dontAnimate()
                        .into(imageViews[i]);
            } else {
                // Beyond six members the loop stops and two spaces are prefixed to the count text;
                // e.g. 8 members show six avatars and '  共8人', while 3 members show three avatars
                // and '共3人'.
                sb.append("  ");
                break;
            }
        }

        // With no members the hint stays hidden.
        if(familyMemberInfos.size()>0){
            mBinding.hintText.setVisibility(View.VISIBLE);
            mBinding.hintText.setText(sb.append("共").append(familyMemberInfos.size()).append("人").toString());
        }

    }

    @Override
    protected void init() {
        initTitleBar(getString(R.string.title_create_team));
        teamRepository=new TeamViewModel();
        mBinding.teamNameInput.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Non-empty names of up to 15 characters enable the create button; longer names
                // only show a toast and leave the button as it was, and an empty name disables it.
                if(!Objects.equals(s.toString(),"")){
                    if(s.toString().length()<=15){
                        mBinding.createButton.setEnabled(true);
                    }else {
                        toast("最多15字");
                    }
                }else {
                    mBinding.createButton.setEnabled(false);
                }
            }
        });
        mBinding.setClickHandler(this);
        // Verification starts switched on; its state is read as the needs-verification flag when
        // creating.
        mBinding.messageSwitch.setOn(true,false);
        setOnUploadListener(this);
        GlideApp.with(this)
               .load(iconUrl)
                .dontAnimate()
                .into(mBinding.coverImage);

    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        if(resultCode==RESULT_OK){
            if(requestCode==100){
                 // Request code 100 is the member picker; its selection replaces selectedMembers
                 // so the next pick starts from it.
                 ArrayList<FamilyMemberInfo>familyMemberInfos=(ArrayList<FamilyMemberInfo>) data.getSerializableExtra("EXTRA_SELECTED_MEMBER");
                 if(familyMemberInfos!=null){
                     Log.e("CreateTeamMessageActivi", "onActivityResult: "+familyMemberInfos );
                     selectedMembers=familyMemberInfos;
                     showMemberAvatars(familyMemberInfos);
                 }
            }
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rl_upload_team_icon:
                showTakePhotoOperationDialog();
                break;
            case R.id.rl_select_member:
                AddMemberActivity.startWithSelectedMembers(this, selectedMembers);
                break;
            case R.id.rl_switch_auth_method:
                mBinding.messageSwitch.performClick();
                break;
            case R.id.switch_auth_method:
                mBinding.messageSwitch.setOn(!mBinding.messageSwitch.isOn(),true);
                break;
            case R.id.btn_create_team:
                // Disabled first so repeated taps cannot send a second request; it is re-enabled
                // on empty input here or in onCreateResult.
                mBinding.createButton.setEnabled(false);
                DialogUtils.hideSoftInput(this,mBinding.teamNameInput);
                // Whitespace-only names are rejected here, while the untrimmed text is what gets
                // sent.
                if(Objects.equals(mBinding.teamNameInput.getText().toString().trim(),"")){
                    mBinding.createButton.setEnabled(true);
                    toast("请输入内容");
                }else {
                    // Uids are sent as strings; an empty selection gives an empty array.
                    String userIds[] = new String[selectedMembers.size()];
                    for (int i = 0; i < selectedMembers.size(); i++) {
                        userIds[i] = String.valueOf(selectedMembers.get(i).getUid());
                    }
                    boolean isNeedVerify=mBinding.messageSwitch.isOn();
                    // Creates the team in the current user's family with the current user's uid,
                    // the current icon URL, the name, the verification flag and the member uids.
                    teamRepository.createTeam(
                            FamilyModel.Instance().getMyFamily().getFamilyId(),
                            String.valueOf(AuthModel.get().getCurrentUid()),
                            iconUrl,
                            mBinding.teamNameInput.getText().toString(),
                            isNeedVerify, userIds
                    )
                            .compose(bindToLifecycle())
                            .subscribe((familyId, throwable) -> onCreateResult(familyId, throwable));
                }
                break;
                default:
                    break;
        }
    }

    @Override
    public void onUploadSuccess(String url) {
        // Stored so a later create uses the uploaded image instead of the default.
        iconUrl=url;
        GlideApp.with(this)
                .load(url)
                .dontAnimate()
                .into(mBinding.coverImage);
    }
}
