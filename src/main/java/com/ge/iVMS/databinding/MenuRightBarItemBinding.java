/*
 * Holds eleven child views of one menu_right_bar_item entry: image views, two CheckBoxImageView
 * boxes, four AlwaysMarqueeTextView titles and two LinearLayout containers. Both inflate overloads
 * end in bind, which requires all eleven. A layout that lacks any of them cannot be bound with
 * this class. The root itself is reachable only through getRoot.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.CheckBoxImageView;
import com.ge.iVMS.ui.component.GroupArrowImageView;

/**
 * Class for binding view with variable.
 *
 * @see android.view.LayoutInflater
 * @see android.view.View
 * @see android.view.ViewGroup
 */
public final class MenuRightBarItemBinding implements ViewBinding {
    /**
     * Unlike the localplay and right-bar bindings, no public field points at the root, so getRoot
     * is the only way to reach it.
     */
    @NonNull
    private final LinearLayout rootView;

    /**
     * Typed as the project's GroupArrowImageView; a view of another class under the arrow ID makes
     * bind's assignment throw ClassCastException.
     */
    @NonNull
    public final GroupArrowImageView arrow;

    /**
     * checkbox and gridCheckbox share the CheckBoxImageView type but come from different IDs,
     * checkbox and grid_checkbox, so they are two distinct views.
     */
    @NonNull
    public final CheckBoxImageView checkbox;

    /**
     * grid and linear are both LinearLayout containers found by ID; neither is the root, which is
     * kept only in rootView.
     */
    @NonNull
    public final LinearLayout grid;

    @NonNull
    public final CheckBoxImageView gridCheckbox;

    @NonNull
    public final AlwaysMarqueeTextView gridMainTitle;

    @NonNull
    public final AlwaysMarqueeTextView gridSubTitle;

    @NonNull
    public final ImageView icon;

    @NonNull
    public final LinearLayout linear;

    @NonNull
    public final AlwaysMarqueeTextView mainTitle;

    @NonNull
    public final ImageView pictureThumbnail;

    @NonNull
    public final AlwaysMarqueeTextView subTitle;

    /**
     * Private and check-free; it stores each of the twelve arguments unchanged, relying on bind to
     * have found every view.
     */
    private MenuRightBarItemBinding(@NonNull LinearLayout rootView,
            @NonNull GroupArrowImageView arrow, @NonNull CheckBoxImageView checkbox,
            @NonNull LinearLayout grid, @NonNull CheckBoxImageView gridCheckbox,
            @NonNull AlwaysMarqueeTextView gridMainTitle,
            @NonNull AlwaysMarqueeTextView gridSubTitle, @NonNull ImageView icon,
            @NonNull LinearLayout linear, @NonNull AlwaysMarqueeTextView mainTitle,
            @NonNull ImageView pictureThumbnail, @NonNull AlwaysMarqueeTextView subTitle) {
        this.rootView = rootView;
        this.arrow = arrow;
        this.checkbox = checkbox;
        this.grid = grid;
        this.gridCheckbox = gridCheckbox;
        this.gridMainTitle = gridMainTitle;
        this.gridSubTitle = gridSubTitle;
        this.icon = icon;
        this.linear = linear;
        this.mainTitle = mainTitle;
        this.pictureThumbnail = pictureThumbnail;
        this.subTitle = subTitle;
    }

    @Override
    @NonNull
    public LinearLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuRightBarItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuRightBarItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // attachToRoot stays false so the entry's own root comes back; with attachToParent true it
        // is added to parent, which must then be non-null, before bind runs.
        View root = inflater.inflate(R.layout.menu_right_bar_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Finds the eleven children in alphabetical order by field name, arrow first and sub_title
     * last; for example, if both icon and main_title were absent, the error would name icon
     * because it is checked earlier.
     */
    @NonNull
    public static MenuRightBarItemBinding bind(@NonNull View rootView) {
        // A missing view leaves the block and is reported below by its ID.
        int id;
        // Each lookup sets id first, so a break carries the failed ID to the message below.
        missingId: {
            id = R.id.arrow;
            GroupArrowImageView arrow = rootView.findViewById(id);
            if (arrow == null) {
                break missingId;
            }

            id = R.id.checkbox;
            CheckBoxImageView checkbox = rootView.findViewById(id);
            if (checkbox == null) {
                break missingId;
            }

            id = R.id.grid;
            LinearLayout grid = rootView.findViewById(id);
            if (grid == null) {
                break missingId;
            }

            id = R.id.grid_checkbox;
            CheckBoxImageView gridCheckbox = rootView.findViewById(id);
            if (gridCheckbox == null) {
                break missingId;
            }

            id = R.id.grid_main_title;
            AlwaysMarqueeTextView gridMainTitle = rootView.findViewById(id);
            if (gridMainTitle == null) {
                break missingId;
            }

            id = R.id.grid_sub_title;
            AlwaysMarqueeTextView gridSubTitle = rootView.findViewById(id);
            if (gridSubTitle == null) {
                break missingId;
            }

            id = R.id.icon;
            ImageView icon = rootView.findViewById(id);
            if (icon == null) {
                break missingId;
            }

            id = R.id.linear;
            LinearLayout linear = rootView.findViewById(id);
            if (linear == null) {
                break missingId;
            }

            id = R.id.main_title;
            AlwaysMarqueeTextView mainTitle = rootView.findViewById(id);
            if (mainTitle == null) {
                break missingId;
            }

            id = R.id.picture_thumbnail;
            ImageView pictureThumbnail = rootView.findViewById(id);
            if (pictureThumbnail == null) {
                break missingId;
            }

            id = R.id.sub_title;
            AlwaysMarqueeTextView subTitle = rootView.findViewById(id);
            if (subTitle == null) {
                break missingId;
            }

            // The root is cast to LinearLayout only here, after all eleven lookups succeed, so a
            // root of another type throws ClassCastException at this point.
            return new MenuRightBarItemBinding((LinearLayout) rootView, arrow, checkbox, grid,
                    gridCheckbox, gridMainTitle, gridSubTitle, icon, linear, mainTitle,
                    pictureThumbnail, subTitle);
        }
        // Only reached by a break; getResourceName gives the full package:type/entry name for the
        // message.
        String missingId = rootView.getResources().getResourceName(id);
        // Unchecked, so it passes out through both inflate overloads to their callers as well.
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
