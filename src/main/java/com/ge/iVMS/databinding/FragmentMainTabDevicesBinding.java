/*
 * Binds the fragment_main_tab_devices layout, exposing its tab strip and ViewPager2 directly and
 * its two included sub-layouts as their own binding objects. inflate builds the view tree and
 * calls bind. bind finds each child under the root, wraps the included title bar and menu views
 * with TitleBarBinding.bind and ScanSelecterBinding.bind, and returns a binding whose root is cast
 * to ConstraintLayout. Lookups run in a fixed order, so a layout missing several IDs reports only
 * the first of them.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewpager2.widget.ViewPager2;

import com.ge.iVMS.R;
import com.google.android.material.tabs.TabLayout;

public final class FragmentMainTabDevicesBinding implements ViewBinding {

    @NonNull
    private final ConstraintLayout rootView;
    @NonNull
    public final TabLayout mainTabLayout;
    /**
     * Holds a nested binding, not a View, so the included title bar's children are reached through
     * this object.
     */
    @NonNull
    public final TitleBarBinding mainTabTitleBar;
    @NonNull
    public final ViewPager2 mainTabViewPager;
    @NonNull
    public final ScanSelecterBinding menuLayout;

    private FragmentMainTabDevicesBinding(@NonNull ConstraintLayout rootView,
            @NonNull TabLayout mainTabLayout, @NonNull TitleBarBinding mainTabTitleBar,
            @NonNull ViewPager2 mainTabViewPager, @NonNull ScanSelecterBinding menuLayout) {
        this.rootView = rootView;
        this.mainTabLayout = mainTabLayout;
        this.mainTabTitleBar = mainTabTitleBar;
        this.mainTabViewPager = mainTabViewPager;
        this.menuLayout = menuLayout;
    }

    @Override
    @NonNull
    public ConstraintLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static FragmentMainTabDevicesBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static FragmentMainTabDevicesBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // The parent supplies layout params only, and attaching happens below. attachToParent true
        // requires a non-null parent.
        View root = inflater.inflate(R.layout.fragment_main_tab_devices, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    @NonNull
    public static FragmentMainTabDevicesBinding bind(@NonNull View rootView) {
        // Stops at the first missing view and reports its ID below.
        int id;
        missingId: {
            id = R.id.main_tab_layout;
            TabLayout mainTabLayout = rootView.findViewById(id);
            if (mainTabLayout == null) {
                break missingId;
            }

            id = R.id.main_tab_title_bar;
            View mainTabTitleBar = rootView.findViewById(id);
            if (mainTabTitleBar == null) {
                break missingId;
            }
            // The found view is passed to the nested binding's bind, and only that wrapper is
            // kept, not the raw View.
            TitleBarBinding binding_mainTabTitleBar = TitleBarBinding.bind(mainTabTitleBar);

            id = R.id.main_tab_view_pager;
            ViewPager2 mainTabViewPager = rootView.findViewById(id);
            if (mainTabViewPager == null) {
                break missingId;
            }

            id = R.id.menu_layout;
            View menuLayout = rootView.findViewById(id);
            if (menuLayout == null) {
                break missingId;
            }
            // The menu include follows the same pattern: only the ScanSelecterBinding wrapper is
            // stored.
            ScanSelecterBinding binding_menuLayout = ScanSelecterBinding.bind(menuLayout);

            return new FragmentMainTabDevicesBinding((ConstraintLayout) rootView, mainTabLayout,
                    binding_mainTabTitleBar, mainTabViewPager, binding_menuLayout);
        }
        // id still holds the last ID tried, which is the one that came back null. For example, if
        // main_tab_view_pager is absent, the message names it even though the two earlier lookups
        // succeeded.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
