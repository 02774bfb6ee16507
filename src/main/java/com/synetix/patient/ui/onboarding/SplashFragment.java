/*
 * Shows the splash layout, then asks the host OnboardingActivity to show OverviewFragment once the
 * fragment has stayed resumed for 1750 ms. onViewCreated creates the handler, onResume posts the
 * delayed message and onPause removes it. Leaving early therefore cancels the switch, and
 * returning restarts the full delay.
 */
package com.synetix.patient.ui.onboarding;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.synetix.patient.R;
import com.synetix.patient.ui.common.BaseFragment;

import java.lang.ref.WeakReference;

public class SplashFragment extends BaseFragment {

    private static final int MSG_FINISH_SPLASH = 1;
    private static final int SPLASH_TIME_MS = 1750;

    private SplashHandler mHandler;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_splash, container, false);
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mHandler = new SplashHandler(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        mHandler.sendEmptyMessageDelayed(MSG_FINISH_SPLASH, SPLASH_TIME_MS);
    }

    @Override
    public void onPause() {
        super.onPause();
        mHandler.removeMessages(MSG_FINISH_SPLASH);
    }

    /**
     * Static, holding only a weak reference, so a pending message does not keep a destroyed
     * fragment reachable.
     */
    private static class SplashHandler extends Handler {
        private final WeakReference<SplashFragment> mWeakReference;

        public SplashHandler(SplashFragment fragment) {
            mWeakReference = new WeakReference<>(fragment);
        }

        @Override
        public void handleMessage(final Message msg) {
            SplashFragment fragment = mWeakReference.get();
            if (fragment != null) {
                // Acts only while the fragment is attached; the cast throws ClassCastException if
                // the host is not an OnboardingActivity.
                if (msg.what == MSG_FINISH_SPLASH && fragment.getActivity() != null) {
                    ((OnboardingActivity) fragment.getActivity()).showNextFragment(OverviewFragment.class.getName(), null);
                }
            }
        }
    }
}
