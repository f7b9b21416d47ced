/*
 * Holds typed references to one inflated view_error_edit layout: its LinearLayout root, an
 * EditText and two TextViews. The inflate overloads build the tree from R.layout.view_error_edit
 * and pass the root to bind. bind checks etText, tvErrorTips and tvHint in that order and either
 * builds the holder or throws naming the first id missing.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenix.meet.R;

public final class ViewErrorEditBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final EditText etText;

  @NonNull
  public final TextView tvErrorTips;

  @NonNull
  public final TextView tvHint;

  /**
   * Private so instances come only from bind after all three views are found.
   */
  private ViewErrorEditBinding(@NonNull LinearLayout rootView, @NonNull EditText etText,
      @NonNull TextView tvErrorTips, @NonNull TextView tvHint) {
    this.rootView = rootView;
    this.etText = etText;
    this.tvErrorTips = tvErrorTips;
    this.tvHint = tvHint;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewErrorEditBinding inflate(@NonNull LayoutInflater inflater) {
    // Inflates with no parent and no attaching.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewErrorEditBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Never attaches during inflation; a non-null parent only provides layout params.
    View root = inflater.inflate(R.layout.view_error_edit, parent, false);
    if (attachToParent) {
      // attachToParent true needs a non-null parent, or this throws NullPointerException.
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewErrorEditBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // A null lookup breaks out with id still holding that id, so if etText is absent the error
    // names etText even when the others are missing too.
    missingId: {
      id = R.id.etText;
      // The generic lookup is cast to EditText here; a plain TextView under etText throws
      // ClassCastException.
      EditText etText = ViewBindings.findChildViewById(rootView, id);
      if (etText == null) {
        break missingId;
      }

      id = R.id.tvErrorTips;
      TextView tvErrorTips = ViewBindings.findChildViewById(rootView, id);
      if (tvErrorTips == null) {
        break missingId;
      }

      id = R.id.tvHint;
      TextView tvHint = ViewBindings.findChildViewById(rootView, id);
      if (tvHint == null) {
        break missingId;
      }

      // The root must be a LinearLayout for this cast to succeed.
      return new ViewErrorEditBinding((LinearLayout) rootView, etText, tvErrorTips, tvHint);
    }
    // Builds the message from the failing id's resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
