/*
 * Gives typed access to the fragment_meet layout, whose root is itself a PageRefreshLayout holding
 * one RecyclerView child. inflate builds the tree from an inflater and hands it to bind, which may
 * also be called on an existing tree. bind reuses the root as refreshPage and looks up rlMeet by
 * id, so the binding exists only when that child is present.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.lanlenix.meet.R;

public final class FragmentMeetBinding implements ViewBinding {
  @NonNull
  private final PageRefreshLayout rootView;

  @NonNull
  public final PageRefreshLayout refreshPage;

  @NonNull
  public final RecyclerView rlMeet;

  private FragmentMeetBinding(@NonNull PageRefreshLayout rootView,
      @NonNull PageRefreshLayout refreshPage, @NonNull RecyclerView rlMeet) {
    this.rootView = rootView;
    this.refreshPage = refreshPage;
    this.rlMeet = rlMeet;
  }

  @Override
  @NonNull
  public PageRefreshLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Attach is false here so parent only provides layout parameters; attachment happens below and
    // fails at addView if the flag is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_meet, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetBinding bind(@NonNull View rootView) {
    int id;
    missingId: {
      // refreshPage is not looked up by id: it is the root cast to PageRefreshLayout, so
      // refreshPage and getRoot return the same object, and a root of another type throws
      // ClassCastException before any lookup runs.
      PageRefreshLayout refreshPage = (PageRefreshLayout) rootView;

      id = R.id.rlMeet;
      RecyclerView rlMeet = ViewBindings.findChildViewById(rootView, id);
      if (rlMeet == null) {
        break missingId;
      }

      return new FragmentMeetBinding((PageRefreshLayout) rootView, refreshPage, rlMeet);
    }
    // rlMeet is the only lookup, so this message always names it.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
