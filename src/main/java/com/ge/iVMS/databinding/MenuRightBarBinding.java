/*
 * Binds the menu_right_bar layout, which holds date and time wheel pickers, a tab button group, a
 * swipe-to-load list and an included header layout. Both inflate overloads end in bind, which
 * finds each child by ID in a fixed order and builds an instance only when all are present. The
 * view under playback_select_time_layout is not stored as a plain view. bind passes it to
 * PlaybackChannelListHeaderViewBinding.bind and keeps that binding, so the included layout's own
 * children are checked during the same call.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;

import com.aspsine.swipetoloadlayout.SwipeToLoadLayout;
import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.RefreshHeaderView;
import com.ge.iVMS.ui.component.tab.TabImageViewGroup;
import com.ge.iVMS.ui.component.wheel.WheelView;

/**
 * Class for binding view with variable.
 *
 * @see android.view.LayoutInflater
 * @see android.view.View
 * @see android.view.ViewGroup
 */
public final class MenuRightBarBinding implements ViewBinding {
    /**
     * Top of the tree; bind also stores it in menuRightBar, so both fields point at one
     * LinearLayout.
     */
    @NonNull
    private final LinearLayout rootView;

    @NonNull
    public final LinearLayout dateTimePickerLayout;

    @NonNull
    public final WheelView dayPickerView;

    @NonNull
    public final ImageView favoriteAddImageview;

    @NonNull
    public final WheelView hourPickerView;

    /**
     * Not found by ID: bind casts the root into this field.
     */
    @NonNull
    public final LinearLayout menuRightBar;

    @NonNull
    public final RelativeLayout menuRightStart;

    @NonNull
    public final ImageView menuRightSwitchLayoutBtn;

    @NonNull
    public final TabImageViewGroup menuRightTabBtnGroup;

    @NonNull
    public final WheelView minutePickerView;

    @NonNull
    public final WheelView monthPickerView;

    /**
     * A nested binding built from the view found under playback_select_time_layout, giving typed
     * access to that included layout's children through its own fields.
     */
    @NonNull
    public final PlaybackChannelListHeaderViewBinding playbackSelectTimeLayout;

    @NonNull
    public final AlwaysMarqueeTextView startPlayText;

    @NonNull
    public final RefreshHeaderView swipeRefreshHeader;

    /**
     * From the SwipeToLoadLayout library; like every child here it is cast on assignment in bind,
     * so another class under this ID throws ClassCastException.
     */
    @NonNull
    public final SwipeToLoadLayout swipeRefreshLayout;

    @NonNull
    public final RecyclerView swipeTarget;

    @NonNull
    public final WheelView yearPickerView;

