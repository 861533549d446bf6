/*
 * Collects a nickname, gender and optional invite code after sign-in and submits them to finish
 * registration. onViewCreated binds the views, and initiate, which relies on those bindings, wires
 * the listeners. initiate then prefills from third-party login data or fetches a random nickname,
 * and fills the invite code. Clicking OK validates the input, may ask the user to confirm an empty
 * invite code, then calls submitProfile, which sends link attribution along and finishes the
 * activity on success. The gender field is shared by the radio listener, the third-party prefill
 * and the submission.
 */
package com.pelmebex.moshen.ui.login.profile;

import android.os.Bundle;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RadioButton;

import androidx.annotation.Nullable;

import com.google.android.material.textfield.TextInputEditText;
import com.pelmebex.core.auth.AuthModel;
import com.pelmebex.core.auth.entity.ThirdUserInfo;
import com.pelmebex.core.initial.InitialModel;
import com.pelmebex.core.initial.bean.InitInfo;
import com.pelmebex.core.linked.LinkedModel;
import com.pelmebex.core.linked.bean.LinkedInfo;
import com.pelmebex.core.statistic.StatisticManager;
import com.pelmebex.core.user.UserModel;
import com.pelmebex.core.user.bean.UserInfo;
import com.pelmebex.core.utils.net.DontWarnObserver;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseFragment;
import com.pelmebex.moshen.common.widget.dialog.ConfirmDialog;
import com.trello.rxlifecycle3.android.FragmentEvent;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.HashMap;
import java.util.Map;

import me.shihao.library.XRadioGroup;

/**
 * desc   : 补全注册用户资料
 */
public class CompleteInfoFragment extends BaseFragment implements View.OnClickListener {

    /**
     * Set to the code passed to each submitProfile call before the request is sent; being static,
     * it outlives this fragment instance.
     */
    public static String inviteCode = "";
    // 1 = male, 2 = female, -1 = not chosen
    private int gender = -1;
    /**
     * Kept unless a supported third-party profile supplies a non-empty icon.
     */
    private String avatarUrl = "https://image.cdn.example/default_avatar.png";
    private TextInputEditText nickInput, inviteCodeInput;
    private Button okButton;
    private ImageView randomNickView;
    private XRadioGroup genderGroup;
    private RadioButton maleRadio;

    /**
     * Builds a UserInfo for the current uid and sends it with link attribution and the invite
     * code. Gender is checked again here, so callers that skip onClick still cannot submit an
     * unchosen gender.
     */
    private void submitProfile(String nick, String avatar, int gender, String inviteCode) {
        UserInfo userInfoModify = new UserInfo();
        userInfoModify.setUid(AuthModel.get().getCurrentUid());
        userInfoModify.setNick(nick);
        userInfoModify.setAvatar(avatar);
        if (gender == UserInfo.GENDER_MALE || gender == UserInfo.GENDER_FEMALE) {
            userInfoModify.setGender(gender);
        } else {
            toast("必须要选性别哦");
            return;
        }

        // Both onSuccess and onError dismiss this dialog.
        getDialogManager().showProgressDialog(getContext(), "请稍后...");

        // These default to empty strings, so the request and the statistics map get "" rather than
        // null when there is no link info.
        String shareChannel = "";
        String shareUid = "";
        String roomUid = "";
        LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
        if (linkedInfo != null) {
            shareChannel = linkedInfo.getChannel();
            shareUid = linkedInfo.getUid();
            roomUid = linkedInfo.getRoomUid();
        }
        CompleteInfoFragment.inviteCode = inviteCode;
        // Binding until DESTROY drops the callbacks once the fragment is destroyed.
        UserModel.get().requestCompleteUserInfo(userInfoModify, shareChannel, shareUid,roomUid, inviteCode)
                .compose(bindUntilEvent(FragmentEvent.DESTROY))
                .subscribe(new SingleObserver<UserInfo>() {

                    @Override
                    public void onSubscribe(Disposable d) {
                    }

                    @Override
                    public void onSuccess(UserInfo userInfo) {
                        getDialogManager().dismissDialog();
                        StatisticManager.Instance().onEvent("complete", "注册完成(提交个人资料)");
                        // Clears the cached third-party profile once registration has succeeded.
                        AuthModel.get().setThirdUserInfo(null);
                        getActivity().finish();
                    }

                    @Override
                    public void onError(Throwable e) {
                        getDialogManager().dismissDialog();
                        toast(e.getMessage());
                    }
                });

        // This runs right after subscribing, not in onSuccess, so the event records the submit
        // attempt whatever the outcome.
        Map<String, String> map = new HashMap<>(4);
        map.put("userUid", "" + userInfoModify.getUid());
        map.put("shareChannel", shareChannel);
        map.put("shareUid", shareUid);
        map.put("roomUid", roomUid);
        StatisticManager.Instance().onEvent(getContext(), "login_repari_success_click", "补全", map);


    }

    /**
     * Any checked id other than the male radio maps to 2; for example, checking the female button
     * gives 2.
     */
    private void onGenderChecked(XRadioGroup group, int checkedId) {
        gender = checkedId == maleRadio.getId() ? 1 : 2;
    }

