/*
 * Collects the views of a detail screen under a SwipeRefreshLayout root: image buttons, an action
 * button, a loading bar, two circular progress views, two RecyclerViews, a scroll view, a web
 * view, a nested ViewBinding, a Group and several text and divider views. Every field is final and
 * filled once by the constructor; getRoot returns rootView. The caller must find each view and
 * supply it in the constructor's parameter order, which differs from the field order.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageButton;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.constraintlayout.widget.Group;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.core.widget.NestedScrollView;
import androidx.recyclerview.widget.RecyclerView;
import androidx.swiperefreshlayout.widget.SwipeRefreshLayout;

import com.prilenor.app.utils.CircleProgressView;
import com.prilenor.app.view.ProgressWebView;

import app.common.BillFragmentBinding;
import androidx.viewbinding.ViewBinding;

public final class ScreenDetailBinding implements ViewBinding {
  /**
   * rootView and refreshLayout are separate parameters of the same type; the constructor neither
   * requires nor forbids them being the same object.
   */
  @NonNull
  public final SwipeRefreshLayout rootView;

  @NonNull
  public final AppCompatImageButton backButton;

  /**
   * A ConstraintLayout Group applies visibility to all views it references, so toggling it affects
   * several views together.
   */
  @NonNull
  public final Group emptyGroup;

  @NonNull
  public final ImageView coverImage;

  @NonNull
  public final AppCompatTextView priceText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView countText;

  @NonNull
  public final SwipeRefreshLayout refreshLayout;

  @NonNull
  public final AppCompatImageButton closeButton;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final AppCompatTextView statusText;

  @NonNull
  public final AppCompatImageButton shareButton;

  @NonNull
  public final AppCompatTextView noteText;

  /**
   * The six divider fields are typed as plain View and are told apart only by name.
   */
  @NonNull
  public final View headerDivider;

  @NonNull
  public final AppCompatTextView valueText;

  @NonNull
  public final View midDivider;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final CircleProgressView bottomProgress;

  @NonNull
  public final RecyclerView bottomList;

  @NonNull
  public final View bottomDivider;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final RecyclerView topList;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final AppCompatTextView labelText;

  @NonNull
  public final CircleProgressView topProgress;

  @NonNull
  public final View sideDivider;

  /**
   * Declared as the ViewBinding interface, so reaching its own views needs a cast to the concrete
   * binding type.
   */
  @NonNull
  public final ViewBinding contentBinding;

  @NonNull
  public final View footerDivider;

  @NonNull
  public final ConstraintLayout contentLayout;

  @NonNull
  public final ProgressWebView webView;

  @NonNull
  public final View topDivider;

  /**
   * Nine text views, three image buttons, six dividers and two RecyclerViews share types, so a
   * swapped argument compiles and binds the wrong view.
   */
  public ScreenDetailBinding(@NonNull SwipeRefreshLayout rootView,
      @NonNull AppCompatImageButton backButton, @NonNull AppCompatImageButton shareButton,
      @NonNull AppCompatImageButton closeButton, @NonNull AppCompatButton actionButton,
      @NonNull ConstraintLayout contentLayout, @NonNull Group emptyGroup,
      @NonNull ImageView coverImage, @NonNull ViewBinding contentBinding,
      @NonNull ContentLoadingProgressBar loadingBar, @NonNull CircleProgressView topProgress,
      @NonNull CircleProgressView bottomProgress, @NonNull RecyclerView topList,
      @NonNull RecyclerView bottomList, @NonNull NestedScrollView scrollView,
      @NonNull SwipeRefreshLayout refreshLayout, @NonNull AppCompatTextView titleText,
      @NonNull AppCompatTextView subtitleText, @NonNull AppCompatTextView priceText,
      @NonNull AppCompatTextView dateText, @NonNull AppCompatTextView statusText,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView labelText,
      @NonNull AppCompatTextView noteText, @NonNull AppCompatTextView countText,
      @NonNull View headerDivider, @NonNull View midDivider, @NonNull View bottomDivider,
      @NonNull View sideDivider, @NonNull View footerDivider, @NonNull View topDivider,
      @NonNull ProgressWebView webView) {
    // Each argument is stored as given; the @NonNull annotations are not checked at runtime here,
    // so a null surfaces only when that field is used.
    this.rootView = rootView;
    this.backButton = backButton;
    this.shareButton = shareButton;
    this.closeButton = closeButton;
    this.actionButton = actionButton;
    this.contentLayout = contentLayout;
    this.emptyGroup = emptyGroup;
    this.coverImage = coverImage;
    this.contentBinding = contentBinding;
    this.loadingBar = loadingBar;
    this.topProgress = topProgress;
    this.bottomProgress = bottomProgress;
    this.topList = topList;
    this.bottomList = bottomList;
    this.scrollView = scrollView;
    this.refreshLayout = refreshLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.priceText = priceText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.valueText = valueText;
    this.labelText = labelText;
    this.noteText = noteText;
    this.countText = countText;
    this.headerDivider = headerDivider;
    this.midDivider = midDivider;
    this.bottomDivider = bottomDivider;
    this.sideDivider = sideDivider;
    this.footerDivider = footerDivider;
    this.topDivider = topDivider;
    this.webView = webView;
  }

  /**
   * Returns rootView, not refreshLayout, even though both have the same type.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
