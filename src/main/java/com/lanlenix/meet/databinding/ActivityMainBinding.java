/*
 * Wraps the main screen's root and four views, flPayCode, navView, tvTitle and vpMain, as fields.
 * inflate creates the layout and hands it to bind; bind can also take a view that already exists.
 * bind looks the views up in a fixed order and throws at the first one that is absent, so any
 * binding it returns holds all four.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;
import androidx.viewpager2.widget.ViewPager2;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.lanlenix.meet.R;

/**
 * Binds R.layout.activity_main: the title, the pager, the bottom navigation (nav_view becomes
 * navView) and the pay code container.
 */
public final class ActivityMainBinding implements ViewBinding {
  @NonNull
  private final ConstraintLayout rootView;

  @NonNull
  public final FrameLayout flPayCode;

  @NonNull
  public final BottomNavigationView navView;

  @NonNull
  public final TextView tvTitle;

  @NonNull
  public final ViewPager2 vpMain;

  private ActivityMainBinding(@NonNull ConstraintLayout rootView, @NonNull FrameLayout flPayCode,
      @NonNull BottomNavigationView navView, @NonNull TextView tvTitle,
      @NonNull ViewPager2 vpMain) {
    this.rootView = rootView;
    this.flPayCode = flPayCode;
    this.navView = navView;
    this.tvTitle = tvTitle;
    this.vpMain = vpMain;
  }

  @Override
  @NonNull
  public ConstraintLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityMainBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is inflated detached, with parent used only for layout params, and attached
    // afterwards when asked. Passing attachToParent as true with a null parent fails at addView.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityMainBinding bind(@NonNull View rootView) {
    // Holds the id being looked up, so it is still set when a lookup fails.
    int id;
    missingId: {
      id = R.id.flPayCode;
      FrameLayout flPayCode = ViewBindings.findChildViewById(rootView, id);
      if (flPayCode == null) {
        break missingId;
      }

      // The layout id nav_view is looked up here and kept as the field navView, so a missing view
      // is reported as nav_view.
      id = R.id.nav_view;
      BottomNavigationView navView = ViewBindings.findChildViewById(rootView, id);
      if (navView == null) {
        break missingId;
      }

      id = R.id.tvTitle;
      TextView tvTitle = ViewBindings.findChildViewById(rootView, id);
      if (tvTitle == null) {
        break missingId;
      }

      id = R.id.vpMain;
      ViewPager2 vpMain = ViewBindings.findChildViewById(rootView, id);
      if (vpMain == null) {
        break missingId;
      }

      // The cast requires a ConstraintLayout root; any other root type throws ClassCastException.
      return new ActivityMainBinding((ConstraintLayout) rootView, flPayCode, navView, tvTitle,
          vpMain);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
