/*
 * Holds typed references to one inflated item_meet_register layout: its LinearLayout root and the
 * views inside it. The inflate overloads build the tree from R.layout.item_meet_register and call
 * bind. bind looks up six ids in turn, reuses the root for llContent, and either builds the holder
 * or throws naming the first id missing. Fields are final and set once by the private constructor.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenix.meet.R;

public final class ItemMeetRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView iv;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llRegister;

  @NonNull
  public final TextView tvLocation;

  @NonNull
  public final TextView tvLocationNo;

  @NonNull
  public final TextView tvTime;

  @NonNull
  public final TextView tvTitle;

  private ItemMeetRegisterBinding(@NonNull LinearLayout rootView, @NonNull ImageView iv,
      @NonNull LinearLayout llContent, @NonNull LinearLayout llRegister,
      @NonNull TextView tvLocation, @NonNull TextView tvLocationNo, @NonNull TextView tvTime,
      @NonNull TextView tvTitle) {
    this.rootView = rootView;
    this.iv = iv;
    this.llContent = llContent;
    this.llRegister = llRegister;
    this.tvLocation = tvLocation;
    this.tvLocationNo = tvLocationNo;
    this.tvTime = tvTime;
    this.tvTitle = tvTitle;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemMeetRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    // Passes a null parent and false, so the root is neither attached nor given parent layout
    // params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemMeetRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached; a non-null parent only shapes the layout params, and attaching is done
    // below.
    View root = inflater.inflate(R.layout.item_meet_register, parent, false);
    if (attachToParent) {
      // A true attachToParent with a null parent throws NullPointerException here.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemMeetRegisterBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each miss breaks out with id still set to the failing id; the order is iv, llRegister,
    // tv_location, tv_location_no, tv_time, tv_title.
    missingId: {
      id = R.id.iv;
      ImageView iv = ViewBindings.findChildViewById(rootView, id);
      if (iv == null) {
        break missingId;
      }

      // Not a lookup: a non-LinearLayout root throws ClassCastException here, before llRegister is
      // searched.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.llRegister;
      LinearLayout llRegister = ViewBindings.findChildViewById(rootView, id);
      if (llRegister == null) {
        break missingId;
      }

      id = R.id.tv_location;
      TextView tvLocation = ViewBindings.findChildViewById(rootView, id);
      if (tvLocation == null) {
        break missingId;
      }

      id = R.id.tv_location_no;
      TextView tvLocationNo = ViewBindings.findChildViewById(rootView, id);
      if (tvLocationNo == null) {
        break missingId;
      }

      id = R.id.tv_time;
      TextView tvTime = ViewBindings.findChildViewById(rootView, id);
      if (tvTime == null) {
        break missingId;
      }

      id = R.id.tv_title;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      return new ItemMeetRegisterBinding((LinearLayout) rootView, iv, llContent, llRegister,
          tvLocation, tvLocationNo, tvTime, tvTitle);
    }
    // Builds the error from the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
