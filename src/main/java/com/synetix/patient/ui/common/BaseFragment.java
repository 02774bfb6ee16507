/*
 * Plain Fragment subclass with only an empty public constructor.
 */
package com.synetix.patient.ui.common;

import androidx.fragment.app.Fragment;

public class BaseFragment extends Fragment {
    public BaseFragment() {

    }
}
