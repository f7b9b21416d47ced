/*
 * Gives the Bluetooth screen's views typed fields: bgLoading, the list rvBluetoothList, the texts
 * sbRescan, tvCancel, tvDevices and tvEmpty, and the nested binding llBluetoothConnected. Both
 * inflate overloads end in bind, which looks the views up one at a time in a fixed order. The
 * included panel is found as a plain view and then handed to its own binding, which can itself
 * throw if a view inside it is absent. A binding that is returned has every field set; otherwise
 * the first missing view ends binding with an exception.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenix.meet.R;

/**
 * Binds R.layout.activity_bluetooth; llBluetoothConnected is the included
 * layout_bluetooth_connected, bound as its own binding.
 */
public final class ActivityBluetoothBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final LinearLayout bgLoading;

  @NonNull
  public final LayoutBluetoothConnectedBinding llBluetoothConnected;

  @NonNull
  public final RecyclerView rvBluetoothList;

  @NonNull
  public final TextView sbRescan;

  @NonNull
  public final TextView tvCancel;

  @NonNull
  public final TextView tvDevices;

  @NonNull
  public final TextView tvEmpty;

  private ActivityBluetoothBinding(@NonNull LinearLayout rootView, @NonNull LinearLayout bgLoading,
      @NonNull LayoutBluetoothConnectedBinding llBluetoothConnected,
      @NonNull RecyclerView rvBluetoothList, @NonNull TextView sbRescan, @NonNull TextView tvCancel,
      @NonNull TextView tvDevices, @NonNull TextView tvEmpty) {
    this.rootView = rootView;
    this.bgLoading = bgLoading;
    this.llBluetoothConnected = llBluetoothConnected;
    this.rvBluetoothList = rvBluetoothList;
    this.sbRescan = sbRescan;
    this.tvCancel = tvCancel;
    this.tvDevices = tvDevices;
    this.tvEmpty = tvEmpty;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActivityBluetoothBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the root take its layout params from parent without
    // joining it. addView then attaches it, which needs parent to be non-null.
    View root = inflater.inflate(R.layout.activity_bluetooth, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActivityBluetoothBinding bind(@NonNull View rootView) {
    int id;
    // A break carries id out of the block while it still names the view that was not found.
    missingId: {
      id = R.id.bgLoading;
      LinearLayout bgLoading = ViewBindings.findChildViewById(rootView, id);
      if (bgLoading == null) {
        break missingId;
      }

      id = R.id.llBluetoothConnected;
      View llBluetoothConnected = ViewBindings.findChildViewById(rootView, id);
      if (llBluetoothConnected == null) {
        break missingId;
      }
      // The <include> gives its id to the included layout's root; that layout's own binding
      // finds the nested views.
      LayoutBluetoothConnectedBinding binding_llBluetoothConnected =
          LayoutBluetoothConnectedBinding.bind(llBluetoothConnected);

      id = R.id.rvBluetoothList;
      RecyclerView rvBluetoothList = ViewBindings.findChildViewById(rootView, id);
      if (rvBluetoothList == null) {
        break missingId;
      }

      id = R.id.sbRescan;
      TextView sbRescan = ViewBindings.findChildViewById(rootView, id);
      if (sbRescan == null) {
        break missingId;
      }

      id = R.id.tvCancel;
      TextView tvCancel = ViewBindings.findChildViewById(rootView, id);
      if (tvCancel == null) {
        break missingId;
      }

      id = R.id.tvDevices;
      TextView tvDevices = ViewBindings.findChildViewById(rootView, id);
      if (tvDevices == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      // Reached only when all seven lookups succeed. The cast assumes the layout's root is a
      // LinearLayout and throws ClassCastException otherwise.
      return new ActivityBluetoothBinding((LinearLayout) rootView, bgLoading,
          binding_llBluetoothConnected, rvBluetoothList, sbRescan, tvCancel, tvDevices, tvEmpty);
    }
    // Turns the numeric id into its full resource name for the exception message, for example
    // com.lanlenix.meet:id/tvEmpty when tvEmpty is absent.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
