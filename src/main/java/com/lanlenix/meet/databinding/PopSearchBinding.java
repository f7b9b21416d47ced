/*
 * Holds typed references to one inflated pop_search layout: its LinearLayout root and five
 * TextViews. The inflate overloads build the tree from R.layout.pop_search and pass the root to
 * bind. bind checks the five ids in a fixed order and either builds the holder or throws naming
 * the first one absent.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenix.meet.R;

public final class PopSearchBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView tvAll;

  @NonNull
  public final TextView tvCompanyName;

  @NonNull
  public final TextView tvName;

  /**
   * Found by R.id.tvPIC; a layout declaring a differently cased id would not match.
   */
  @NonNull
  public final TextView tvPIC;

  @NonNull
  public final TextView tvPhone;

  private PopSearchBinding(@NonNull LinearLayout rootView, @NonNull TextView tvAll,
      @NonNull TextView tvCompanyName, @NonNull TextView tvName, @NonNull TextView tvPIC,
      @NonNull TextView tvPhone) {
    this.rootView = rootView;
    this.tvAll = tvAll;
    this.tvCompanyName = tvCompanyName;
    this.tvName = tvName;
    this.tvPIC = tvPIC;
    this.tvPhone = tvPhone;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static PopSearchBinding inflate(@NonNull LayoutInflater inflater) {
    // Same as inflating with a null parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static PopSearchBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // attachToRoot stays false so the inflated root, not the parent, comes back for bind.
    View root = inflater.inflate(R.layout.pop_search, parent, false);
    if (attachToParent) {
      // Throws NullPointerException when attachToParent is true but parent is null.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static PopSearchBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // id keeps the last id tried; a null lookup breaks to the throw with it. Order is tvAll,
    // tvCompanyName, tvName, tvPIC, tvPhone, so with tvName and tvPhone both absent tvName is
    // reported.
    missingId: {
      id = R.id.tvAll;
      TextView tvAll = ViewBindings.findChildViewById(rootView, id);
      if (tvAll == null) {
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

      id = R.id.tvPIC;
      TextView tvPIC = ViewBindings.findChildViewById(rootView, id);
      if (tvPIC == null) {
        break missingId;
      }

      id = R.id.tvPhone;
      TextView tvPhone = ViewBindings.findChildViewById(rootView, id);
      if (tvPhone == null) {
        break missingId;
      }

      // Reached only after all five lookups succeed; the cast needs a LinearLayout root.
      return new PopSearchBinding((LinearLayout) rootView, tvAll, tvCompanyName, tvName, tvPIC,
          tvPhone);
    }
    // Names the missing view by resource name in the error.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
