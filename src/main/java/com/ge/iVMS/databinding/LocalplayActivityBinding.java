/*
 * Holds typed references to the views of the localplay_activity layout so callers can reach them
 * without their own lookups. Both inflate overloads end in bind, and bind can also take a tree
 * that was inflated elsewhere. bind looks up each required child by ID and builds an instance only
 * when all of them are found. Every field is final, so one binding refers to one view tree for its
 * whole life.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.CustomSurfaceView;

/**
 * Class for binding view with variable.
 *
 * @see android.view.LayoutInflater
 * @see android.view.View
 * @see android.view.ViewGroup
 */
public final class LocalplayActivityBinding implements ViewBinding {
    /**
     * Top of the tree, returned by getRoot; bind casts it to RelativeLayout, so a root of another
     * type throws ClassCastException there.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView localplayBackBtn;

    @NonNull
    public final ImageView localplayCaptureBtn;

    @NonNull
    public final ImageView localplayEnlargeBtn;

    @NonNull
    public final ImageView localplayFlashImageview;

    @NonNull
    public final RelativeLayout localplayNavigationbarLayout;

    @NonNull
    public final TextView localplayNavigationbarTitle;

    @NonNull
    public final ImageView localplayPlayPauseBtn;

    @NonNull
    public final TextView localplayPlayedTimeTextview;

    @NonNull
    public final RelativeLayout localplayPlaywindowLayout;

    @NonNull
    public final LinearLayout localplayProgressLayout;

    @NonNull
    public final SeekBar localplayProgressSeekbar;

    /**
     * Not found by ID: bind assigns the root view itself here, so this field and getRoot return
     * the same object.
     */
    @NonNull
    public final RelativeLayout localplayRootLayout;

    @NonNull
    public final ImageView localplaySoundBtn;

    @NonNull
    public final ImageView localplayStartplaybtn;

    /**
     * Typed as the project's CustomSurfaceView; a view of another class under this ID makes the
     * assignment in bind throw ClassCastException instead of the missing-view error.
     */
    @NonNull
    public final CustomSurfaceView localplaySurfaceview;

    @NonNull
    public final LinearLayout localplayToolbarBlankLayoutLeft;

    @NonNull
    public final LinearLayout localplayToolbarBlankLayoutRight;

    @NonNull
    public final LinearLayout localplayToolbarLayout;

    @NonNull
    public final TextView localplayTotalTimeTextview;

