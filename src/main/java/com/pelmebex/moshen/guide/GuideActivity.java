/*
 * Shows a swipeable guide. Each page stacks a top, a center and a bottom image, taken at the same
 * index from three parallel drawable arrays. onCreate inflates the layout, binds the pager field
 * and checks that the arrays are the same length. It then installs an inline pager adapter that
 * inflates one page per position. Tapping the bottom image closes the activity, but only on the
 * last page.
 */
package com.pelmebex.moshen.guide;

import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.pelmebex.moshen.R;
import com.pelmebex.moshen.base.BaseActivity;

public class GuideActivity extends BaseActivity {

    @BindView(R.id.view_pager)
    ViewPager viewPager;

    private final int[] topImages = {R.drawable.ic_guide_top_1, R.drawable.ic_guide_top_2, R.drawable.ic_guide_top_3};
    private final int[] centerImages = {R.drawable.ic_guide_center_1, R.drawable.ic_guide_center_2, R.drawable.ic_guide_center_3};
    private final int[] bottomImages = {R.drawable.ic_guide_bottom_1, R.drawable.ic_guide_bottom_2, R.drawable.ic_guide_bottom_3};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_guide);
        ButterKnife.bind(this);

        // If the arrays differ in length, no adapter is set and the pager stays empty, because
        // indexing every array by position would overrun the shorter one.
        if (topImages.length != centerImages.length) return;
        if (topImages.length != bottomImages.length) return;

        viewPager.setAdapter(new PagerAdapter() {
            @Override
            public int getCount() {
                return topImages.length;
            }

            @Override
            public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
                return view == object;
            }

            @NonNull
            @Override
            public Object instantiateItem(@NonNull ViewGroup container, int position) {
                // The page is inflated with no parent, then added to the container and returned as
                // the page key, which is why isViewFromObject compares by identity.
                View topView = View.inflate(GuideActivity.this, R.layout.pager_guide, null);
                ImageView iv_top = topView.findViewById(R.id.iv_top);
                ImageView iv_center = topView.findViewById(R.id.iv_center);
                ImageView iv_bottom = topView.findViewById(R.id.iv_bottom);
                iv_top.setImageResource(topImages[position]);
                iv_center.setImageResource(centerImages[position]);
                iv_bottom.setImageResource(bottomImages[position]);
                iv_bottom.setOnClickListener(this::finishActivity);
                // This must come after setOnClickListener, which makes the view clickable. With
                // three pages only position 2 stays clickable, so taps on the bottom image of
                // pages 0 and 1 do nothing.
                iv_bottom.setClickable(position == bottomImages.length - 1);
                container.addView(topView);
                return topView;
            }

            private void finishActivity(View v) {
                finish();
            }

            @Override
            public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
                // The object is the page view that instantiateItem returned for this position.
                container.removeView((View) object);
            }
        });

    }

}
