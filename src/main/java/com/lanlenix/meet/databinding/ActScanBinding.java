/*
 * Binds the act_scan layout, whose root is a RelativeLayout, and exposes seventeen descendant
 * views: a ConstraintLayout, three ImageViews, three LinearLayouts, a RelativeLayout, a
 * RecyclerView and eight TextViews. Either inflate overload builds the tree from R.layout.act_scan
 * and delegates to bind, which resolves each ID in turn. The binding is returned only when all
 * seventeen views are present; otherwise a NullPointerException names the first absent one. Fields
 * are final and assigned once, so a binding cannot be pointed at another tree.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenix.meet.R;

/**
 * Only bind creates instances, and it passes the constructor no nulls, so every public field can
 * be used without a null check.
 */
public final class ActScanBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final ConstraintLayout clTop;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final ImageView ivSignState;

  @NonNull
  public final LinearLayout llError;

  @NonNull
  public final LinearLayout llPersonInfo;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RelativeLayout rlTitle;

  @NonNull
  public final RecyclerView rvDetails;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvName;

  @NonNull
  public final TextView tvPosition;

  @NonNull
  public final TextView tvReScan;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSign;

  @NonNull
  public final TextView tvSignError;

  @NonNull
  public final TextView tvUnSign;

  /**
   * Parameters arrive in the same order as the lookups in bind. A new view must be added here, to
   * the assignments, to a lookup step and to the constructor call in bind.
   */
  private ActScanBinding(@NonNull RelativeLayout rootView, @NonNull ConstraintLayout clTop,
      @NonNull ImageView ivBack, @NonNull ImageView ivScan, @NonNull ImageView ivSignState,
      @NonNull LinearLayout llError, @NonNull LinearLayout llPersonInfo,
      @NonNull LinearLayout llSearch, @NonNull RelativeLayout rlTitle,
      @NonNull RecyclerView rvDetails, @NonNull TextView tvCompanyName, @NonNull TextView tvName,
      @NonNull TextView tvPosition, @NonNull TextView tvReScan, @NonNull TextView tvSearch,
      @NonNull TextView tvSign, @NonNull TextView tvSignError, @NonNull TextView tvUnSign) {
    this.rootView = rootView;
    this.clTop = clTop;
    this.ivBack = ivBack;
    this.ivScan = ivScan;
    this.ivSignState = ivSignState;
    this.llError = llError;
    this.llPersonInfo = llPersonInfo;
    this.llSearch = llSearch;
    this.rlTitle = rlTitle;
    this.rvDetails = rvDetails;
    this.tvCompanyName = tvCompanyName;
    this.tvName = tvName;
    this.tvPosition = tvPosition;
    this.tvReScan = tvReScan;
    this.tvSearch = tvSearch;
    this.tvSign = tvSign;
    this.tvSignError = tvSignError;
    this.tvUnSign = tvUnSign;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActScanBinding inflate(@NonNull LayoutInflater inflater) {
    // Delegates with a null parent and no attaching, so the root has no layout parent until the
    // caller adds it.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActScanBinding inflate(@NonNull LayoutInflater inflater, @Nullable ViewGroup parent,
      boolean attachToParent) {
    // Attach is always false in the inflater call; the manual addView below is the only attaching
    // path, and it requires parent to be non-null.
    View root = inflater.inflate(R.layout.act_scan, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActScanBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // The sequence stops at the first null with id holding that view's ID. If ivScan and tvSign
    // are both missing, clTop and ivBack succeed, break fires at ivScan, and the message names
    // only ivScan; tvSign is never checked.
    missingId: {
      id = R.id.clTop;
      // findChildViewById searches the descendants of rootView. A view with this ID but of an
      // incompatible type throws ClassCastException at this assignment instead of taking the
      // missing-ID path.
      ConstraintLayout clTop = ViewBindings.findChildViewById(rootView, id);
      if (clTop == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.ivSignState;
      ImageView ivSignState = ViewBindings.findChildViewById(rootView, id);
      if (ivSignState == null) {
        break missingId;
      }

      id = R.id.llError;
      LinearLayout llError = ViewBindings.findChildViewById(rootView, id);
      if (llError == null) {
        break missingId;
      }

      id = R.id.llPersonInfo;
      LinearLayout llPersonInfo = ViewBindings.findChildViewById(rootView, id);
      if (llPersonInfo == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.rlTitle;
      RelativeLayout rlTitle = ViewBindings.findChildViewById(rootView, id);
      if (rlTitle == null) {
        break missingId;
      }

      id = R.id.rvDetails;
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

      id = R.id.tvReScan;
      TextView tvReScan = ViewBindings.findChildViewById(rootView, id);
      if (tvReScan == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSign;
      TextView tvSign = ViewBindings.findChildViewById(rootView, id);
      if (tvSign == null) {
        break missingId;
      }

      id = R.id.tvSignError;
      TextView tvSignError = ViewBindings.findChildViewById(rootView, id);
      if (tvSignError == null) {
        break missingId;
      }

      id = R.id.tvUnSign;
      TextView tvUnSign = ViewBindings.findChildViewById(rootView, id);
      if (tvUnSign == null) {
        break missingId;
      }

      // The cast requires the layout's top element to be a RelativeLayout; any other root throws
      // ClassCastException here, after all seventeen lookups have passed.
      return new ActScanBinding((RelativeLayout) rootView, clTop, ivBack, ivScan, ivSignState,
          llError, llPersonInfo, llSearch, rlTitle, rvDetails, tvCompanyName, tvName, tvPosition,
          tvReScan, tvSearch, tvSign, tvSignError, tvUnSign);
    }
    // getResourceName expands the ID left by the failed step into its full package:type/entry
    // name, so the message identifies the view exactly.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that must tolerate a layout lacking one of these views need to catch
    // NullPointerException, the type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
