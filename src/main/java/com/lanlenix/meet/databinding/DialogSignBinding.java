/*
 * Gives typed access to a ConstraintLayout root and eight child views of the dialog_sign layout.
 * inflate builds the tree from an inflater and forwards it to bind, which can also be used on a
 * tree inflated elsewhere. bind resolves the eight views by id in field order and builds the
 * binding only if every one exists, otherwise it throws naming the first missing id. The fields
 * are final, so a binding stays tied to the views found at bind time.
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

public final class DialogSignBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final TextView centerLine;

  @NonNull
  public final ImageView ivClose;

  @NonNull
  public final ImageView ivError;

  @NonNull
  public final TextView topLine;

  @NonNull
  public final TextView tvNoSign;

  @NonNull
  public final TextView tvTips;

  @NonNull
  public final TextView tvTipsContent;

  @NonNull
  public final TextView tvYesSign;

  /**
   * Private; bind is the only caller and passes views that were each checked against null.
   */
  private DialogSignBinding(@NonNull ConstraintLayout rootView, @NonNull TextView centerLine,
      @NonNull ImageView ivClose, @NonNull ImageView ivError, @NonNull TextView topLine,
      @NonNull TextView tvNoSign, @NonNull TextView tvTips, @NonNull TextView tvTipsContent,
      @NonNull TextView tvYesSign) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.ivClose = ivClose;
    this.ivError = ivError;
    this.topLine = topLine;
    this.tvNoSign = tvNoSign;
    this.tvTips = tvTips;
    this.tvTipsContent = tvTipsContent;
    this.tvYesSign = tvYesSign;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogSignBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogSignBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The view is inflated unattached so parent only supplies layout parameters; addView below
    // attaches it, and throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.dialog_sign, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogSignBinding bind(@NonNull View rootView) {
    int id;
    // id is overwritten before every lookup and a miss leaves the block immediately; with topLine
    // and tvYesSign both absent, the lookups stop at the fourth step and topLine is reported.
    missingId: {
      id = R.id.centerLine;
      TextView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.ivClose;
      ImageView ivClose = ViewBindings.findChildViewById(rootView, id);
      if (ivClose == null) {
        break missingId;
      }

      id = R.id.ivError;
      ImageView ivError = ViewBindings.findChildViewById(rootView, id);
      if (ivError == null) {
        break missingId;
      }

      id = R.id.topLine;
      TextView topLine = ViewBindings.findChildViewById(rootView, id);
      if (topLine == null) {
        break missingId;
      }

      id = R.id.tvNoSign;
      TextView tvNoSign = ViewBindings.findChildViewById(rootView, id);
      if (tvNoSign == null) {
        break missingId;
      }

      id = R.id.tvTips;
      TextView tvTips = ViewBindings.findChildViewById(rootView, id);
      if (tvTips == null) {
        break missingId;
      }

      id = R.id.tvTipsContent;
      TextView tvTipsContent = ViewBindings.findChildViewById(rootView, id);
      if (tvTipsContent == null) {
        break missingId;
      }

      id = R.id.tvYesSign;
      TextView tvYesSign = ViewBindings.findChildViewById(rootView, id);
      if (tvYesSign == null) {
        break missingId;
      }

      // The root is cast to ConstraintLayout, so a different root type throws ClassCastException
      // after all lookups pass.
      return new DialogSignBinding((ConstraintLayout) rootView, centerLine, ivClose, ivError,
          topLine, tvNoSign, tvTips, tvTipsContent, tvYesSign);
    }
    // Only a break reaches here; the failed id's resource name becomes the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
