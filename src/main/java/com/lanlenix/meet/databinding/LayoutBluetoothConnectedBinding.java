/*
 * Binds the Bluetooth connected panel's two images and two texts, plus the panel's root as
 * llBluetoothConnectedBox. bind serves two callers: inflate, and ActivityBluetoothBinding, which
 * passes in the root it found under the include's id. Whichever id the root carries, only its four
 * children need lookups, and the first one missing ends bind with an exception naming its id.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.lanlenix.meet.R;

/**
 * Binds R.layout.layout_bluetooth_connected, whose root is llBluetoothConnectedBox. When included
 * with an id, the root carries the include's id instead, so the root is taken as is.
 */
public final class LayoutBluetoothConnectedBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final ImageView ivBluetoothIcon;

  @NonNull
  public final ImageView ivBluetoothState;

  @NonNull
  public final LinearLayout llBluetoothConnectedBox;

  @NonNull
  public final TextView tvBluetoothName;

  @NonNull
  public final TextView tvConnectedState;

  private LayoutBluetoothConnectedBinding(@NonNull LinearLayout rootView,
      @NonNull ImageView ivBluetoothIcon, @NonNull ImageView ivBluetoothState,
      @NonNull LinearLayout llBluetoothConnectedBox, @NonNull TextView tvBluetoothName,
      @NonNull TextView tvConnectedState) {
    this.rootView = rootView;
    this.ivBluetoothIcon = ivBluetoothIcon;
    this.ivBluetoothState = ivBluetoothState;
    this.llBluetoothConnectedBox = llBluetoothConnectedBox;
    this.tvBluetoothName = tvBluetoothName;
    this.tvConnectedState = tvConnectedState;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static LayoutBluetoothConnectedBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static LayoutBluetoothConnectedBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached, and attached by hand only when attachToParent is true; a true flag with
    // no parent throws at addView.
    View root = inflater.inflate(R.layout.layout_bluetooth_connected, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static LayoutBluetoothConnectedBinding bind(@NonNull View rootView) {
    int id;
    // id always names the lookup in progress, so breaking out leaves it pointing at the missing
    // view.
    missingId: {
      id = R.id.ivBluetoothIcon;
      ImageView ivBluetoothIcon = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetoothIcon == null) {
        break missingId;
      }

      id = R.id.ivBluetoothState;
      ImageView ivBluetoothState = ViewBindings.findChildViewById(rootView, id);
      if (ivBluetoothState == null) {
        break missingId;
      }

      // llBluetoothConnectedBox is the root itself, so it needs no lookup.
      LinearLayout llBluetoothConnectedBox = (LinearLayout) rootView;

      id = R.id.tvBluetoothName;
      TextView tvBluetoothName = ViewBindings.findChildViewById(rootView, id);
      if (tvBluetoothName == null) {
        break missingId;
      }

      id = R.id.tvConnectedState;
      TextView tvConnectedState = ViewBindings.findChildViewById(rootView, id);
      if (tvConnectedState == null) {
        break missingId;
      }

      // rootView is passed twice, as the root and as llBluetoothConnectedBox, so getRoot and that
      // field return the same view.
      return new LayoutBluetoothConnectedBinding((LinearLayout) rootView, ivBluetoothIcon,
          ivBluetoothState, llBluetoothConnectedBox, tvBluetoothName, tvConnectedState);
    }
    // For example, a missing tvBluetoothName gives a message ending in
    // com.lanlenix.meet:id/tvBluetoothName.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
