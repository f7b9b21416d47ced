/*
 * Holds typed references to one inflated item_sign layout: its LinearLayout root, a
 * ConstraintLayout, an ImageView, a nested LinearLayout, a RecyclerView and five TextViews. Both
 * inflate overloads build the tree from R.layout.item_sign and pass the root to bind. bind checks
 * nine ids in a fixed order, reuses the root for llContent, and either builds the holder or throws
 * naming the first id missing. All fields are final and set once, so an instance never changes.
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
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenix.meet.R;

public final class ItemSignBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivSignState;

  @NonNull
  public final LinearLayout llContent;

  @NonNull
  public final LinearLayout llPersonInfo;

  @NonNull
  public final RecyclerView rvDetails;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvUnSign;

  /**
   * Private so the only way in is bind, which has checked every view is present.
   */
  private ItemSignBinding(@NonNull LinearLayout rootView, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivSignState, @NonNull LinearLayout llContent,
      @NonNull LinearLayout llPersonInfo, @NonNull RecyclerView rvDetails,
      @NonNull TextView tvCompanyName, @NonNull TextView tvName, @NonNull TextView tvPosition,
      @NonNull TextView tvSign, @NonNull TextView tvUnSign) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivSignState = ivSignState;
    this.llContent = llContent;
    this.llPersonInfo = llPersonInfo;
    this.rvDetails = rvDetails;
    this.tvCompanyName = tvCompanyName;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvSign = tvSign;
    this.tvUnSign = tvUnSign;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ItemSignBinding inflate(@NonNull LayoutInflater inflater) {
    // Null parent and no attaching: the caller gets a detached root without parent layout params.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ItemSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Always inflates detached and attaches below, so the inflated root, not the parent, goes to
    // bind.
    View root = inflater.inflate(R.layout.item_sign, parent, false);
    if (attachToParent) {
      // Needs a non-null parent when attachToParent is true, or throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ItemSignBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id tracks the current lookup; a null result breaks here to the throw, which reports that id.
    // With both rvDetails and tvSign absent, rvDetails is reported since it is checked first.
    missingId: {
      id = R.id.clTop;
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ivSignState;
      ImageView ivSignState = ViewBindings.findChildViewById(rootView, id);
      if (ivSignState == null) {
        break missingId;
      }

      // A root that is not a LinearLayout fails here with ClassCastException instead of the
      // missing-view error.
      LinearLayout llContent = (LinearLayout) rootView;

      id = R.id.llPersonInfo;
      LinearLayout llPersonInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPersonInfo == null) {
        break missingId;
      }

      id = R.id.rvDetails;
      // The generic return type is cast to RecyclerView at this assignment; another view type
      // under rvDetails throws ClassCastException.
      RecyclerView rvDetails = ViewBindings.findChildViewById(rootView, id);
      if (rvDetails == null) {
        break missingId;
      }

      id = R.id.tvCompanyName;
      TextView tvCompanyName = ViewBindings.findChildViewById(rootView, id);
      if (tvCompanyName == null) {
        break missingId;
      }

      id = R.id.tvName;
      TextView tvName = ViewBindings.findChildViewById(rootView, id);
      if (tvName == null) {
        break missingId;
      }

      id = R.id.tvPosition;
      TextView tvPosition = ViewBindings.findChildViewById(rootView, id);
      if (tvPosition == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tvUnSign;
      TextView tvUnSign = ViewBindings.findChildViewById(rootView, id);
      if (tvUnSign == null) {
        break missingId;
      }

      return new ItemSignBinding((LinearLayout) rootView, clTop, ivSignState, llContent,
          llPersonInfo, rvDetails, tvCompanyName, tvName, tvPosition, tvSign, tvUnSign);
    }
    // Resolves the failing id's resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
