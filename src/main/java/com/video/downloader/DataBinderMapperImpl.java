/*
 * Turns an inflated layout's root view into its typed data binding object for fifteen layouts. A
 * static SparseIntArray translates each R.layout resource id into an internal constant from 1 to
 * 15. For a known layout, getDataBinder(int, View) requires the root view to carry the exact tag
 * string for that layout, pulls the tagged views out with ViewDataBinding.mapBindings and casts
 * them to the types the binding constructor expects. It then builds the binding, clears the views'
 * tags, registers the binding on the root and calls invalidateAll. Layout ids missing from the
 * table yield null, and collectDependencies names the library's base-adapters mapper as the one
 * other mapper to consult.
 */
package com.video.downloader;

import ui.binding.LayoutLoginTopbarBindingImpl;
import ui.binding.PopupConfirmQuitAppBindingImpl;
import ui.binding.ActivityLoginBindingImpl;
import ui.binding.ActivityMainBindingImpl;
import ui.binding.DialogMediaFileOperationBindingImpl;
import ui.binding.DialogReachLimitDailyDownloadBindingImpl;
import ui.binding.DialogShopBindingImpl;
import ui.binding.FragmentDownloadHistoryBindingImpl;
import ui.binding.FragmentHomeBindingImpl;
import ui.binding.FragmentLoadingBindingImpl;
import ui.binding.FragmentSelectLanguageBindingImpl;
import ui.binding.FragmentSettingsBindingImpl;
import ui.binding.FragmentTutorialBindingImpl;
import ui.binding.IndicatorProgressDialogBindingImpl;
import ui.binding.LayoutLoginTopbarBinding;
import ui.binding.DialogMediaInfoDetailBindingImpl;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.ViewStubInflateListener;

import android.util.SparseIntArray;
import android.view.View;
import android.view.ViewStub;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.Space;
import android.widget.TextView;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;
import androidx.viewpager2.widget.ViewPager2;

import androidx.databinding.ViewStubProxy;

import com.google.android.material.floatingactionbutton.ExtendedFloatingActionButton;
import com.google.android.material.progressindicator.LinearProgressIndicator;
import com.tbuonomo.viewpagerdotsindicator.DotsIndicator;
import com.video.downloader.view.URLInputView;

import java.util.ArrayList;
import java.util.List;

import me.zhanghai.android.materialprogressbar.MaterialProgressBar;

