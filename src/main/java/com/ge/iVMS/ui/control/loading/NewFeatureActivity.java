/*
 * Shows a one-page feature introduction in a ViewPager with a page indicator. onCreate reads where
 * the screen was opened from, builds the pager and creates the skip listener. The listener is kept
 * in a static field because GuideFragment is a static class with no reference to the activity; it
 * picks the listener up when it builds its view. Skip clears the install and update flags. When
 * the screen was opened from loading, skip then logs in or goes to country selection, depending on
 * the DDNS type. Otherwise skip only closes the screen.
 */
package com.ge.iVMS.ui.control.loading;

import android.content.Intent;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CActivityManager;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.base.constant.ModuleConstant;
import com.ge.iVMS.business.hikonline.HikOnlineBusiness;
import com.ge.iVMS.ui.component.PageIndicatorsView;
import com.ge.iVMS.ui.control.loading.country.SelectCountryActivity;
import com.ge.iVMS.ui.control.main.BaseFragment;

public class NewFeatureActivity extends FragmentActivity {

    private boolean isFromLoadingActivity = false;
    /**
     * Set when the screen was opened from the about screen under IS_FROM_ABOUT. In that case the
     * back key leaves the process-running flag alone.
     */
    private boolean mIsFromHelp = false;
    private boolean isFromNotification = false;

    private PageIndicatorsView mPageIndicator;
    private ViewPager mViewPager;
    private PageAdapter mPageAdapter;
    /**
     * Static so GuideFragment can reach it. mOwnClickListener records the instance this activity
     * set, so onDestroy clears the shared field only if no newer activity has replaced it.
     */
    private static View.OnClickListener mClickListener;
    private View.OnClickListener mOwnClickListener;
    private static final String INDEX_KEY = "INDEX";
    /**
     * Number of guide pages, used both for the adapter count and for the indicator.
     */
    private static final int PAGE_COUNT = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        super.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.new_feature_activity);

        Intent intent = getIntent();
        if (intent != null) {
            isFromLoadingActivity = intent.getBooleanExtra("IS_FROM_LOADING_ACTIVITY", false);
            mIsFromHelp = intent.getBooleanExtra("IS_FROM_ABOUT", false);
            isFromNotification = intent.getBooleanExtra("is_from_notification", false);
        }

        mPageAdapter = new PageAdapter(this.getSupportFragmentManager());
        mViewPager = (ViewPager)findViewById(R.id.pager);
        mViewPager.setAdapter(mPageAdapter);
        mPageIndicator = (PageIndicatorsView) findViewById(R.id.page_indicator);
        mPageIndicator.setItemCount(PAGE_COUNT);

        setListener();
        CActivityManager.getInstance().addActivity(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        CActivityManager.getInstance().removeActivity(this);
        if (mClickListener == mOwnClickListener) {
            mClickListener = null;
        }
    }

    /**
     * Passes the notification flag on to country selection and finishes this screen.
     */
    private void gotoSelectCountryActivity(boolean isFromNotification) {
        Intent intent = new Intent();
        intent.setClass(this, SelectCountryActivity.class);
        intent.putExtra("is_from_notification", isFromNotification);
        this.startActivity(intent);
        finish();
    }

    private void setListener() {
        mViewPager.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                mPageIndicator.setSelectIndex(position);
            }
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }
        });
        mClickListener = mOwnClickListener = new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //重置安装和更新状态
                CustomApplication.getInstance().getAppInfoControl().setIsUpdate(false);
                CustomApplication.getInstance().getAppInfoControl().setIsInstall(false);
                // Only the startup path goes on to login. When the screen was opened from anywhere
                // else, skip just closes it.
                if(isFromLoadingActivity) {
                    // If a country is already chosen, login goes ahead. The alarm tab opens for
                    // notification launches and live view otherwise.
                    if(HikOnlineBusiness.getInstance().isCountrySelected()){
                        LoginAppControl.getInstance().loginApp(NewFeatureActivity.this, isFromNotification ? BaseFragment.ALARM_FRAGMENT : BaseFragment.LIVEVIEW_FRAGMENT);
                    }
                    else {
                        // With no country selected, HIK_ONLINE_DDNS must pick a country first and
                        // NO_DDNS logs in directly. Any other DDNS type throws a RuntimeException.
                        switch (ModuleConstant.DDNS_TYPE) {
                        case HIK_ONLINE_DDNS:
                            gotoSelectCountryActivity(isFromNotification);
                            break;
                        case NO_DDNS:
                            LoginAppControl.getInstance().loginApp(NewFeatureActivity.this, isFromNotification ? BaseFragment.ALARM_FRAGMENT : BaseFragment.LIVEVIEW_FRAGMENT);
                            break;
                        default:
                            throw new RuntimeException("选择国家流程不正确");
                        }
                    }
                } else {
                    finish();
                }
            }
        };
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back clears the process-running flag unless the screen was opened from about, so the
        // next launch counts as a cold start. The event still goes to the default handling.
        if (KeyEvent.KEYCODE_BACK == keyCode && !mIsFromHelp) {
            CustomApplication.getInstance().getAppInfoControl().setProcessRunning(false);
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * One guide page. Its index comes from the arguments bundle under INDEX_KEY and defaults to 0
     * when there are no arguments.
     */
    public static class GuideFragment extends Fragment {

        private int mPageIndex;

        public static GuideFragment getInstance(int position) {
            GuideFragment pf = new GuideFragment();
            Bundle bundle = new Bundle();
            bundle.putInt(INDEX_KEY, position);
            pf.setArguments(bundle);
            return pf;
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            mPageIndex = (getArguments() != null) ? getArguments().getInt(INDEX_KEY) : 0;
        }

        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            View contentView = inflater.inflate(R.layout.new_feature_page_content_layout, container, false);
            LinearLayout backgroundLayout;
            TextView mainTextView;
            TextView subTextView;
            ImageView centerImageView;
            Button skipButton;
            backgroundLayout = (LinearLayout) contentView.findViewById(R.id.back_ground);
            mainTextView = (TextView) contentView.findViewById(R.id.newfeature_main_textview);
            subTextView = (TextView) contentView.findViewById(R.id.newfeature_sub_textview);
            centerImageView = (ImageView) contentView.findViewById(R.id.newfeature_center_imageview);
            skipButton = (Button) contentView.findViewById(R.id.newfeature_skip_button);
            // Only the first page shows the skip button and attaches the shared listener. Other
            // pages hide the button but keep its space.
            if (mPageIndex != 0) {
                skipButton.setVisibility(View.INVISIBLE);
            } else {
                skipButton.setVisibility(View.VISIBLE);
                skipButton.setOnClickListener(mClickListener);
            }
            // Text and image are set only for page 0. Any other page keeps what the layout
            // defines.
            if ((mPageIndex == 0)) {
                mainTextView.setText(R.string.kIntroductionQRCodeDescription1);
                subTextView.setText(R.string.kIntroductionQRCodeDescription2);
                centerImageView.setImageResource(R.mipmap.guide_picture_4_4_1);
            }
            return contentView;
        }

    }

    /**
     * Builds each page on request through GuideFragment.getInstance, with the count fixed at
     * PAGE_COUNT.
     */
    private class PageAdapter extends FragmentPagerAdapter {

        public PageAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return GuideFragment.getInstance(position);
        }

        @Override
        public int getCount() {
            return PAGE_COUNT;
        }

    }
}
