/*
 * Gives typed access to a RelativeLayout root and four child views of the dialog_pay_code layout.
 * inflate builds the tree from an inflater and hands it to bind, and bind may also be called
 * directly on an existing tree. bind finds all four views by id and creates the binding only when
 * none is missing, so each public field is always non-null.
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
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenix.meet.R;

public final class DialogPayCodeBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final TextView centerLine;

  @NonNull
  public final ImageView ivPayCode;

  @NonNull
  public final TextView tvAli;

  @NonNull
  public final TextView tvWx;

  private DialogPayCodeBinding(@NonNull RelativeLayout rootView, @NonNull TextView centerLine,
      @NonNull ImageView ivPayCode, @NonNull TextView tvAli, @NonNull TextView tvWx) {
    this.rootView = rootView;
    this.centerLine = centerLine;
    this.ivPayCode = ivPayCode;
    this.tvAli = tvAli;
    this.tvWx = tvWx;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static DialogPayCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static DialogPayCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing false lets parent provide layout parameters without attaching; attachment happens
    // below, and a true flag with a null parent throws at addView.
    View root = inflater.inflate(R.layout.dialog_pay_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static DialogPayCodeBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in field order with id updated before each one; the first missing view breaks
    // out, so if both ivPayCode and tvWx are absent the message names ivPayCode.
    missingId: {
      id = R.id.centerLine;
      TextView centerLine = ViewBindings.findChildViewById(rootView, id);
      if (centerLine == null) {
        break missingId;
      }

      id = R.id.ivPayCode;
      ImageView ivPayCode = ViewBindings.findChildViewById(rootView, id);
      if (ivPayCode == null) {
        break missingId;
      }

      id = R.id.tvAli;
      TextView tvAli = ViewBindings.findChildViewById(rootView, id);
      if (tvAli == null) {
        break missingId;
      }

      id = R.id.tvWx;
      TextView tvWx = ViewBindings.findChildViewById(rootView, id);
      if (tvWx == null) {
        break missingId;
      }

      // The root must be a RelativeLayout, or this cast throws ClassCastException despite all four
      // lookups succeeding.
      return new DialogPayCodeBinding((RelativeLayout) rootView, centerLine, ivPayCode, tvAli, tvWx);
    }
    // Reached only by a break, so id is the view that was not found.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
