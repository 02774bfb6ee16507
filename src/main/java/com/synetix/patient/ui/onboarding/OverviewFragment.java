/*
 * Tutorial of swipeable cards, shown first during onboarding and again when replayed from About.
 * The adapter builds each card from parallel title and content string arrays plus a fixed list of
 * four images, and the indicator follows the pager. A page-change listener reports each settled
 * page to analytics. The get-started button, hidden in the replay case, moves the host
 * OnboardingActivity on to NameEntryFragment.
 */
package com.synetix.patient.ui.onboarding;

import android.content.Context;
import android.content.res.Resources;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.Nullable;
import androidx.appcompat.app.AlertDialog;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import butterknife.ButterKnife;

import com.synetix.patient.R;
import com.synetix.patient.analytics.UvaAnalytics;
import com.synetix.patient.ui.common.BaseFragment;
import com.synetix.patient.util.Constants;
import com.viewpagerindicator.IconPageIndicator;
import com.viewpagerindicator.IconPagerAdapter;

public class OverviewFragment extends BaseFragment {
    ViewPager mPager;
    IconPageIndicator mIndicator;
    TextView mGetStartedButton;

    /**
     * The flag travels in the arguments Bundle so it survives the fragment being recreated; true
     * hides the get-started button.
     */
    public static OverviewFragment newInstance(final boolean fromAboutActivity) {
        final OverviewFragment fragment = new OverviewFragment();
        final Bundle args = new Bundle();
        args.putBoolean(Constants.ABOUT_SHOW_ONBOARDING, fromAboutActivity);
        fragment.setArguments(args);
        return fragment;
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_overview, container, false);
        ButterKnife.bind(this, view);
        return view;
    }

    @Override
    public void onViewCreated(View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Missing arguments count as the onboarding case, so the button stays visible.
        if (getArguments() != null && getArguments().getBoolean(Constants.ABOUT_SHOW_ONBOARDING)){
            mGetStartedButton.setVisibility(View.GONE);
        }
        mPager.setAdapter(new OverviewAdapter(getActivity()));
        // Two pages on each side of the current one are kept alive, and the negative page margin
        // makes adjacent cards overlap by that margin.
        mPager.setOffscreenPageLimit(2);
        mPager.setPageMargin(-getResources().getDimensionPixelSize(R.dimen.onboarding_swipeable_card_margin));
        mIndicator.setViewPager(mPager);

        // Analytics
        mPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            // lastPosition starts at 0 to match the initial report below, so settling on the first
            // page without leaving it sends nothing.
            int lastPosition;
            int pagePosition;

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                pagePosition = position;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                super.onPageScrollStateChanged(state);
                // A page is reported only once scrolling settles, and only when it differs from
                // the last page reported. For example, a drag from page 1 that snaps back to 1
                // sends nothing, while settling on 2 sends 2.
                if (state == ViewPager.SCROLL_STATE_IDLE && lastPosition != pagePosition){
                    lastPosition = pagePosition;
                    UvaAnalytics.Helper.trackTutorialPage(lastPosition);
                }
            }
        });

        if (mPager != null) {
            // The first page is reported each time the view is created, because the listener only
            // reports changes.
            UvaAnalytics.Helper.trackTutorialPage(0);
        }
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        ButterKnife.unbind(this);
    }

    /**
     * Called from the get-started button's listener; the host must be an OnboardingActivity.
     */
    void getStartedClicked() {
        ((OnboardingActivity) getActivity()).showNextFragment(NameEntryFragment.class.getName(), null);
    }

    /**
     * The card count comes from the titles array, while content and the four-entry image array are
     * indexed by the same position. Both must therefore have at least as many entries as there are
     * titles.
     */
    private static class OverviewAdapter extends PagerAdapter implements IconPagerAdapter {
        private final LayoutInflater mInflater;
        String[] mTitles;
        String[] mContent;
        int[] mImages;
        private Context mContext;

        public OverviewAdapter(Context context) {
            mContext = context;
            mInflater = LayoutInflater.from(context);

            Resources res = context.getResources();
            mTitles = res.getStringArray(R.array.overview_titles);
            mContent = res.getStringArray(R.array.overview_content);
            mImages = new int[]{
                    R.drawable.img_onboarding_1,
                    R.drawable.img_onboarding_2,
                    R.drawable.img_onboarding_3,
                    R.drawable.img_onboarding_4
            };
        }

        @Override
        public CharSequence getPageTitle(int position) {
            return mTitles[position];
        }

        @Override
        public int getCount() {
            return mTitles.length;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View view = mInflater.inflate(R.layout.onboarding_overview_card, container, false);

            TextView title = view.findViewById(R.id.overview_card_title);
            title.setText(mTitles[position]);

            TextView text = view.findViewById(R.id.overview_card_text);
            text.setText(mContent[position]);

            ImageView image = view.findViewById(R.id.overview_card_image);
            image.setImageDrawable(mContext.getResources().getDrawable(mImages[position]));

            // Only the third card (position 2) shows the icon, which opens a dialog when tapped;
            // other cards hide it and clear its listener.
            if (position == 2) {
                View iconView = view.findViewById(R.id.overview_card_icon);
                iconView.setVisibility(View.VISIBLE);
                iconView.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Show dialog
                        AlertDialog.Builder dialog = new AlertDialog.Builder(mContext)
                                .setMessage(R.string.wifi_dialog)
                                .setPositiveButton(android.R.string.ok, null);
                        dialog.create().show();
                    }
                });
            } else {
                View iconView = view.findViewById(R.id.overview_card_icon);
                iconView.setVisibility(View.INVISIBLE);
                iconView.setOnClickListener(null);
            }

            // The pager expects instantiateItem to add the view to the container itself and return
            // a key. The view serves as its own key, which isViewFromObject checks by identity.
            container.addView(view);
            return view;
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            // Removes the view this adapter added, using the key that instantiateItem returned.
            container.removeView((View) object);
        }

        @Override
        public int getIconResId(int index) {
            // Every page uses the same indicator icon.
            return R.drawable.page_indicator_icon;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }
    }
}
