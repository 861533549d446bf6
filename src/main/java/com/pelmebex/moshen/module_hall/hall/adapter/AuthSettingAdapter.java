/*
 * Inflates one hall-manager authority row from an AuthInfo and reads its switch state back later.
 * The constructor inflates item_auth_setting, has ButterKnife fill the three view fields, then
 * copies in the name, an optional description and the starting switch state. The getters report
 * the code and whether the switch is on, so a caller can build several rows and read them all when
 * saving.
 */
package com.pelmebex.moshen.module_hall.hall.adapter;

import android.content.Context;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.core.module_hall.hall.bean.AuthInfo;
import com.pelmebex.moshen.R;
import com.pelmebex.xchat_android_library.widget.IOSSwitchView;

public class AuthSettingAdapter {

    private View rootView;
    /**
     * Kept for the getters, which dereference it, so getAuthCode and getCheckedCode need a
     * non-null authInfo from the constructor.
     */
    private AuthInfo authInfo;

    @BindView(R.id.tv_auth_name)
    TextView tvAuthName;
    @BindView(R.id.tv_auth_desc)
    TextView tvAuthDesc;
    @BindView(R.id.isv_check)
    IOSSwitchView isvCheck;

    public AuthSettingAdapter(Context context, ViewGroup parent, AuthInfo authInfo){
        rootView = LayoutInflater.from(context).inflate(R.layout.item_auth_setting, parent, false);

        // Must run before any field is used below, since it assigns tvAuthName, tvAuthDesc and
        // isvCheck from rootView.
        ButterKnife.bind(this,rootView);

        this.authInfo = authInfo;

        if (authInfo != null){
            tvAuthName.setText(authInfo.getName());

            String authDesc = this.authInfo.getDescription();
            // A null or empty description hides the line with GONE, so it takes no space in the
            // row.
            if (!TextUtils.isEmpty(authDesc)){
                tvAuthDesc.setText(authDesc);
                tvAuthDesc.setVisibility(View.VISIBLE);
            }else{
                tvAuthDesc.setVisibility(View.GONE);
            }

            // Starts on when the user already holds this authority. The listener does nothing, so
            // toggling only changes what isOn() returns to the getters.
            isvCheck.setOn(this.authInfo.isOwnAuth());
            isvCheck.setOnSwitchStateChangeListener(on -> {
            });

        }
    }

    public String getAuthCode(){
        return authInfo.getCode();
    }

    /**
     * Returns the code only while the switch is on, and "" otherwise.
     */
    public String getCheckedCode(){
        return isvCheck.isOn()? authInfo.getCode(): "";
    }

    public View getView() {
        return rootView;
    }

    public int getCheckedState(){
        return isvCheck.isOn()? 1: 0;
    }
}
