/*
 * Displays a swipeable set of user photos passed in through the intent, starting at a chosen
 * index, with a "current/total" counter. onCreate calls initViews, initData and bindListeners in
 * that order. The views must exist before the adapter is attached, and the adapter must exist
 * before its click listener is set. A click reported by the adapter finishes the activity.
 */
package com.pelmebex.moshen.ui.user;

import android.os.Bundle;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.viewpager.widget.ViewPager;

import com.pelmebex.core.user.bean.UserPhoto;
import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;

import io.realm.RealmList;

import java.util.ArrayList;

/**
 * @Description: 查看图片
 */

public class ShowPhotoActivity extends BaseActivity {

    private ArrayList<UserPhoto> photoList;
    private RealmList<UserPhoto> photos = new RealmList<UserPhoto>();
    private int position;
    private TextView countText;
    private ViewPager viewPager;
    private PhotoPagerAdapter pagerAdapter;
    private ShowPhotoActivity activity;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
	    super.onCreate(savedInstanceState);
	    setContentView(R.layout.activity_show_photo);
        activity = this;
        initViews();
        initData();
        bindListeners();
    }

    private void initData() {
        // Defaults to index 1, the second photo, when the caller passes no position.
        position = getIntent().getIntExtra("position", 1);
        System.out.println("position===" +position);
        // The extra must be an ArrayList of UserPhoto. When it is absent, no adapter is attached
        // and the counter is never set.
        photoList = (ArrayList<UserPhoto>) getIntent().getSerializableExtra("photoList");
        if (photoList !=null) {
            pagerAdapter = new PhotoPagerAdapter(activity, photoList);
            viewPager.setAdapter(pagerAdapter);
            viewPager.setCurrentItem(position);
            // The counter is one-based: position 2 with 5 photos reads "3/5".
            countText.setText((position+1)+"/"+ pagerAdapter.getCount());
        }
    }

    private void initViews() {
        countText = (TextView) findViewById(R.id.tv_count);
        viewPager = (ViewPager) findViewById(R.id.viewpager);
    }

    private void closeActivity() {
        finish();
    }

    private void bindListeners() {
        viewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                if (position == 0){
                    countText.setText((position +1)+"/"+ pagerAdapter.getCount());
                }
                countText.setText((position +1)+"/"+ pagerAdapter.getCount());
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // Skipped when photoList was null, in which case pagerAdapter was never created.
        if (pagerAdapter != null) {
            pagerAdapter.setClickListener(() -> closeActivity());
        }
    }

    @Override
    protected boolean needSteepStateBar() {
        return true;
    }
}
