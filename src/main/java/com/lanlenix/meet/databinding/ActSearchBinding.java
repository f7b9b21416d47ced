/*
 * Gives typed access to the root and seven child views of the act_search layout, so callers do not
 * repeat view lookups. A caller either passes an inflater to inflate, which builds the tree and
 * hands it to bind, or passes an existing tree straight to bind. bind finds every view by id
 * before it calls the private constructor, so each field of a returned instance is set and the
 * instance never changes afterwards. The root is a LinearLayout and getRoot returns it.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenix.meet.R;

public final class ActSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final RecyclerView rvMeetPerson;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvSearchType;

  private ActSearchBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull ImageView ivDel, @NonNull LinearLayout llSearch,
      @NonNull RecyclerView rvMeetPerson, @NonNull TextView tvCancel, @NonNull TextView tvEmpty,
      @NonNull TextView tvSearchType) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.ivDel = ivDel;
    this.llSearch = llSearch;
    this.rvMeetPerson = rvMeetPerson;
    this.tvCancel = tvCancel;
    this.tvEmpty = tvEmpty;
    this.tvSearchType = tvSearchType;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The layout is inflated with attach set to false so that parent can still supply layout
    // parameters; the view is added by hand below, so passing true with a null parent fails with a
    // NullPointerException at addView.
    View root = inflater.inflate(R.layout.act_search, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActSearchBinding bind(@NonNull View rootView) {
    int id;
    // Each step stores its id in id before it searches under rootView, and the first miss breaks
    // out of the block. id therefore names the earliest missing view in this order: a layout
    // lacking both ivDel and tvEmpty reports ivDel.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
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

      id = R.id.tvSearchType;
      TextView tvSearchType = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchType == null) {
        break missingId;
      }

      // The cast assumes the tree's root is a LinearLayout; any other root type throws
      // ClassCastException here, even when every child was found.
      return new ActSearchBinding((LinearLayout) rootView, etSearch, ivDel, llSearch, rvMeetPerson,
          tvCancel, tvEmpty, tvSearchType);
    }
    // Reached only through a break, with id still holding the lookup that failed; its resource
    // name goes into the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
