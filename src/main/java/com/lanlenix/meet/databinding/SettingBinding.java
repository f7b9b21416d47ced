/*
 * Gathers the settings screen's nine views into fields: the back image and the texts about,
 * allNames, checkUpdate, chineseName, englishName, logout, nameHint and version. inflate builds
 * the layout and passes it to bind, which takes the ids in alphabetical order and checks each one
 * before the next. The first absent view stops bind with an exception naming its id, so a binding
 * can be built only from a layout that contains all nine views. The fields are final and set once
 * in the private constructor.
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
 * Binds R.layout.setting; chineseName, englishName and allNames show their selected state.
 */
public final class SettingBinding implements ViewBinding {
  @NonNull
  private final LinearLayout rootView;

  @NonNull
  public final TextView about;

  @NonNull
  public final TextView allNames;

  @NonNull
  public final ImageView back;

  @NonNull
  public final TextView checkUpdate;

  @NonNull
  public final TextView chineseName;

  @NonNull
  public final TextView englishName;

  @NonNull
  public final TextView logout;

  @NonNull
  public final TextView nameHint;

  @NonNull
  public final TextView version;

  private SettingBinding(@NonNull LinearLayout rootView, @NonNull TextView about,
      @NonNull TextView allNames, @NonNull ImageView back, @NonNull TextView checkUpdate,
      @NonNull TextView chineseName, @NonNull TextView englishName, @NonNull TextView logout,
      @NonNull TextView nameHint, @NonNull TextView version) {
    this.rootView = rootView;
    this.about = about;
    this.allNames = allNames;
    this.back = back;
    this.checkUpdate = checkUpdate;
    this.chineseName = chineseName;
    this.englishName = englishName;
    this.logout = logout;
    this.nameHint = nameHint;
    this.version = version;
  }

  @Override
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  @NonNull
  public static SettingBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // parent, when given, supplies the layout params. The view is attached only when
    // attachToParent is true, and then parent must not be null.
    View root = inflater.inflate(R.layout.setting, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static SettingBinding bind(@NonNull View rootView) {
    int id;
    // Lookups run in this order, so if both back and version are missing, back is the one
    // reported.
    missingId: {
      id = R.id.about;
      TextView about = ViewBindings.findChildViewById(rootView, id);
      if (about == null) {
        break missingId;
      }

      id = R.id.allNames;
      TextView allNames = ViewBindings.findChildViewById(rootView, id);
      if (allNames == null) {
        break missingId;
      }

      // back is an ImageView; if the view found under R.id.back is another type, the assignment
      // throws ClassCastException.
      id = R.id.back;
      ImageView back = ViewBindings.findChildViewById(rootView, id);
      if (back == null) {
        break missingId;
      }

      id = R.id.checkUpdate;
      TextView checkUpdate = ViewBindings.findChildViewById(rootView, id);
      if (checkUpdate == null) {
        break missingId;
      }

      id = R.id.chineseName;
      TextView chineseName = ViewBindings.findChildViewById(rootView, id);
      if (chineseName == null) {
        break missingId;
      }

      id = R.id.englishName;
      TextView englishName = ViewBindings.findChildViewById(rootView, id);
      if (englishName == null) {
        break missingId;
      }

      id = R.id.logout;
      TextView logout = ViewBindings.findChildViewById(rootView, id);
      if (logout == null) {
        break missingId;
      }

      id = R.id.nameHint;
      TextView nameHint = ViewBindings.findChildViewById(rootView, id);
      if (nameHint == null) {
        break missingId;
      }

      id = R.id.version;
      TextView version = ViewBindings.findChildViewById(rootView, id);
      if (version == null) {
        break missingId;
      }

      // Reached only when all nine views are found. The root must be a LinearLayout for the cast
      // to succeed.
      return new SettingBinding((LinearLayout) rootView, about, allNames, back, checkUpdate,
          chineseName, englishName, logout, nameHint, version);
    }
    // getResourceName gives the package-qualified name for the exception text, for example
    // com.lanlenix.meet:id/nameHint.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
