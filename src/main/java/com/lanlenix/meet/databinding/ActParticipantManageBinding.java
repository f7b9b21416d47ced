/*
 * Binds the act_participant_manage layout, whose root is a RelativeLayout, and exposes
 * twenty-three of its descendant views as public final fields: an AppBarLayout, an EditText, three
 * ImageViews, four LinearLayouts, a NestedScrollView, a PageRefreshLayout from com.drake.brv, a
 * RecyclerView, a Toolbar and ten TextViews. The inflate overloads build the tree and route it
 * through bind. bind looks up every view and either returns a fully populated instance or throws,
 * so no caller holds a binding with a null field. The fields are set once in the private
 * constructor and never reassigned.
 */
package com.lanlenix.meet.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.Toolbar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewbinding.ViewBinding;
import androidx.viewbinding.ViewBindings;

import com.drake.brv.PageRefreshLayout;
import com.google.android.material.appbar.AppBarLayout;
import com.lanlenix.meet.R;

/**
 * Instances come only from bind, which checks each view for null before calling the private
 * constructor, so every field is non-null.
 */
public final class ActParticipantManageBinding implements ViewBinding {
  @NonNull
  private final RelativeLayout rootView;

  /**
   * Bound to R.id.app_bar_homepager; the field is the camel-case form of that resource name, while
   * the other IDs here match their field names directly.
   */
  @NonNull
  public final AppBarLayout appBarHomepager;

  @NonNull
  public final EditText etSearch;

  @NonNull
  public final ImageView ivBack;

  @NonNull
  public final ImageView ivDel;

  @NonNull
  public final ImageView ivSearch;

  @NonNull
  public final LinearLayout llAllNum;

  @NonNull
  public final LinearLayout llSearch;

  @NonNull
  public final LinearLayout llSignNum;

  @NonNull
  public final LinearLayout llUnSignNum;

  @NonNull
  public final NestedScrollView nestedScrollView;

  @NonNull
  public final PageRefreshLayout refreshPage;

  @NonNull
  public final RecyclerView rvMeetPerson;

  @NonNull
  public final Toolbar toobar;

  @NonNull
  public final TextView tvAllNum;

  @NonNull
  public final TextView tvAllTips;

  @NonNull
  public final TextView tvEmpty;

  @NonNull
  public final TextView tvMeetName;

  @NonNull
  public final TextView tvSearch;

  @NonNull
  public final TextView tvSearchType;

  @NonNull
  public final TextView tvSignNum;

  @NonNull
  public final TextView tvSignTips;

  @NonNull
  public final TextView tvUnSignNum;

  @NonNull
  public final TextView tvUnSignTips;

  /**
   * Parameters come in the same order as the lookups in bind. A new view must be added to this
   * list, to the assignments, to a lookup step and to the constructor call, all together.
   */
  private ActParticipantManageBinding(@NonNull RelativeLayout rootView,
      @NonNull AppBarLayout appBarHomepager, @NonNull EditText etSearch, @NonNull ImageView ivBack,
      @NonNull ImageView ivDel, @NonNull ImageView ivSearch, @NonNull LinearLayout llAllNum,
      @NonNull LinearLayout llSearch, @NonNull LinearLayout llSignNum,
      @NonNull LinearLayout llUnSignNum, @NonNull NestedScrollView nestedScrollView,
      @NonNull PageRefreshLayout refreshPage, @NonNull RecyclerView rvMeetPerson,
      @NonNull Toolbar toobar, @NonNull TextView tvAllNum, @NonNull TextView tvAllTips,
      @NonNull TextView tvEmpty, @NonNull TextView tvMeetName, @NonNull TextView tvSearch,
      @NonNull TextView tvSearchType, @NonNull TextView tvSignNum, @NonNull TextView tvSignTips,
      @NonNull TextView tvUnSignNum, @NonNull TextView tvUnSignTips) {
    this.rootView = rootView;
    this.appBarHomepager = appBarHomepager;
    this.etSearch = etSearch;
    this.ivBack = ivBack;
    this.ivDel = ivDel;
    this.ivSearch = ivSearch;
    this.llAllNum = llAllNum;
    this.llSearch = llSearch;
    this.llSignNum = llSignNum;
    this.llUnSignNum = llUnSignNum;
    this.nestedScrollView = nestedScrollView;
    this.refreshPage = refreshPage;
    this.rvMeetPerson = rvMeetPerson;
    this.toobar = toobar;
    this.tvAllNum = tvAllNum;
    this.tvAllTips = tvAllTips;
    this.tvEmpty = tvEmpty;
    this.tvMeetName = tvMeetName;
    this.tvSearch = tvSearch;
    this.tvSearchType = tvSearchType;
    this.tvSignNum = tvSignNum;
    this.tvSignTips = tvSignTips;
    this.tvUnSignNum = tvUnSignNum;
    this.tvUnSignTips = tvUnSignTips;
  }

  @Override
  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static ActParticipantManageBinding inflate(@NonNull LayoutInflater inflater) {
    // With a null parent the inflater has no ViewGroup to build layout params from, so the root's
    // layout_ attributes are not applied until the caller adds it somewhere.
    return inflate(inflater, null, false);
  }

