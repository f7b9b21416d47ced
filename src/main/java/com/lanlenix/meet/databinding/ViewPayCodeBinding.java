/*
 * Binds the view_pay_code layout, whose root LinearLayout is also the pay code container, so
 * callers reach it through a typed field.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;

import com.lanlenix.meet.R;

public final class ViewPayCodeBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout llPayCode;

  private ViewPayCodeBinding(@NonNull LinearLayout rootView,
      @NonNull LinearLayout llPayCode) {
    this.rootView = rootView;
    this.llPayCode = llPayCode;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ViewPayCodeBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ViewPayCodeBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached during inflation and is added afterwards only on request, so it
    // is added at most once; attachToParent requires a non-null parent.
    View root = inflater.inflate(R.layout.view_pay_code, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ViewPayCodeBinding bind(@NonNull View rootView) {
    if (rootView == null) {
      throw new NullPointerException("rootView");
    }

    // The layout's root view is itself the pay code container
    LinearLayout llPayCode = (LinearLayout) rootView;

    // Both arguments are the same object, and the casts throw ClassCastException when rootView is
    // not a LinearLayout.
    return new ViewPayCodeBinding((LinearLayout) rootView, llPayCode);
  }
}