/**
 * Dispatch runs purely on the internal constants below. Adding a layout needs a new constant, a
 * matching put in the static block and a new switch case; without the case, getDataBinder falls
 * through to null.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
  /**
   * Constants start at 1 because SparseIntArray.get returns 0 for a missing key, so 0 is left to
   * mean an unknown layout. Each value must be unique, or two layouts would land in the same case.
   */
  private static final int LAYOUT_ACTIVITYLOGIN = 1;

  private static final int LAYOUT_ACTIVITYMAIN = 2;

  private static final int LAYOUT_DIALOGMEDIAFILEOPERATION = 3;

  private static final int LAYOUT_DIALOGMEDIAINFODETAIL = 4;

  private static final int LAYOUT_DIALOGREACHLIMITDAILYDOWNLOAD = 5;

  private static final int LAYOUT_DIALOGSHOP = 6;

  private static final int LAYOUT_FRAGMENTDOWNLOADHISTORY = 7;

  private static final int LAYOUT_FRAGMENTHOME = 8;

  private static final int LAYOUT_FRAGMENTLOADING = 9;

  private static final int LAYOUT_FRAGMENTSELECTLANGUAGE = 10;

  private static final int LAYOUT_FRAGMENTSETTINGS = 11;

  private static final int LAYOUT_FRAGMENTTUTORIAL = 12;

  private static final int LAYOUT_INDICATORPROGRESSDIALOG = 13;

  private static final int LAYOUT_LAYOUTLOGINTOPBAR = 14;

  private static final int LAYOUT_POPUPCONFIRMQUITAPP = 15;

  /**
   * The table is keyed by R.layout resource id and valued by the constants above. Its initial
   * capacity of 15 matches the fifteen entries put in the static block.
   */
  public static final SparseIntArray INTERNAL_LAYOUT_ID_LOOKUP = new SparseIntArray(15);

  static {
    // Filled once at class initialization, before any getDataBinder call can read the table.
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_login, LAYOUT_ACTIVITYLOGIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.activity_main, LAYOUT_ACTIVITYMAIN);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_media_file_operation, LAYOUT_DIALOGMEDIAFILEOPERATION);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_media_info_detail, LAYOUT_DIALOGMEDIAINFODETAIL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_reach_limit_daily_download, LAYOUT_DIALOGREACHLIMITDAILYDOWNLOAD);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.dialog_shop, LAYOUT_DIALOGSHOP);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_download_history, LAYOUT_FRAGMENTDOWNLOADHISTORY);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_home, LAYOUT_FRAGMENTHOME);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_loading, LAYOUT_FRAGMENTLOADING);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_select_language, LAYOUT_FRAGMENTSELECTLANGUAGE);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_settings, LAYOUT_FRAGMENTSETTINGS);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.fragment_tutorial, LAYOUT_FRAGMENTTUTORIAL);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.indicator_progress_dialog, LAYOUT_INDICATORPROGRESSDIALOG);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.layout_login_topbar, LAYOUT_LAYOUTLOGINTOPBAR);
    INTERNAL_LAYOUT_ID_LOOKUP.put(R.layout.popup_confirm_quit_app, LAYOUT_POPUPCONFIRMQUITAPP);
  }

  /**
   * Lists the other mappers to be consulted alongside this one. Here there is a single one, the
   * data binding library's base-adapters mapper, so the ArrayList is sized 1.
   */
  @Override
  public final List collectDependencies() {
    ArrayList result = new ArrayList(1);
    result.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
    return result;
  }

  /**
   * Returns null for any layout id not in the table; for a known id, a missing root tag or an
   * unexpected tag throws instead. Example: a root inflated from R.layout.fragment_home maps to 8,
   * must be tagged "layout/fragment_home_0", and its bound views are read from indices 0 to 16 of
   * a 17-slot array.
   */
  @Override
  public final ViewDataBinding getDataBinder(int mappedLayoutId, View view) {
    // SparseIntArray.get yields 0 for an unknown id, which fails the positive check below.
    final int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(mappedLayoutId);
    // A positive value means the layout is one of the fifteen in the table.
    if(localizedLayoutId > 0) {
      final Object tag = view.getTag();
      // This check runs only for known layouts, so an unknown layout whose root has no tag still
      // returns null rather than throwing.
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
      // Every case follows one order: verify the tag, map the bound views, cast them, construct
      // the binding, set the dirty flags, clear tags, register the binding on its root and
      // invalidate. In each case the count handed to mapBindings is one more than the highest
      // index read.
      switch(localizedLayoutId) {
        case  LAYOUT_ACTIVITYLOGIN: {
          // An exact string match is required. A root carrying any other tag skips this block and
          // reaches the IllegalArgumentException below, which reports the tag received.
          if ("layout/activity_login_0".equals(tag)) {
            // Passing sIncludes lets mapBindings place the included top bar's binding at index 1
            // instead of a plain view, which is why that slot is cast to LayoutLoginTopbarBinding.
            Object[] bindings = ViewDataBinding.mapBindings(view, 5, ActivityLoginBindingImpl.sIncludes, ActivityLoginBindingImpl.sViewsWithIds);
            ImageView imageView2 = (ImageView) bindings[2];
            ConstraintLayout rootLayout = (ConstraintLayout) bindings[0];
            LayoutLoginTopbarBinding topBar = (LayoutLoginTopbarBinding) bindings[1];
            MaterialProgressBar progressBar = (MaterialProgressBar) bindings[4];
            ViewStub viewStub = (ViewStub) bindings[3];
            // Wraps the view stub so its inflation is reported back to the binding
            ViewStubProxy stubProxy = new ViewStubProxy();
            ViewStubInflateListener inflateListener = new ViewStubInflateListener(stubProxy);
            stubProxy.mViewStub = viewStub;
            viewStub.setOnInflateListener(inflateListener);
            // The constructor receives the ViewStubProxy rather than the raw ViewStub, so the
            // binding reaches the stub only through the proxy wired above.
            ActivityLoginBindingImpl binding = new ActivityLoginBindingImpl(null, view, imageView2, rootLayout, topBar, progressBar, stubProxy);
            // -1L sets all 64 bits of the long, so every dirty flag reads as set before the first
            // invalidateAll.
            binding.mDirtyFlags = -1L;
            // Clears the tag the layout put on this view, now that the binding holds it in a
            // field.
            binding.rootLayout.setTag(null);
            // The field can be null, so the child-to-parent link is set only when an included
            // binding exists.
            ViewDataBinding includedBinding = binding.topBarLayout;
            if (includedBinding != null) {
              includedBinding.containingBinding = binding;
            }
            // Gives the stub proxy its owning binding before the binding is registered on the root
            // and invalidated.
            binding.webViewStub.mContainingBinding = binding;
            // Registers the binding on its root view
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_login is invalid. Received: " + tag);
        }
        case  LAYOUT_ACTIVITYMAIN: {
          if ("layout/activity_main_0".equals(tag)) {
            // With a single bound view, the array is indexed directly and only slot 0 is kept.
            FrameLayout frame0 = (FrameLayout) ViewDataBinding.mapBindings(view, 1, null, null)[0];
            ActivityMainBindingImpl binding = new ActivityMainBindingImpl(null, view, frame0);
            binding.mDirtyFlags = -1L;
            // Clears the layout's tag on the one bound FrameLayout, which the binding now holds.
            binding.screenContainer.setTag(null);
            view.setTag(R.id.dataBinding, binding);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMEDIAFILEOPERATION: {
          if ("layout/dialog_media_file_operation_0".equals(tag)) {
            // The count passed to mapBindings must match the number of bound views in the layout; here
            // indices 0 to 5 are read, so 6.
            Object[] bindings = ViewDataBinding.mapBindings(view, 6, null, DialogMediaFileOperationBindingImpl.sViewsWithIds);
            TextView textView5 = (TextView) bindings[5];
            TextView textView2 = (TextView) bindings[2];
            TextView textView3 = (TextView) bindings[3];
            TextView textView1 = (TextView) bindings[1];
            TextView textView4 = (TextView) bindings[4];
            DialogMediaFileOperationBindingImpl binding = new DialogMediaFileOperationBindingImpl(null, view, textView5, textView2, textView3, textView1, textView4);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            // setRootTag registers the binding on the root view, the step the activity_login and
            // activity_main cases do directly with setTag.
            binding.setRootTag(view);
            // invalidateAll runs after all fields and tags are in place, so nothing binds against a half-built
            // object.
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_media_file_operation is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGMEDIAINFODETAIL: {
          if ("layout/dialog_media_info_detail_0".equals(tag)) {
            // Ten slots, indices 0 to 9. Slot 0 is the ScrollView root, used below only to clear
            // its tag.
            Object[] bindings = ViewDataBinding.mapBindings(view, 10, null, DialogMediaInfoDetailBindingImpl.sViewsWithIds);
            ImageButton imageButton1 = (ImageButton) bindings[1];
            TextView textView3 = (TextView) bindings[3];
            TextView textView4 = (TextView) bindings[4];
            TextView textView7 = (TextView) bindings[7];
            TextView textView2 = (TextView) bindings[2];
            TextView textView8 = (TextView) bindings[8];
            TextView textView9 = (TextView) bindings[9];
            TextView textView6 = (TextView) bindings[6];
            TextView textView5 = (TextView) bindings[5];
            // Several arguments share the TextView type, so the compiler cannot catch a swapped
            // pair. The order here, 7, 2, 8, 9, 6, 5, must stay aligned with the constructor's
            // parameter order.
            DialogMediaInfoDetailBindingImpl binding = new DialogMediaInfoDetailBindingImpl(null, view, imageButton1, textView7, textView2, textView8, textView9, textView6, textView5);
            binding.mDirtyFlags = -1L;
            ((ScrollView) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_media_info_detail is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGREACHLIMITDAILYDOWNLOAD: {
          if ("layout/dialog_reach_limit_daily_download_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(view, 11, null, DialogReachLimitDailyDownloadBindingImpl.sViewsWithIds);
            ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
            View view2 = (View) bindings[2];
            ImageView imageView3 = (ImageView) bindings[3];
            ImageView imageView4 = (ImageView) bindings[4];
            ImageView imageView5 = (ImageView) bindings[5];
            LinearLayout linearLayout9 = (LinearLayout) bindings[9];
            LinearLayout linearLayout8 = (LinearLayout) bindings[8];
            TextView textView7 = (TextView) bindings[7];
            TextView textView10 = (TextView) bindings[10];
            TextView textView6 = (TextView) bindings[6];
            // The constructor takes views 2, 5, 9, 8 and 7 in that order. Indices 9 and 8 are both
            // LinearLayout, so swapping them would still compile but bind the wrong views.
            DialogReachLimitDailyDownloadBindingImpl binding = new DialogReachLimitDailyDownloadBindingImpl(null, view, view2, imageView5, linearLayout9, linearLayout8, textView7);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_reach_limit_daily_download is invalid. Received: " + tag);
        }
        case  LAYOUT_DIALOGSHOP: {
          if ("layout/dialog_shop_0".equals(tag)) {
            // Twenty-one slots, indices 0 to 20, the largest map in this class.
            Object[] bindings = ViewDataBinding.mapBindings(view, 21, null, DialogShopBindingImpl.sViewsWithIds);
            ImageView imageView17 = (ImageView) bindings[17];
            View view8 = (View) bindings[8];
            View view9 = (View) bindings[9];
            ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
            LinearLayout linearLayout19 = (LinearLayout) bindings[19];
            TextView textView18 = (TextView) bindings[18];
            ImageView imageView16 = (ImageView) bindings[16];
            ConstraintLayout layout10 = (ConstraintLayout) bindings[10];
            View view7 = (View) bindings[7];
            LinearLayout linearLayout12 = (LinearLayout) bindings[12];
            FrameLayout frame2 = (FrameLayout) bindings[2];
            FrameLayout frame3 = (FrameLayout) bindings[3];
            FrameLayout frame4 = (FrameLayout) bindings[4];
            FrameLayout frame5 = (FrameLayout) bindings[5];
            ConstraintLayout layout20 = (ConstraintLayout) bindings[20];
            TextView textView14 = (TextView) bindings[14];
            TextView textView11 = (TextView) bindings[11];
            TextView textView15 = (TextView) bindings[15];
            TextView textView13 = (TextView) bindings[13];
            // Views 8, 9 and 7 share the View type and frames 2 to 5 share FrameLayout, so the
            // compiler cannot catch a swapped pair. The later setTag calls reach the frames
            // through the binding's fields, so this argument order decides which frame each field
            // names.
            DialogShopBindingImpl binding = new DialogShopBindingImpl(null, view, imageView17, view8, view9, layout1, view7, frame2, frame3, frame4, frame5,
                    textView14, textView15, textView13);
            binding.mDirtyFlags = -1L;
            // Tags on views the constructor received are cleared through binding fields. Slots 0
            // and 6, which are not passed to the constructor, are cleared through the array
            // instead.
            binding.rootLayout.setTag(null);
            ((ScrollView) bindings[0]).setTag(null);
            ((LinearLayout) bindings[6]).setTag(null);
            binding.leftFrame.setTag(null);
            binding.centerFrame.setTag(null);
            binding.rightFrame.setTag(null);
            binding.bottomFrame.setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for dialog_shop is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTDOWNLOADHISTORY: {
          if ("layout/fragment_download_history_0".equals(tag)) {
            // Ten slots. Index 7 is cast to AppCompatImageView and index 4 to AppCompatTextView,
            // so those views in the layout must have those types or the casts throw
            // ClassCastException.
            Object[] bindings = ViewDataBinding.mapBindings(view, 10, null, FragmentDownloadHistoryBindingImpl.sViewsWithIds);
            FrameLayout frame9 = (FrameLayout) bindings[9];
            ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
            ConstraintLayout layout2 = (ConstraintLayout) bindings[2];
            ImageView imageView3 = (ImageView) bindings[3];
            AppCompatImageView imageView7 = (AppCompatImageView) bindings[7];
            ImageView imageView5 = (ImageView) bindings[5];
            ImageView imageView6 = (ImageView) bindings[6];
            RecyclerView recyclerView8 = (RecyclerView) bindings[8];
            AppCompatTextView textView4 = (AppCompatTextView) bindings[4];
            FragmentDownloadHistoryBindingImpl binding = new FragmentDownloadHistoryBindingImpl(null, view, frame9, imageView3, imageView7, imageView5, imageView6, recyclerView8);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_download_history is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTHOME: {
          if ("layout/fragment_home_0".equals(tag)) {
            // Seventeen slots. Index 11 is URLInputView, a view class from this app's own package,
            // and indices 15 and 16 are Material ExtendedFloatingActionButtons.
            Object[] bindings = ViewDataBinding.mapBindings(view, 17, null, FragmentHomeBindingImpl.sViewsWithIds);
            FrameLayout frame13 = (FrameLayout) bindings[13];
            LinearLayout linearLayout10 = (LinearLayout) bindings[10];
            RelativeLayout relativeLayout4 = (RelativeLayout) bindings[4];
            TextView textView5 = (TextView) bindings[5];
            ExtendedFloatingActionButton button15 = (ExtendedFloatingActionButton) bindings[15];
            ExtendedFloatingActionButton button16 = (ExtendedFloatingActionButton) bindings[16];
            ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
            ImageView imageView3 = (ImageView) bindings[3];
            ImageView imageView8 = (ImageView) bindings[8];
            ImageView imageView6 = (ImageView) bindings[6];
            ImageView imageView9 = (ImageView) bindings[9];
            ImageView imageView7 = (ImageView) bindings[7];
            RecyclerView recyclerView12 = (RecyclerView) bindings[12];
            FrameLayout frame14 = (FrameLayout) bindings[14];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            URLInputView urlInput11 = (URLInputView) bindings[11];
            // Five ImageView arguments (3, 8, 6, 9, 7) and two ExtendedFloatingActionButton
            // arguments (15, 16) share types, so only their order ties each one to its constructor
            // parameter.
            FragmentHomeBindingImpl binding = new FragmentHomeBindingImpl(null, view, frame13, relativeLayout4, textView5, button15, button16, imageView3, imageView8, imageView6,
                    imageView9, imageView7, recyclerView12, frame14, urlInput11);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTLOADING: {
          if ("layout/fragment_loading_0".equals(tag)) {
            Object[] bindings = ViewDataBinding.mapBindings(view, 5, null, FragmentLoadingBindingImpl.sViewsWithIds);
            ImageView imageView1 = (ImageView) bindings[1];
            LinearProgressIndicator indicator3 = (LinearProgressIndicator) bindings[3];
            TextView textView2 = (TextView) bindings[2];
            TextView textView4 = (TextView) bindings[4];
            // Of the mapped views, the constructor stores only textView2.
            FragmentLoadingBindingImpl binding = new FragmentLoadingBindingImpl(null, view, textView2);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_loading is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSELECTLANGUAGE: {
          if ("layout/fragment_select_language_0".equals(tag)) {
            // Six slots. Index 0 is the ConstraintLayout root, and its tag is the only one cleared
            // below.
            Object[] bindings = ViewDataBinding.mapBindings(view, 6, null, FragmentSelectLanguageBindingImpl.sViewsWithIds);
            FrameLayout frame5 = (FrameLayout) bindings[5];
            ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
            ImageView imageView3 = (ImageView) bindings[3];
            RecyclerView recyclerView4 = (RecyclerView) bindings[4];
            AppCompatTextView textView2 = (AppCompatTextView) bindings[2];
            FragmentSelectLanguageBindingImpl binding = new FragmentSelectLanguageBindingImpl(null, view, frame5, imageView3, recyclerView4);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_select_language is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTSETTINGS: {
          if ("layout/fragment_settings_0".equals(tag)) {
            // Eight slots. Here the RecyclerView sits at index 1 and the frame at index 7, so
            // indices follow the layout's own numbering rather than view type.
            Object[] bindings = ViewDataBinding.mapBindings(view, 8, null, FragmentSettingsBindingImpl.sViewsWithIds);
            FrameLayout frame7 = (FrameLayout) bindings[7];
            ConstraintLayout layout3 = (ConstraintLayout) bindings[3];
            TextView textView2 = (TextView) bindings[2];
            ConstraintLayout layout4 = (ConstraintLayout) bindings[4];
            ImageView imageView5 = (ImageView) bindings[5];
            RecyclerView recyclerView1 = (RecyclerView) bindings[1];
            AppCompatTextView textView6 = (AppCompatTextView) bindings[6];
            FragmentSettingsBindingImpl binding = new FragmentSettingsBindingImpl(null, view, frame7, imageView5, recyclerView1);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_settings is invalid. Received: " + tag);
        }
        case  LAYOUT_FRAGMENTTUTORIAL: {
          if ("layout/fragment_tutorial_0".equals(tag)) {
            // Five slots. Index 2 is a ViewPager2 and index 4 a DotsIndicator from the
            // dots-indicator library; both go to the constructor along with the two
            // AppCompatTextViews.
            Object[] bindings = ViewDataBinding.mapBindings(view, 5, null, FragmentTutorialBindingImpl.sViewsWithIds);
            AppCompatTextView textView1 = (AppCompatTextView) bindings[1];
            AppCompatTextView textView3 = (AppCompatTextView) bindings[3];
            DotsIndicator dotsIndicator = (DotsIndicator) bindings[4];
            ViewPager2 viewPager = (ViewPager2) bindings[2];
            // The two AppCompatTextView arguments, indices 1 and 3, share a type, so their order
            // must match the constructor's.
            FragmentTutorialBindingImpl binding = new FragmentTutorialBindingImpl(null, view, textView1, textView3, dotsIndicator, viewPager);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for fragment_tutorial is invalid. Received: " + tag);
        }
        case  LAYOUT_INDICATORPROGRESSDIALOG: {
          if ("layout/indicator_progress_dialog_0".equals(tag)) {
            // Two slots: the RelativeLayout root at 0 and a ProgressBar at 1.
            Object[] bindings = ViewDataBinding.mapBindings(view, 2, null, IndicatorProgressDialogBindingImpl.sViewsWithIds);
            ProgressBar progressBar = (ProgressBar) bindings[1];
            // Unlike most cases, this constructor receives the root view, the int 0 and null
            // rather than the mapped child views.
            IndicatorProgressDialogBindingImpl binding = new IndicatorProgressDialogBindingImpl(view, 0, null);
            binding.mDirtyFlags = -1L;
            ((RelativeLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for indicator_progress_dialog is invalid. Received: " + tag);
        }
        case  LAYOUT_LAYOUTLOGINTOPBAR: {
          if ("layout/layout_login_topbar_0".equals(tag)) {
            // Five slots. Slot 0 is the LinearLayout root, and its tag is the only one cleared
            // below.
            Object[] bindings = ViewDataBinding.mapBindings(view, 5, null, LayoutLoginTopbarBindingImpl.sViewsWithIds);
            ImageView imageView4 = (ImageView) bindings[4];
            ConstraintLayout layout1 = (ConstraintLayout) bindings[1];
            TextView textView2 = (TextView) bindings[2];
            TextView textView3 = (TextView) bindings[3];
            // Built with the same constructor form as indicator_progress_dialog: the root view, 0
            // and null.
            LayoutLoginTopbarBindingImpl binding = new LayoutLoginTopbarBindingImpl(view, 0, null);
            binding.mDirtyFlags = -1L;
            ((LinearLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for layout_login_topbar is invalid. Received: " + tag);
        }
        case  LAYOUT_POPUPCONFIRMQUITAPP: {
          if ("layout/popup_confirm_quit_app_0".equals(tag)) {
            // Six slots. The two Buttons at 5 and 4 are passed in that order, so swapping them
            // would compile but bind each to the other's field.
            Object[] bindings = ViewDataBinding.mapBindings(view, 6, null, PopupConfirmQuitAppBindingImpl.sViewsWithIds);
            Button button5 = (Button) bindings[5];
            Button button4 = (Button) bindings[4];
            Space space2 = (Space) bindings[2];
            FrameLayout frame3 = (FrameLayout) bindings[3];
            TextView textView1 = (TextView) bindings[1];
            PopupConfirmQuitAppBindingImpl binding = new PopupConfirmQuitAppBindingImpl(null, view, button5, button4, frame3);
            binding.mDirtyFlags = -1L;
            ((ConstraintLayout) bindings[0]).setTag(null);
            binding.setRootTag(view);
            binding.invalidateAll();
            return binding;
          }
          throw new IllegalArgumentException("The tag for popup_confirm_quit_app is invalid. Received: " + tag);
        }
      }
    }
    // Reached for layout ids the table does not hold; a null result tells the caller that this
    // mapper does not handle the layout.
    return null;
  }

  /**
   * Applies the same table lookup and root-tag check as the single-view overload, reading the tag
   * from the first view only.
   */
  @Override
  public final ViewDataBinding getDataBinder(View[] views, int mappedLayoutId) {
    // An empty array has no first view to read a tag from, so the method returns null before the
    // lookup.
    if(views.length == 0) {
      return null;
    }
    // As in the single-view overload, 0 from the lookup means an unknown layout and skips the tag
    // check.
    final int localizedLayoutId = INTERNAL_LAYOUT_ID_LOOKUP.get(mappedLayoutId);
    if(localizedLayoutId > 0) {
      final Object tag = views[0].getTag();
      if(tag == null) {
        throw new RuntimeException("view must have a tag");
      }
    }
    return null;
  }
}
