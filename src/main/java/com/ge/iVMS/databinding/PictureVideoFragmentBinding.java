/*
 * Gives typed access to the views of the picture_video_fragment layout, whose root is a
 * RelativeLayout. inflate creates the tree and forwards its root to bind, which resolves eight
 * views by ID in sequence and only then constructs the binding. The fields are final and set once,
 * so a binding stays tied to the tree it was created from. Any ID that cannot be found aborts
 * binding with a NullPointerException carrying that ID's resource name.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ExpandableListView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;

public final class PictureVideoFragmentBinding implements ViewBinding {
  /**
   * Returned by getRoot. The cast in bind requires the layout's top element to be a
   * RelativeLayout.
   */
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ImageView imageRightButton;

  @NonNull
  public final ExpandableListView imagesListview;

  @NonNull
  public final ImageView imagesManagerDeleteBtn;

  @NonNull
  public final ImageView imagesManagerShareBtn;

  @NonNull
  public final TextView imagesNoImagesTextview;

  @NonNull
  public final RelativeLayout imagesTitle;

  @NonNull
  public final TextView imagesTitleTextview;

  @NonNull
  public final LinearLayout imagesToolbarLayout;

  /**
   * Reachable only through bind, which passes a non-null reference for every parameter.
   */
  private PictureVideoFragmentBinding(@NonNull RelativeLayout rootView,
      @NonNull ImageView imageRightButton, @NonNull ExpandableListView imagesListview,
      @NonNull ImageView imagesManagerDeleteBtn, @NonNull ImageView imagesManagerShareBtn,
      @NonNull TextView imagesNoImagesTextview, @NonNull RelativeLayout imagesTitle,
      @NonNull TextView imagesTitleTextview, @NonNull LinearLayout imagesToolbarLayout) {
    this.rootView = rootView;
    this.imageRightButton = imageRightButton;
    this.imagesListview = imagesListview;
    this.imagesManagerDeleteBtn = imagesManagerDeleteBtn;
    this.imagesManagerShareBtn = imagesManagerShareBtn;
    this.imagesNoImagesTextview = imagesNoImagesTextview;
    this.imagesTitle = imagesTitle;
    this.imagesTitleTextview = imagesTitleTextview;
    this.imagesToolbarLayout = imagesToolbarLayout;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PictureVideoFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    // With no parent, the root is inflated without parent-derived LayoutParams and is left for the
    // caller to add.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PictureVideoFragmentBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The parent is given only so the inflater can build LayoutParams for the root. Attaching
    // happens separately below, so bind always receives the new root itself rather than the
    // parent.
    View root = inflater.inflate(R.layout.picture_video_fragment, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PictureVideoFragmentBinding bind(@NonNull View rootView) {
    // Tracks which ID is being resolved, so that after a break out of the labeled block it still
    // identifies the view that was missing.
    int id;
    missingId: {
      // Each lookup runs only if the previous one succeeded. If image_right_button is found but
      // images_listview is not, id is left at images_listview and the remaining six views are
      // never searched.
      id = R.id.image_right_button;
      ImageView imageRightButton = rootView.findViewById(id);
      if (imageRightButton == null) {
        break missingId;
      }

      id = R.id.images_listview;
      ExpandableListView imagesListview = rootView.findViewById(id);
      if (imagesListview == null) {
        break missingId;
      }

      id = R.id.images_manager_delete_btn;
      ImageView imagesManagerDeleteBtn = rootView.findViewById(id);
      if (imagesManagerDeleteBtn == null) {
        break missingId;
      }

      id = R.id.images_manager_share_btn;
      ImageView imagesManagerShareBtn = rootView.findViewById(id);
      if (imagesManagerShareBtn == null) {
        break missingId;
      }

      id = R.id.images_no_images_textview;
      TextView imagesNoImagesTextview = rootView.findViewById(id);
      if (imagesNoImagesTextview == null) {
        break missingId;
      }

      id = R.id.images_title;
      RelativeLayout imagesTitle = rootView.findViewById(id);
      if (imagesTitle == null) {
        break missingId;
      }

      id = R.id.images_title_textview;
      TextView imagesTitleTextview = rootView.findViewById(id);
      if (imagesTitleTextview == null) {
        break missingId;
      }

      id = R.id.images_toolbar_layout;
      LinearLayout imagesToolbarLayout = rootView.findViewById(id);
      if (imagesToolbarLayout == null) {
        break missingId;
      }

      // Reached only after all eight lookups succeed. The root cast throws ClassCastException if
      // the top element is not a RelativeLayout.
      return new PictureVideoFragmentBinding((RelativeLayout) rootView, imageRightButton,
          imagesListview, imagesManagerDeleteBtn, imagesManagerShareBtn, imagesNoImagesTextview,
          imagesTitle, imagesTitleTextview, imagesToolbarLayout);
    }
    // Converts the numeric ID left in id into its resource name, so the exception message
    // identifies the absent view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