    /**
     * Private, so instances come only from bind; it stores each argument unchanged and does no
     * checks of its own, relying on bind to have rejected missing views.
     */
    private LocalplayActivityBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView localplayBackBtn, @NonNull ImageView localplayCaptureBtn,
            @NonNull ImageView localplayEnlargeBtn, @NonNull ImageView localplayFlashImageview,
            @NonNull RelativeLayout localplayNavigationbarLayout,
            @NonNull TextView localplayNavigationbarTitle, @NonNull ImageView localplayPlayPauseBtn,
            @NonNull TextView localplayPlayedTimeTextview,
            @NonNull RelativeLayout localplayPlaywindowLayout,
            @NonNull LinearLayout localplayProgressLayout, @NonNull SeekBar localplayProgressSeekbar,
            @NonNull RelativeLayout localplayRootLayout, @NonNull ImageView localplaySoundBtn,
            @NonNull ImageView localplayStartplaybtn, @NonNull CustomSurfaceView localplaySurfaceview,
            @NonNull LinearLayout localplayToolbarBlankLayoutLeft,
            @NonNull LinearLayout localplayToolbarBlankLayoutRight,
            @NonNull LinearLayout localplayToolbarLayout,
            @NonNull TextView localplayTotalTimeTextview) {
        this.rootView = rootView;
        this.localplayBackBtn = localplayBackBtn;
        this.localplayCaptureBtn = localplayCaptureBtn;
        this.localplayEnlargeBtn = localplayEnlargeBtn;
        this.localplayFlashImageview = localplayFlashImageview;
        this.localplayNavigationbarLayout = localplayNavigationbarLayout;
        this.localplayNavigationbarTitle = localplayNavigationbarTitle;
        this.localplayPlayPauseBtn = localplayPlayPauseBtn;
        this.localplayPlayedTimeTextview = localplayPlayedTimeTextview;
        this.localplayPlaywindowLayout = localplayPlaywindowLayout;
        this.localplayProgressLayout = localplayProgressLayout;
        this.localplayProgressSeekbar = localplayProgressSeekbar;
        this.localplayRootLayout = localplayRootLayout;
        this.localplaySoundBtn = localplaySoundBtn;
        this.localplayStartplaybtn = localplayStartplaybtn;
        this.localplaySurfaceview = localplaySurfaceview;
        this.localplayToolbarBlankLayoutLeft = localplayToolbarBlankLayoutLeft;
        this.localplayToolbarBlankLayoutRight = localplayToolbarBlankLayoutRight;
        this.localplayToolbarLayout = localplayToolbarLayout;
        this.localplayTotalTimeTextview = localplayTotalTimeTextview;
    }

    /**
     * Narrows the View return type of ViewBinding.getRoot to RelativeLayout, so callers get the
     * layout type without a cast.
     */
    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    /**
     * Same as inflate(inflater, null, false): with no parent, the root's layout parameters from
     * the XML are not applied and nothing is attached.
     */
    @NonNull
    public static LocalplayActivityBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    /**
     * The parent is handed to the inflater so the root gets layout parameters suited to it,
     * whether or not it is attached; attachToParent true needs a non-null parent, since addView is
     * called on it.
     */
    @NonNull
    public static LocalplayActivityBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // With attachToRoot false the inflater returns the layout's own top view rather than the
        // parent, which is the view bind must receive.
        View root = inflater.inflate(R.layout.localplay_activity, parent, false);
        // Attachment happens here, as the parent's last child, before bind runs, so a bind failure
        // leaves the new tree already added.
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Checks children in the order below, which follows the field names alphabetically, and stops
     * at the first one findViewById cannot find in this tree; that ID is reported even if later
     * ones are missing too, so a returned binding has no null field.
     */
    @NonNull
    public static LocalplayActivityBinding bind(@NonNull View rootView) {
        // A missing view leaves the block and is reported below by its ID.
        int id;
        // id is set before each lookup so that after a break it still holds the ID that failed.
        missingId: {
            id = R.id.localplay_back_btn;
            ImageView localplayBackBtn = rootView.findViewById(id);
            if (localplayBackBtn == null) {
                break missingId;
            }

            id = R.id.localplay_capture_btn;
            ImageView localplayCaptureBtn = rootView.findViewById(id);
            if (localplayCaptureBtn == null) {
                break missingId;
            }

            id = R.id.localplay_enlarge_btn;
            ImageView localplayEnlargeBtn = rootView.findViewById(id);
            if (localplayEnlargeBtn == null) {
                break missingId;
            }

            id = R.id.localplay_flash_imageview;
            ImageView localplayFlashImageview = rootView.findViewById(id);
            if (localplayFlashImageview == null) {
                break missingId;
            }

            id = R.id.localplay_navigationbar_layout;
            RelativeLayout localplayNavigationbarLayout = rootView.findViewById(id);
            if (localplayNavigationbarLayout == null) {
                break missingId;
            }

            id = R.id.localplay_navigationbar_title;
            TextView localplayNavigationbarTitle = rootView.findViewById(id);
            if (localplayNavigationbarTitle == null) {
                break missingId;
            }

            id = R.id.localplay_play_pause_btn;
            ImageView localplayPlayPauseBtn = rootView.findViewById(id);
            if (localplayPlayPauseBtn == null) {
                break missingId;
            }

            id = R.id.localplay_played_time_textview;
            TextView localplayPlayedTimeTextview = rootView.findViewById(id);
            if (localplayPlayedTimeTextview == null) {
                break missingId;
            }

            id = R.id.localplay_playwindow_layout;
            RelativeLayout localplayPlaywindowLayout = rootView.findViewById(id);
            if (localplayPlaywindowLayout == null) {
                break missingId;
            }

            id = R.id.localplay_progress_layout;
            LinearLayout localplayProgressLayout = rootView.findViewById(id);
            if (localplayProgressLayout == null) {
                break missingId;
            }

            id = R.id.localplay_progress_seekbar;
            SeekBar localplayProgressSeekbar = rootView.findViewById(id);
            if (localplayProgressSeekbar == null) {
                break missingId;
            }

            // The root is reused rather than searched for; this cast throws ClassCastException if
            // the top view is not a RelativeLayout, before the remaining lookups run.
            RelativeLayout localplayRootLayout = (RelativeLayout) rootView;

            id = R.id.localplay_sound_btn;
            ImageView localplaySoundBtn = rootView.findViewById(id);
            if (localplaySoundBtn == null) {
                break missingId;
            }

            id = R.id.localplay_startplaybtn;
            ImageView localplayStartplaybtn = rootView.findViewById(id);
            if (localplayStartplaybtn == null) {
                break missingId;
            }

            id = R.id.localplay_surfaceview;
            CustomSurfaceView localplaySurfaceview = rootView.findViewById(id);
            if (localplaySurfaceview == null) {
                break missingId;
            }

            id = R.id.localplay_toolbar_blank_layout_left;
            LinearLayout localplayToolbarBlankLayoutLeft = rootView.findViewById(id);
            if (localplayToolbarBlankLayoutLeft == null) {
                break missingId;
            }

            id = R.id.localplay_toolbar_blank_layout_right;
            LinearLayout localplayToolbarBlankLayoutRight = rootView.findViewById(id);
            if (localplayToolbarBlankLayoutRight == null) {
                break missingId;
            }

            id = R.id.localplay_toolbar_layout;
            LinearLayout localplayToolbarLayout = rootView.findViewById(id);
            if (localplayToolbarLayout == null) {
                break missingId;
            }

            id = R.id.localplay_total_time_textview;
            TextView localplayTotalTimeTextview = rootView.findViewById(id);
            if (localplayTotalTimeTextview == null) {
                break missingId;
            }

            // Reached only when every lookup succeeded; rootView goes in both as the private root
            // and, through localplayRootLayout, as a public field.
            return new LocalplayActivityBinding((RelativeLayout) rootView, localplayBackBtn,
                    localplayCaptureBtn, localplayEnlargeBtn, localplayFlashImageview,
                    localplayNavigationbarLayout, localplayNavigationbarTitle, localplayPlayPauseBtn,
                    localplayPlayedTimeTextview, localplayPlaywindowLayout, localplayProgressLayout,
                    localplayProgressSeekbar, localplayRootLayout, localplaySoundBtn,
                    localplayStartplaybtn, localplaySurfaceview, localplayToolbarBlankLayoutLeft,
                    localplayToolbarBlankLayoutRight, localplayToolbarLayout,
                    localplayTotalTimeTextview);
        }
        // Runs only after a break; getResourceName turns the numeric ID into its full
        // package:type/entry name so the message names the view.
        String missingId = rootView.getResources().getResourceName(id);
        // Being unchecked, this exception also passes out of both inflate overloads to their
        // callers.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
