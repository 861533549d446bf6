/*
 * Builds a small menu of family management entries locally and shows it in a list. The currency
 * entry appears only when the user's family has money turned on. Each entry carries a fixed id,
 * and a tap opens the screen matching that id: 1 for currency, 2 for members, 3 for family info.
 */
package com.pelmebex.moshen.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.pelmebex.core.family.bean.FamilyManageItemInfo;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseMvpActivity;
import com.pelmebex.moshen.family.presenter.FamilyManagePresenter;
import com.pelmebex.moshen.family.view.adapter.FamilyManageAdapter;
import com.pelmebex.xchat_android_library.base.MvpView;
import com.pelmebex.xchat_android_library.base.annotation.PresenterClass;

import java.util.ArrayList;
import java.util.List;

@PresenterClass(FamilyManagePresenter.class)
public class FamilyManageActivity extends BaseMvpActivity implements MvpView, BaseQuickAdapter.OnItemClickListener{
    private FamilyManageAdapter manageAdapter;
    private RecyclerView recyclerView;

    public static void start(Context context) {
        Intent intent = new Intent(context, FamilyManageActivity.class);
        context.startActivity(intent);
    }
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_manage_activty);
        initTitleBar(getString(R.string.family_manage_title));

        recyclerView = (RecyclerView) findViewById(R.id.rv_family_manage);

        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(linearLayoutManager);
        List<FamilyManageItemInfo> familyManageItemInfos = new ArrayList<>();
        // Requires the user to have a family: getMyFamily must return non-null here or onCreate
        // throws.
        if (FamilyModel.Instance().getMyFamily().isOpenMoney()) {
            FamilyManageItemInfo manageItemInfo = new FamilyManageItemInfo();
            // Routing uses these ids rather than positions, because the list has two or three
            // entries depending on this check; without currency, the member entry sits at position
            // 0 but still routes by id 2.
            manageItemInfo.setId(1);
            manageItemInfo.setName("家族币管理");
            manageItemInfo.setImg(R.drawable.ic_family_manage_currency);
            familyManageItemInfos.add(manageItemInfo);
        }
        FamilyManageItemInfo manageItemInfo = new FamilyManageItemInfo();
        manageItemInfo.setId(2);
        manageItemInfo.setName("成员管理");
        manageItemInfo.setImg(R.drawable.ic_family_manage_member);
        familyManageItemInfos.add(manageItemInfo);
        FamilyManageItemInfo manageItemInfoRank = new FamilyManageItemInfo();
        manageItemInfoRank.setId(3);
        manageItemInfoRank.setName("家族信息");
        manageItemInfoRank.setImg(R.drawable.ic_family_manage_info);
        familyManageItemInfos.add(manageItemInfoRank);
        manageAdapter = new FamilyManageAdapter(familyManageItemInfos);
        manageAdapter.setOnItemClickListener(this);
        recyclerView.setAdapter(manageAdapter);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Reads the adapter's own list, so the item clicked is the one actually shown at that
        // position.
        List<FamilyManageItemInfo> familyManageItemInfos = adapter.getData();
        FamilyManageItemInfo itemInfo = familyManageItemInfos.get(position);
        if(1 == itemInfo.getId()){
            FamilyCurrencyActivity.start(FamilyManageActivity.this);
        } else if(2 == itemInfo.getId()){
            FamilyMemberListActivity.start(FamilyManageActivity.this,3);
        } else if(3 == itemInfo.getId()){
            // Opens the info screen, which reads the family again from FamilyModel and needs no
            // extras.
            FamilyInfoActivity.start(FamilyManageActivity.this);
        }
    }
}
