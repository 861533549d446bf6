package com.pelmebex.moshen.family.view.activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.pelmebex.core.family.bean.FamilyInfo;
import com.pelmebex.core.family.bean.response.familyPlaza.RespFamily;
import com.pelmebex.core.family.model.FamilyModel;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;
import com.pelmebex.moshen.family.view.adapter.FamilyAdapter;
import com.pelmebex.xchat_android_library.utils.KeyboardUtils;

import io.reactivex.SingleObserver;
import io.reactivex.disposables.Disposable;

import java.util.List;

/**
 * Searches families by name or ID (from the plaza and the ranking list); a result opens the
 * family's home.
 */
public class FamilySearchActivity extends BaseActivity {

    private EditText searchEdit;
    private FamilyAdapter adapter;
    private String key = "";
    private int page = 1;

    public static void start(Context context) {
        context.startActivity(new Intent(context, FamilySearchActivity.class));
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_family_search);
        initTitleBar(getString(R.string.family_search_title_part_f));
        searchEdit = findViewById(R.id.search_edit);
        searchEdit.setOnEditorActionListener((v, actionId, event) -> {
            if (actionId == EditorInfo.IME_ACTION_SEARCH) {
                search();
                return true;
            }
            return false;
        });
        findViewById(R.id.tv_search).setOnClickListener(v -> search());
        RecyclerView recyclerView = findViewById(R.id.recycler_view);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new FamilyAdapter(this, null);
        adapter.setOnItemClickListener((a, view, position) ->
                FamilyHomeActivity.start(this, adapter.getData().get(position).getFamilyId()));
        adapter.setOnLoadMoreListener(() -> load(false), recyclerView);
        recyclerView.setAdapter(adapter);
    }

    private void search() {
        String text = searchEdit.getText().toString().trim();
        if (TextUtils.isEmpty(text)) {
            toast("请输入搜索内容!");
            return;
        }
        KeyboardUtils.hideKeyboard(this, searchEdit);
        key = text;
        load(true);
    }

    private void load(boolean refresh) {
        page = refresh ? 1 : page + 1;
        FamilyModel.Instance().searchFamilyInfos(key, page).subscribe(new SingleObserver<RespFamily>() {
            @Override
            public void onSubscribe(Disposable d) {
                mCompositeDisposable.add(d);
            }

            @Override
            public void onSuccess(RespFamily data) {
                List<FamilyInfo> families = data.getFamilys();
                if (refresh) {
                    adapter.setNewData(families);
                    if (families == null || families.isEmpty()) showNoData("没有找到相关家族");
                    else hideStatus();
                } else if (families != null) {
                    adapter.addData(families);
                }
                if (families == null || families.size() < 20) adapter.loadMoreEnd(true);
                else adapter.loadMoreComplete();
            }

            @Override
            public void onError(Throwable e) {
                toast(e.getMessage());
                if (!refresh) adapter.loadMoreFail();
            }
        });
    }
}
