/*
 * Gives typed access to a RelativeLayout root and nine child views of the act_sign_search layout.
 * inflate builds the view tree from an inflater and passes it to bind, and bind can also be called
 * on a tree built elsewhere. bind resolves every child by id in a fixed order and constructs the
 * binding only when all of them are present; otherwise it throws with the name of the first
 * missing id. The fields are final and set once in the private constructor, so a binding always
 * points at the same views it was built with.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenix.meet.R;

public final class ActSignSearchBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final FrameLayout flPayCode;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivScan;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llTitle;

  @NonNull
  public final RecyclerView rvMeetPerson;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmpty;

  /**
   * Private, so bind is the only path that creates an instance, and bind passes views only after
   * each one was checked against null.
   */
  private ActSignSearchBinding(@NonNull RelativeLayout rootView, @NonNull EditText etSearch,
      @NonNull FrameLayout flPayCode, @NonNull ImageView ivDel, @NonNull ImageView ivScan,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llTitle,
      @NonNull RecyclerView rvMeetPerson, @NonNull TextView tvCancel, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.flPayCode = flPayCode;
    this.ivDel = ivDel;
    this.ivScan = ivScan;
    this.llSearch = llSearch;
    this.llTitle = llTitle;
    this.rvMeetPerson = rvMeetPerson;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSignSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSignSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so the parent only supplies layout parameters; the addView call below
    // attaches the view when asked, and it throws if attachToParent is true while parent is null.
    View root = inflater.inflate(R.layout.act_sign_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSignSearchBinding bind(@NonNull View rootView) {
    int id;
    // The lookups run in field order and the first null ends the block with id still holding that
    // view's id; for example, a tree with flPayCode but no ivScan stops at the fourth lookup and
    // reports ivScan.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.flPayCode;
      FrameLayout flPayCode = ViewBindings.findChildViewById(rootView, id);
      if (flPayCode == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivScan;
      ImageView ivScan = ViewBindings.findChildViewById(rootView, id);
      if (ivScan == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llTitle;
      LinearLayout llTitle = ViewBindings.findChildViewById(rootView, id);
      if (llTitle == null) {
        break missingId;
      }

      id = R.id.rvMeetPerson;
      RecyclerView rvMeetPerson = ViewBindings.findChildViewById(rootView, id);
      if (rvMeetPerson == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // A root that is not a RelativeLayout throws ClassCastException here, after all nine lookups
      // have succeeded.
      return new ActSignSearchBinding((RelativeLayout) rootView, etSearch, flPayCode, ivDel, ivScan,
          llSearch, llTitle, rvMeetPerson, tvCancel, tvEmpty);
    }
    // Only a break reaches this point, so the resource name of the failed id becomes part of the
    // exception message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