    /**
     * Stores all seventeen arguments unchanged; private, so only bind creates instances, after it
     * has checked each view.
     */
    private MenuRightBarBinding(@NonNull LinearLayout rootView,
            @NonNull LinearLayout dateTimePickerLayout, @NonNull WheelView dayPickerView,
            @NonNull ImageView favoriteAddImageview, @NonNull WheelView hourPickerView,
            @NonNull LinearLayout menuRightBar, @NonNull RelativeLayout menuRightStart,
            @NonNull ImageView menuRightSwitchLayoutBtn,
            @NonNull TabImageViewGroup menuRightTabBtnGroup, @NonNull WheelView minutePickerView,
            @NonNull WheelView monthPickerView,
            @NonNull PlaybackChannelListHeaderViewBinding playbackSelectTimeLayout,
            @NonNull AlwaysMarqueeTextView startPlayText, @NonNull RefreshHeaderView swipeRefreshHeader,
            @NonNull SwipeToLoadLayout swipeRefreshLayout, @NonNull RecyclerView swipeTarget,
            @NonNull WheelView yearPickerView) {
        this.rootView = rootView;
        this.dateTimePickerLayout = dateTimePickerLayout;
        this.dayPickerView = dayPickerView;
        this.favoriteAddImageview = favoriteAddImageview;
        this.hourPickerView = hourPickerView;
        this.menuRightBar = menuRightBar;
        this.menuRightStart = menuRightStart;
        this.menuRightSwitchLayoutBtn = menuRightSwitchLayoutBtn;
        this.menuRightTabBtnGroup = menuRightTabBtnGroup;
        this.minutePickerView = minutePickerView;
        this.monthPickerView = monthPickerView;
        this.playbackSelectTimeLayout = playbackSelectTimeLayout;
        this.startPlayText = startPlayText;
        this.swipeRefreshHeader = swipeRefreshHeader;
        this.swipeRefreshLayout = swipeRefreshLayout;
        this.swipeTarget = swipeTarget;
        this.yearPickerView = yearPickerView;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuRightBarBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * attachToParent true needs a non-null parent, because addView is called on it.
     */
    @NonNull
    public static MenuRightBarBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the inflater returns this layout's root rather than the
        // parent; attachment, if asked for, is done by addView before binding.
        View root = inflater.inflate(R.layout.menu_right_bar, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Lookups run in alphabetical order of field name and the first missing one is reported. The
     * nested bind sits in the middle of that sequence, so a failure inside the included layout
     * leaves from that call before start_play_text and the later IDs are checked.
     */
    @NonNull
    public static MenuRightBarBinding bind(@NonNull View rootView) {
        // A missing view leaves the block and is reported below by its ID.
        int id;
        // id is set before each lookup so the ID of the failed one survives the break.
        missingId: {
            id = R.id.date_time_picker_layout;
            LinearLayout dateTimePickerLayout = rootView.findViewById(id);
            if (dateTimePickerLayout == null) {
                break missingId;
            }

            id = R.id.day_picker_view;
            WheelView dayPickerView = rootView.findViewById(id);
            if (dayPickerView == null) {
                break missingId;
            }

            id = R.id.favorite_add_imageview;
            ImageView favoriteAddImageview = rootView.findViewById(id);
            if (favoriteAddImageview == null) {
                break missingId;
            }

            id = R.id.hour_picker_view;
            WheelView hourPickerView = rootView.findViewById(id);
            if (hourPickerView == null) {
                break missingId;
            }

            // The root fills menuRightBar without a lookup; a root that is not a LinearLayout
            // throws ClassCastException here, after the first four children were already found.
            LinearLayout menuRightBar = (LinearLayout) rootView;

            id = R.id.menu_right_start;
            RelativeLayout menuRightStart = rootView.findViewById(id);
            if (menuRightStart == null) {
                break missingId;
            }

            id = R.id.menu_right_switch_layout_btn;
            ImageView menuRightSwitchLayoutBtn = rootView.findViewById(id);
            if (menuRightSwitchLayoutBtn == null) {
                break missingId;
            }

            id = R.id.menu_right_tab_btn_group;
            TabImageViewGroup menuRightTabBtnGroup = rootView.findViewById(id);
            if (menuRightTabBtnGroup == null) {
                break missingId;
            }

            id = R.id.minute_picker_view;
            WheelView minutePickerView = rootView.findViewById(id);
            if (minutePickerView == null) {
                break missingId;
            }

            id = R.id.month_picker_view;
            WheelView monthPickerView = rootView.findViewById(id);
            if (monthPickerView == null) {
                break missingId;
            }

            id = R.id.playback_select_time_layout;
            // Fetched as a plain View because only the nested binding built from it is kept.
            View playbackSelectTimeLayout = rootView.findViewById(id);
            if (playbackSelectTimeLayout == null) {
                break missingId;
            }
            // Any exception from the nested bind leaves this method at once and skips the
            // missing-ID report below.
            PlaybackChannelListHeaderViewBinding binding_playbackSelectTimeLayout = PlaybackChannelListHeaderViewBinding.bind(playbackSelectTimeLayout);

            id = R.id.start_play_text;
            AlwaysMarqueeTextView startPlayText = rootView.findViewById(id);
            if (startPlayText == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_header;
            RefreshHeaderView swipeRefreshHeader = rootView.findViewById(id);
            if (swipeRefreshHeader == null) {
                break missingId;
            }

            id = R.id.swipe_refresh_layout;
            SwipeToLoadLayout swipeRefreshLayout = rootView.findViewById(id);
            if (swipeRefreshLayout == null) {
                break missingId;
            }

            id = R.id.swipe_target;
            RecyclerView swipeTarget = rootView.findViewById(id);
            if (swipeTarget == null) {
                break missingId;
            }

            id = R.id.year_picker_view;
            WheelView yearPickerView = rootView.findViewById(id);
            if (yearPickerView == null) {
                break missingId;
            }

            // The nested binding, not the raw view, goes into playbackSelectTimeLayout; rootView
            // is cast again for the private root field.
            return new MenuRightBarBinding((LinearLayout) rootView, dateTimePickerLayout,
                    dayPickerView, favoriteAddImageview, hourPickerView, menuRightBar, menuRightStart,
                    menuRightSwitchLayoutBtn, menuRightTabBtnGroup, minutePickerView, monthPickerView,
                    binding_playbackSelectTimeLayout, startPlayText, swipeRefreshHeader,
                    swipeRefreshLayout, swipeTarget, yearPickerView);
        }
        // Reached only through a break, never after a nested bind failure, since that one exits by
        // exception.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