  @NonNull
  public static ActParticipantManageBinding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Passing parent with attach false lets the inflater derive layout params from parent but
    // defers the add. The add below runs only on request, and parent must then be non-null.
    View root = inflater.inflate(R.layout.act_participant_manage, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static ActParticipantManageBinding bind(@NonNull View rootView) {
    // The body of this method is generated in a way you would not otherwise write.
    int id;
    // Each step stores its resource ID in id before the lookup, so whichever lookup first returns
    // null leaves its ID there when break jumps past the return. With both toobar and tvEmpty
    // absent, the break fires at toobar, and only that name reaches the message.
    missingId: {
      id = R.id.app_bar_homepager;
      // findChildViewById searches the descendants of rootView. If a view with a matching ID has
      // an incompatible type, this assignment throws ClassCastException instead of yielding null.
      AppBarLayout appBarHomepager = ViewBindings.findChildViewById(rootView, id);
      if (appBarHomepager == null) {
        break missingId;
      }

      id = R.id.etSearch;
      EditText etSearch = ViewBindings.findChildViewById(rootView, id);
      if (etSearch == null) {
        break missingId;
      }

      id = R.id.ivBack;
      ImageView ivBack = ViewBindings.findChildViewById(rootView, id);
      if (ivBack == null) {
        break missingId;
      }

      id = R.id.ivDel;
      ImageView ivDel = ViewBindings.findChildViewById(rootView, id);
      if (ivDel == null) {
        break missingId;
      }

      id = R.id.ivSearch;
      ImageView ivSearch = ViewBindings.findChildViewById(rootView, id);
      if (ivSearch == null) {
        break missingId;
      }

      id = R.id.llAllNum;
      LinearLayout llAllNum = ViewBindings.findChildViewById(rootView, id);
      if (llAllNum == null) {
        break missingId;
      }

      id = R.id.llSearch;
      LinearLayout llSearch = ViewBindings.findChildViewById(rootView, id);
      if (llSearch == null) {
        break missingId;
      }

      id = R.id.llSignNum;
      LinearLayout llSignNum = ViewBindings.findChildViewById(rootView, id);
      if (llSignNum == null) {
        break missingId;
      }

      id = R.id.llUnSignNum;
      LinearLayout llUnSignNum = ViewBindings.findChildViewById(rootView, id);
      if (llUnSignNum == null) {
        break missingId;
      }

      id = R.id.nestedScrollView;
      NestedScrollView nestedScrollView = ViewBindings.findChildViewById(rootView, id);
      if (nestedScrollView == null) {
        break missingId;
      }

      id = R.id.refreshPage;
      PageRefreshLayout refreshPage = ViewBindings.findChildViewById(rootView, id);
      if (refreshPage == null) {
        break missingId;
      }

      id = R.id.rvMeetPerson;
      RecyclerView rvMeetPerson = ViewBindings.findChildViewById(rootView, id);
      if (rvMeetPerson == null) {
        break missingId;
      }

      id = R.id.toobar;
      Toolbar toobar = ViewBindings.findChildViewById(rootView, id);
      if (toobar == null) {
        break missingId;
      }

      id = R.id.tvAllNum;
      TextView tvAllNum = ViewBindings.findChildViewById(rootView, id);
      if (tvAllNum == null) {
        break missingId;
      }

      id = R.id.tvAllTips;
      TextView tvAllTips = ViewBindings.findChildViewById(rootView, id);
      if (tvAllTips == null) {
        break missingId;
      }

      id = R.id.tvEmpty;
      TextView tvEmpty = ViewBindings.findChildViewById(rootView, id);
      if (tvEmpty == null) {
        break missingId;
      }

      id = R.id.tvMeetName;
      TextView tvMeetName = ViewBindings.findChildViewById(rootView, id);
      if (tvMeetName == null) {
        break missingId;
      }

      id = R.id.tvSearch;
      TextView tvSearch = ViewBindings.findChildViewById(rootView, id);
      if (tvSearch == null) {
        break missingId;
      }

      id = R.id.tvSearchType;
      TextView tvSearchType = ViewBindings.findChildViewById(rootView, id);
      if (tvSearchType == null) {
        break missingId;
      }

      id = R.id.tvSignNum;
      TextView tvSignNum = ViewBindings.findChildViewById(rootView, id);
      if (tvSignNum == null) {
        break missingId;
      }

      id = R.id.tvSignTips;
      TextView tvSignTips = ViewBindings.findChildViewById(rootView, id);
      if (tvSignTips == null) {
        break missingId;
      }

      id = R.id.tvUnSignNum;
      TextView tvUnSignNum = ViewBindings.findChildViewById(rootView, id);
      if (tvUnSignNum == null) {
        break missingId;
      }

      id = R.id.tvUnSignTips;
      TextView tvUnSignTips = ViewBindings.findChildViewById(rootView, id);
      if (tvUnSignTips == null) {
        break missingId;
      }

      // The cast assumes the layout's top element is a RelativeLayout. Any other root type throws
      // ClassCastException here, and only after all twenty-three lookups have succeeded.
      return new ActParticipantManageBinding((RelativeLayout) rootView, appBarHomepager, etSearch,
          ivBack, ivDel, ivSearch, llAllNum, llSearch, llSignNum, llUnSignNum, nestedScrollView,
          refreshPage, rvMeetPerson, toobar, tvAllNum, tvAllTips, tvEmpty, tvMeetName, tvSearch,
          tvSearchType, tvSignNum, tvSignTips, tvUnSignNum, tvUnSignTips);
    }
    // Reached only through a break. getResourceName renders the failing id as a full
    // package:type/entry name.
    String missingId = rootView.getResources().getResourceName(id);
    // Callers that want to survive a layout without one of these views must catch
    // NullPointerException, the type thrown here.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
