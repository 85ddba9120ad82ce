/*
 * Binds the single_channel_layout layout, a LinearLayout root with a main area and a FrameLayout
 * on the right. bind finds the main area by ID and binds it in turn with
 * ChannelPopViewBinding.bind, storing that nested binding instead of a plain view, then finds the
 * right-hand FrameLayout. inflate builds the tree from the layout and passes its root to bind.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class SingleChannelLayoutBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  /**
   * A nested binding object, not a View; its views are reached through its own fields.
   */
  @NonNull
  public final ChannelPopViewBinding mainLayout;

  @NonNull
  public final FrameLayout rightLayout;

  private SingleChannelLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ChannelPopViewBinding mainLayout, @NonNull FrameLayout rightLayout) {
    this.rootView = rootView;
    this.mainLayout = mainLayout;
    this.rightLayout = rightLayout;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SingleChannelLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SingleChannelLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    View root = inflater.inflate(R.layout.single_channel_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SingleChannelLayoutBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    missingId: {
      id = R.id.main_layout;
      // Looked up as a plain View, because its concrete type is handled by the nested binding's
      // bind.
      View mainLayout = rootView.findViewById(id);
      if (mainLayout == null) {
        break missingId;
      }
      // Runs only after the null check, so the nested bind never receives null; any exception it
      // throws leaves this method uncaught, without this method's missing-view message.
      ChannelPopViewBinding binding_mainLayout = ChannelPopViewBinding.bind(mainLayout);

      // right_layout is searched only after the nested binding has been built, so a failure inside
      // main_layout is reported before a missing right_layout.
      id = R.id.right_layout;
      FrameLayout rightLayout = rootView.findViewById(id);
      if (rightLayout == null) {
        break missingId;
      }

      return new SingleChannelLayoutBinding((LinearLayout) rootView, binding_mainLayout,
          rightLayout);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
