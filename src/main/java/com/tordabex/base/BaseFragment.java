package com.tordabex.base;

import androidx.fragment.app.Fragment;

/**
 * Plain androidx Fragment base for fragments that build their own views.
 */
public class BaseFragment extends Fragment {
}
