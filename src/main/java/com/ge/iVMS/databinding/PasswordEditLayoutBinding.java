/*
 * Binds the password_edit_layout view tree to typed fields. inflate builds the tree from the
 * layout resource and hands its root to bind. bind looks up each of the eleven child views by ID
 * and passes them, with the root cast to LinearLayout, into the private constructor. Callers then
 * reach the widgets through the public final fields and the root through getRoot. Binding stops at
 * the first ID it cannot find and raises a NullPointerException naming that resource, so a partly
 * filled binding is never returned.
 */
package com.ge.iVMS.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TableRow;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.ge.iVMS.R;
import com.ge.iVMS.ui.component.ClearEditText;

public final class PasswordEditLayoutBinding implements ViewBinding {
  /**
   * Top of the inflated tree, held privately and exposed only through getRoot. bind casts whatever
   * view it is given to LinearLayout, so a root of another type fails with ClassCastException
   * before this is set.
   */
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ClearEditText confirmPasswordEdittext;

  @NonNull
  public final TableRow confirmPasswordTablerow;

  @NonNull
  public final ClearEditText newPasswordEdittext;

  @NonNull
  public final TableRow newPasswordTablerow;

  @NonNull
  public final View newPaswordUnderline;

  @NonNull
  public final ClearEditText oldPasswordEdittext;

  @NonNull
  public final TableRow oldPasswordTablerow;

  @NonNull
  public final View oldPaswordUnderline;

  @NonNull
  public final ClearEditText passwordEdittext;

  @NonNull
  public final TableRow passwordTablerow;

  @NonNull
  public final View passwordUnderline;

  /**
   * The constructor is private, so instances come only from bind, which has already checked every
   * argument for null. The constructor itself stores the references without checking them.
   */
  private PasswordEditLayoutBinding(@NonNull LinearLayout rootView,
      @NonNull ClearEditText confirmPasswordEdittext, @NonNull TableRow confirmPasswordTablerow,
      @NonNull ClearEditText newPasswordEdittext, @NonNull TableRow newPasswordTablerow,
      @NonNull View newPaswordUnderline, @NonNull ClearEditText oldPasswordEdittext,
      @NonNull TableRow oldPasswordTablerow, @NonNull View oldPaswordUnderline,
      @NonNull ClearEditText passwordEdittext, @NonNull TableRow passwordTablerow,
      @NonNull View passwordUnderline) {
    this.rootView = rootView;
    this.confirmPasswordEdittext = confirmPasswordEdittext;
    this.confirmPasswordTablerow = confirmPasswordTablerow;
    this.newPasswordEdittext = newPasswordEdittext;
    this.newPasswordTablerow = newPasswordTablerow;
    this.newPaswordUnderline = newPaswordUnderline;
    this.oldPasswordEdittext = oldPasswordEdittext;
    this.oldPasswordTablerow = oldPasswordTablerow;
    this.oldPaswordUnderline = oldPaswordUnderline;
    this.passwordEdittext = passwordEdittext;
    this.passwordTablerow = passwordTablerow;
    this.passwordUnderline = passwordUnderline;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PasswordEditLayoutBinding inflate(@NonNull LayoutInflater inflater) {
    // A null parent means the root is inflated detached, and its layout_ attributes are not turned
    // into LayoutParams until some container adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PasswordEditLayoutBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating against the parent with attach false lets the parent supply matching LayoutParams.
    // Attaching by hand just below keeps a single path through bind whether or not the view ends
    // up attached.
    View root = inflater.inflate(R.layout.password_edit_layout, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PasswordEditLayoutBinding bind(@NonNull View rootView) {
    // Holds the ID of the lookup in progress. When a lookup returns null, the break leaves the
    // labeled block with id still naming that view, and the code after the block reports it.
    int id;
    missingId: {
      // Lookups run in this fixed order and stop at the first miss, so only one ID is reported
      // even if several are absent. For example, if confirm_password_edittext is found but
      // confirm_password_tablerow is not, the exception names confirm_password_tablerow and the
      // later views are never searched.
      id = R.id.confirm_password_edittext;
      ClearEditText confirmPasswordEdittext = rootView.findViewById(id);
      if (confirmPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.confirm_password_tablerow;
      TableRow confirmPasswordTablerow = rootView.findViewById(id);
      if (confirmPasswordTablerow == null) {
        break missingId;
      }

      id = R.id.new_password_edittext;
      ClearEditText newPasswordEdittext = rootView.findViewById(id);
      if (newPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.new_password_tablerow;
      TableRow newPasswordTablerow = rootView.findViewById(id);
      if (newPasswordTablerow == null) {
        break missingId;
      }

      id = R.id.new_pasword_underline;
      View newPaswordUnderline = rootView.findViewById(id);
      if (newPaswordUnderline == null) {
        break missingId;
      }

      id = R.id.old_password_edittext;
      ClearEditText oldPasswordEdittext = rootView.findViewById(id);
      if (oldPasswordEdittext == null) {
        break missingId;
      }

      id = R.id.old_password_tablerow;
      TableRow oldPasswordTablerow = rootView.findViewById(id);
      if (oldPasswordTablerow == null) {
        break missingId;
      }

      id = R.id.old_pasword_underline;
      View oldPaswordUnderline = rootView.findViewById(id);
      if (oldPaswordUnderline == null) {
        break missingId;
      }

      id = R.id.password_edittext;
      ClearEditText passwordEdittext = rootView.findViewById(id);
      if (passwordEdittext == null) {
        break missingId;
      }

      id = R.id.password_tablerow;
      TableRow passwordTablerow = rootView.findViewById(id);
      if (passwordTablerow == null) {
        break missingId;
      }

      id = R.id.password_underline;
      View passwordUnderline = rootView.findViewById(id);
      if (passwordUnderline == null) {
        break missingId;
      }

      // Reached only when all eleven lookups returned non-null views. The cast assumes the
      // layout's top element is a LinearLayout.
      return new PasswordEditLayoutBinding((LinearLayout) rootView, confirmPasswordEdittext,
          confirmPasswordTablerow, newPasswordEdittext, newPasswordTablerow, newPaswordUnderline,
          oldPasswordEdittext, oldPasswordTablerow, oldPaswordUnderline, passwordEdittext,
          passwordTablerow, passwordUnderline);
    }
    // getResourceName turns the integer ID into its package:type/entry name, so the message names
    // the view instead of showing a raw number.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
