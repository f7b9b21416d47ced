/*
 * Gives typed access to a LinearLayout root and three child views of the fragment_meet_register
 * layout. Unlike the fragment_meet binding, refreshPage here is a descendant found by id rather
 * than the root itself. inflate builds the tree and passes it to bind, which resolves all three
 * views in field order and builds the binding only if every one is present.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.lanlenix.meet.R;

public final class FragmentMeetRegisterBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final PageRefreshLayout refreshPage;

  @NonNull
  public final RecyclerView rlMeet;

  private FragmentMeetRegisterBinding(@NonNull LinearLayout rootView, @NonNull EditText etSearch,
      @NonNull PageRefreshLayout refreshPage, @NonNull RecyclerView rlMeet) {
    this.rootView = rootView;
    this.etSearch = etSearch;
    this.refreshPage = refreshPage;
    this.rlMeet = rlMeet;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static FragmentMeetRegisterBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static FragmentMeetRegisterBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating unattached lets parent supply layout parameters; addView below attaches the view,
    // and throws if attachToParent is true with a null parent.
    View root = inflater.inflate(R.layout.fragment_meet_register, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static FragmentMeetRegisterBinding bind(@NonNull View rootView) {
    int id;
    // The first missing view ends the block with id still set to its id; a tree without etSearch
    // is reported as missing etSearch before refreshPage is even searched for.
    missingId: {
      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.refreshPage;
      PageRefreshLayout refreshPage = ViewBindings.findChildViewById(rootView, id);
      if (refreshPage == null) {
        break missingId;
      }

      id = R.id.rlMeet;
      RecyclerView rlMeet = ViewBindings.findChildViewById(rootView, id);
      if (rlMeet == null) {
        break missingId;
      }

      // The cast requires a LinearLayout root and otherwise throws ClassCastException.
      return new FragmentMeetRegisterBinding((LinearLayout) rootView, etSearch, refreshPage, rlMeet);
    }
    // Reached only by a break.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
