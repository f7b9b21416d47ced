/*
 * Binds the act_register layout, rooted in a ConstraintLayout, and exposes eleven descendant
 * views: two ImageViews, a RelativeLayout, three TextViews and five ErrorEditText instances. The
 * inflate overloads produce the tree and pass it to bind. bind fetches each view by ID in a fixed
 * order and either returns a complete binding or throws, naming the first missing ID.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenix.meet.R;
import com.lanlenix.meet.view.ErrorEditText;

public final class ActRegisterBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivTips;

  @NonNull
  public final RelativeLayout rlTop;

  /**
   * Declared as ErrorEditText, as are tvCompanyName, tvName, tvPhone and tvPosition. The view at
   * each of these IDs must be that class or a subclass, or the assignment in bind throws
   * ClassCastException.
   */
  @NonNull
  public final ErrorEditText tvAmount;

  @NonNull
  public final ErrorEditText tvCompanyName;

  @NonNull
  public final TextView tvMeetName;

  @NonNull
  public final ErrorEditText tvName;

  @NonNull
  public final ErrorEditText tvPhone;

  @NonNull
  public final ErrorEditText tvPosition;

  @NonNull
  public final TextView tvRe;

  @NonNull
  public final TextView tvSubmit;

  /**
   * Parameters follow the lookup order in bind; a new view must be added here, to the assignments
   * and to bind together.
   */
  private ActRegisterBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivBack,
      @NonNull ImageView ivTips, @NonNull RelativeLayout rlTop, @NonNull ErrorEditText tvAmount,
      @NonNull ErrorEditText tvCompanyName, @NonNull TextView tvMeetName,
      @NonNull ErrorEditText tvName, @NonNull ErrorEditText tvPhone,
      @NonNull ErrorEditText tvPosition, @NonNull TextView tvRe, @NonNull TextView tvSubmit) {
    this.rootView = rootView;
    this.ivBack = ivBack;
    this.ivTips = ivTips;
    this.rlTop = rlTop;
    this.tvAmount = tvAmount;
    this.tvCompanyName = tvCompanyName;
    this.tvMeetName = tvMeetName;
    this.tvName = tvName;
    this.tvPhone = tvPhone;
    this.tvPosition = tvPosition;
    this.tvRe = tvRe;
    this.tvSubmit = tvSubmit;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Equivalent to a null parent with attachToParent false, so the returned root is detached.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The inflater never attaches; the manual addView below does, and it needs a non-null parent
    // when attachToParent is true.
    View root = inflater.inflate(R.layout.act_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // If tvPhone is the first absent view, the seven lookups before it succeed, id is left as
    // R.id.tvPhone, and tvPosition, tvRe and tvSubmit are never searched.
    missingId: {
      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivTips;
      ImageView ivTips = ViewBindings.findChildViewById(rootView, id);
      if (ivTips == null) {
        break missingId;
      }

      id = R.id.rlTop;
      RelativeLayout rlTop = ViewBindings.findChildViewById(rootView, id);
      if (rlTop == null) {
        break missingId;
      }

      id = R.id.tvAmount;
      ErrorEditText tvAmount = ViewBindings.findChildViewById(rootView, id);
      if (tvAmount == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      ErrorEditText tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvMeetName;
      TextView tvMeetName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetName == null) {
        break missingId;
      }

      id = R.id.tvName;
      ErrorEditText tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      ErrorEditText tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      ErrorEditText tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvRe;
      TextView tvRe = ViewBindings.findChildViewById(rootView, id);
      if (tvRe == null) {
        break missingId;
      }

      id = R.id.tvSubmit;
      TextView tvSubmit = ViewBindings.findChildViewById(rootView, id);
      if (tvSubmit == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a ConstraintLayout; otherwise it throws
      // ClassCastException after every lookup has passed.
      return new ActRegisterBinding((ConstraintLayout) rootView, ivBack, ivTips, rlTop, tvAmount,
          tvCompanyName, tvMeetName, tvName, tvPhone, tvPosition, tvRe, tvSubmit);
    }
    // Reached only by break; the ID left in id becomes its full resource name in the
    // NullPointerException message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