    /**
     * The view is disabled until a response arrives so taps cannot start overlapping requests; the
     * subscription ends with the view.
     */
    private void loadRandomNick() {
        randomNickView.setVisibility(View.VISIBLE);
        randomNickView.setEnabled(false);

        UserModel.get().getRandomNick()
                .compose(bindUntilEvent(FragmentEvent.DESTROY_VIEW))
                .subscribe(new DontWarnObserver<String>() {
                    @Override
                    public void accept(String s, String errorMessage) {
                        // The view is re-enabled first, so it works again on both success and
                        // failure.
                        super.accept(s, errorMessage);
                        randomNickView.setEnabled(true);
                        if (null != errorMessage) {
                            toast(errorMessage);
                        } else {
                            // An empty result leaves whatever nickname is already typed.
                            if (!TextUtils.isEmpty(s)) {
                                nickInput.setText(s);
                            }
                        }
                    }
                });
    }

    /**
     * A preset code from UserModel takes priority, and the link info's code is used only when no
     * preset exists.
     */
    private void fillInviteCode() {
        if (!TextUtils.isEmpty(UserModel.get().getPreFillInviteCode())) {
            inviteCodeInput.setText(UserModel.get().getPreFillInviteCode());
        } else {
            LinkedInfo linkedInfo = LinkedModel.get().getLinkedInfo();
            if (linkedInfo != null && !TextUtils.isEmpty(linkedInfo.getInviteCode())) {
                inviteCodeInput.setText(linkedInfo.getInviteCode());
            }
        }
    }

    private void prefillFromThirdUser() {
        ThirdUserInfo thirdUserInfo = AuthModel.get().getThirdUserInfo();
        if (thirdUserInfo != null) {
            // Only types 1 and 2 prefill. Other types change nothing and also skip the random
            // nickname, leaving the nick field empty.
            if (thirdUserInfo.getType() == 1 ||
                    thirdUserInfo.getType() == 2) {
                avatarUrl = TextUtils.isEmpty(thirdUserInfo.getUserIcon()) ?
                        avatarUrl : thirdUserInfo.getUserIcon();
                String g = thirdUserInfo.getUserGender() == null ? "" : thirdUserInfo.getUserGender();
                // Anything but "m" becomes female; for example, a missing gender gives "" and so
                // GENDER_FEMALE.
                gender = g.equals("m") ? UserInfo.GENDER_MALE : UserInfo.GENDER_FEMALE;
                genderGroup.check(gender == UserInfo.GENDER_MALE ?
                        R.id.rb_male : R.id.rb_female);
                nickInput.setText(thirdUserInfo.getUserName());
            }
        } else {
            loadRandomNick();
        }

        // TextView.setText runs the installed filters. The third-party name set above, before this
        // filter, is not cut, while a random nick arriving later is limited to 8 characters.
        nickInput.setFilters(new InputFilter[]{new InputFilter.LengthFilter(8)});
        // The listener is registered after genderGroup.check, so the prefill check does not go
        // through onGenderChecked; gender was already set directly.
        genderGroup.setOnCheckedChangeListener((group, checkedId) -> onGenderChecked(group, checkedId));
    }


    @Override
    public int getRootLayoutId() {
        return R.layout.fragment_add_user_info;
    }

    @Override
    public void initiate() {
        // Reset so a fresh initiate starts with no gender until prefill or a radio tap sets it.
        this.gender = -1;
        okButton.setOnClickListener(this);
        randomNickView.setOnClickListener(this);

        prefillFromThirdUser();
        fillInviteCode();
        // Loads the init info whose cached copy onClick reads to decide on the invite-code prompt.
        InitialModel.get().init(false);
    }

    @Override
    public void onViewCreated(View rootView, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(rootView, savedInstanceState);
        nickInput = rootView.findViewById(R.id.tv_nick);
        inviteCodeInput = rootView.findViewById(R.id.tv_code);
        okButton = rootView.findViewById(R.id.ok_btn);
        randomNickView = rootView.findViewById(R.id.tv_random_nick);
        genderGroup = rootView.findViewById(R.id.rg_gender);
        maleRadio = rootView.findViewById(R.id.rb_male);
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.ok_btn) {
            // Trimming means a nickname made only of spaces is rejected.
            if (TextUtils.isEmpty(nickInput.getText().toString().trim())) {
                toast("昵称不能为空！");
                return;
            }

            if (gender == -1) {
                toast("必须要选性别哦");
                return;
            }

            // The prompt appears only when init info is already cached, asks for invite-code
            // checking and the field is empty; with no cached info it submits directly.
            InitInfo initInfo = InitialModel.get().getCacheInitInfo();
            if (initInfo != null &&
                    initInfo.isCheckInviteCode() &&
                    TextUtils.isEmpty(inviteCodeInput.getText())) {
                getDialogManager().showOkCancelDialog(
                        "当前未填写邀请码哦～\n确认继续下一步吗？",
                        "确认", "取消", new ConfirmDialog.ConfirmDialogListener() {
                            @Override
                            public void onOk() {
                                // Field values are read when the user confirms, not when the
                                // dialog opens.
                                submitProfile(nickInput.getText().toString().trim(), avatarUrl, gender,
                                        inviteCodeInput.getText() == null ? "" :
                                                inviteCodeInput.getText().toString().trim());
                            }

                            @Override
                            public void onCancel() {
                            }
                        });

                // This return stops the direct submit below from also running while the dialog is
                // open.
                return;
            }

            // getText is null-guarded so a missing editable sends "" as the invite code.
            submitProfile(nickInput.getText().toString().trim(), avatarUrl, gender,
                    inviteCodeInput.getText() == null ? "" : inviteCodeInput.getText().toString().trim());

        } else if (viewId == R.id.tv_random_nick) {
            // The event is logged on each tap before the request starts.
            StatisticManager.Instance().onEvent("information_random_name", "随机昵称");
            loadRandomNick();
        }
    }

}
