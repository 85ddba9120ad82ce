/*
 * Gives typed access to the icon, marquee title and unread-count indicator of one menu_list_item
 * entry. Both inflate overloads end in bind, which finds the three children by ID and builds an
 * instance only when every one exists. bind can also be called directly on an entry that is
 * already inflated.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.AlwaysMarqueeTextView;
import com.ge.iVMS.ui.component.NumberIndicatorsView;

/**
 * Class for binding view with variable.
 *
 * @see android.view.LayoutInflater
 * @see android.view.View
 * @see android.view.ViewGroup
 */
public final class MenuListItemBinding implements ViewBinding {
    /**
     * Cast to RelativeLayout only in the constructor call, after all three lookups succeed, so a
     * root of another type passes the lookups and then throws ClassCastException.
     */
    @NonNull
    private final RelativeLayout rootView;

    @NonNull
    public final ImageView menuItemIcon;

    @NonNull
    public final AlwaysMarqueeTextView menuItemTitle;

    /**
     * Typed as the project's NumberIndicatorsView; a view of another class under this ID makes the
     * assignment in bind throw ClassCastException.
     */
    @NonNull
    public final NumberIndicatorsView menuListShowUnreadMessageView;

    private MenuListItemBinding(@NonNull RelativeLayout rootView,
            @NonNull ImageView menuItemIcon, @NonNull AlwaysMarqueeTextView menuItemTitle,
            @NonNull NumberIndicatorsView menuListShowUnreadMessageView) {
        this.rootView = rootView;
        this.menuItemIcon = menuItemIcon;
        this.menuItemTitle = menuItemTitle;
        this.menuListShowUnreadMessageView = menuListShowUnreadMessageView;
    }

    @Override
    @NonNull
    public RelativeLayout getRoot() {
        return rootView;
    }

    @NonNull
    public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater) {
        return inflate(inflater, null, false);
    }

    @NonNull
    public static MenuListItemBinding inflate(@NonNull LayoutInflater inflater,
            @Nullable ViewGroup parent, boolean attachToParent) {
        // Inflated with attachToRoot false so the entry's own root is returned; when
        // attachToParent is true it is added to parent before binding, which needs parent to be
        // non-null.
        View root = inflater.inflate(R.layout.menu_list_item, parent, false);
        if (attachToParent) {
            parent.addView(root);
        }
        return bind(root);
    }

    /**
     * Looks up menu_item_icon, menu_item_title and menu_list_show_unread_message_view in that
     * order; if the first two are both absent, the error names menu_item_icon because it is
     * checked first.
     */
    @NonNull
    public static MenuListItemBinding bind(@NonNull View rootView) {
        // A missing view leaves the block and is reported below by its ID.
        int id;
        // Each lookup sets id before searching, so a break leaves the ID that failed for the
        // message below.
        missingId: {
            id = R.id.menu_item_icon;
            ImageView menuItemIcon = rootView.findViewById(id);
            if (menuItemIcon == null) {
                break missingId;
            }

            id = R.id.menu_item_title;
            AlwaysMarqueeTextView menuItemTitle = rootView.findViewById(id);
            if (menuItemTitle == null) {
                break missingId;
            }

            id = R.id.menu_list_show_unread_message_view;
            NumberIndicatorsView menuListShowUnreadMessageView = rootView.findViewById(id);
            if (menuListShowUnreadMessageView == null) {
                break missingId;
            }

            // Reached only when all three were found; rootView is cast here, not before the
            // lookups.
            return new MenuListItemBinding((RelativeLayout) rootView, menuItemIcon, menuItemTitle,
                    menuListShowUnreadMessageView);
        }
        // Runs only after a break; the full resource name, not the number, goes into the unchecked
        // exception, which also passes out through inflate.
        String missingId = rootView.getResources().getResourceName(id);
        throw new NullPointerException("Missing required view with ID: ".concat(missingId));
    }
}
