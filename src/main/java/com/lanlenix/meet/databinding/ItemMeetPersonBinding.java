/*
 * Holds typed references to one inflated item_meet_person layout: its ConstraintLayout root, one
 * ImageView and twelve TextViews. Both inflate overloads build the tree from
 * R.layout.item_meet_person and hand the root to bind. bind looks up each of the thirteen ids
 * under the root in a fixed order and either builds the holder or throws naming the first id it
 * could not find. Every field is final and set once, so an instance never changes after bind
 * returns it.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenix.meet.R;

public final class ItemMeetPersonBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final ImageView ivSignState;

  @NonNull
  public final TextView tvCallPhone;

  @NonNull
  public final TextView tvCallPhoneTwo;

  @NonNull
  public final TextView tvLine;

  @NonNull
  public final TextView tvPersonCompany;

  @NonNull
  public final TextView tvPersonName;

  @NonNull
  public final TextView tvPersonPhone;

  @NonNull
  public final TextView tvPersonPosition;

  @NonNull
  public final TextView tvPic;

  @NonNull
  public final TextView tvSignChange;

  @NonNull
  public final TextView tvSignPIC;

  @NonNull
  public final TextView tvSignTime;

  @NonNull
  public final TextView tvUnSign;

  /**
   * Private so instances exist only after bind has found every one of the thirteen views.
   */
  private ItemMeetPersonBinding(@NonNull ConstraintLayout rootView, @NonNull ImageView ivSignState,
      @NonNull TextView tvCallPhone, @NonNull TextView tvCallPhoneTwo, @NonNull TextView tvLine,
      @NonNull TextView tvPersonCompany, @NonNull TextView tvPersonName,
      @NonNull TextView tvPersonPhone, @NonNull TextView tvPersonPosition, @NonNull TextView tvPic,
      @NonNull TextView tvSignChange, @NonNull TextView tvSignPIC, @NonNull TextView tvSignTime,
      @NonNull TextView tvUnSign) {
    this.rootView = rootView;
    this.ivSignState = ivSignState;
    this.tvCallPhone = tvCallPhone;
    this.tvCallPhoneTwo = tvCallPhoneTwo;
    this.tvLine = tvLine;
    this.tvPersonCompany = tvPersonCompany;
    this.tvPersonName = tvPersonName;
    this.tvPersonPhone = tvPersonPhone;
    this.tvPersonPosition = tvPersonPosition;
    this.tvPic = tvPic;
    this.tvSignChange = tvSignChange;
    this.tvSignPIC = tvSignPIC;
    this.tvSignTime = tvSignTime;
    this.tvUnSign = tvUnSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetPersonBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with a null parent and no attaching, so the root has no parent-derived layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetPersonBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot is always false here, so inflate returns the inflated root itself rather than
    // the parent, which bind needs.
    View root = inflater.inflate(R.layout.item_meet_person, parent, false);
    if (attachToParent) {
      // Throws NullPointerException if attachToParent is true and parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetPersonBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A failed lookup breaks out of this block to the throw below. id still holds the failing id,
    // so the error names it.
    missingId: {
      id = R.id.ivSignState;
      // findChildViewById is generic, so the ImageView type comes from the assignment; a view of
      // another type under this id fails with ClassCastException, not the missing-view message.
      ImageView ivSignState = ViewBindings.findChildViewById(rootView, id);
      if (ivSignState == null) {
        break missingId;
      }

      id = R.id.tvCallPhone;
      TextView tvCallPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPhone == null) {
        break missingId;
      }

      id = R.id.tvCallPhoneTwo;
      TextView tvCallPhoneTwo = ViewBindings.findChildViewById(rootView, id);
      if (tvCallPhoneTwo == null) {
        break missingId;
      }

      id = R.id.tvLine;
      TextView tvLine = ViewBindings.findChildViewById(rootView, id);
      if (tvLine == null) {
        break missingId;
      }

      id = R.id.tvPersonCompany;
      TextView tvPersonCompany = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonCompany == null) {
        break missingId;
      }

      id = R.id.tvPersonName;
      TextView tvPersonName = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonName == null) {
        break missingId;
      }

      id = R.id.tvPersonPhone;
      TextView tvPersonPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonPhone == null) {
        break missingId;
      }

      id = R.id.tvPersonPosition;
      TextView tvPersonPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPersonPosition == null) {
        break missingId;
      }

      id = R.id.tvPic;
      TextView tvPic = ViewBindings.findChildViewById(rootView, id);
      if (tvPic == null) {
        break missingId;
      }

      id = R.id.tvSignChange;
      TextView tvSignChange = ViewBindings.findChildViewById(rootView, id);
      if (tvSignChange == null) {
        break missingId;
      }

      id = R.id.tvSignPIC;
      TextView tvSignPIC = ViewBindings.findChildViewById(rootView, id);
      if (tvSignPIC == null) {
        break missingId;
      }

      id = R.id.tvSignTime;
      TextView tvSignTime = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTime == null) {
        break missingId;
      }

      id = R.id.tvUnSign;
      TextView tvUnSign = ViewBindings.findChildViewById(rootView, id);
      if (tvUnSign == null) {
        break missingId;
      }

      // Reached only when all thirteen lookups found a view; the cast needs the root to be a
      // ConstraintLayout.
      return new ItemMeetPersonBinding((ConstraintLayout) rootView, ivSignState, tvCallPhone,
          tvCallPhoneTwo, tvLine, tvPersonCompany, tvPersonName, tvPersonPhone, tvPersonPosition,
          tvPic, tvSignChange, tvSignPIC, tvSignTime, tvUnSign);
    }
    // Turns the failing id into its resource name for the message; e.g. with tvSignTime absent,
    // the message names tvSignTime.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
