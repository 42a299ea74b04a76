/*
 * Bundles the views of one screen under a ConstraintLayout root: an action button, two images, a
 * loading bar, two RecyclerViews, a nested detail layout, a set of text views and an ImageRequest
 * held as footerBinding. Every field is final and set once by the constructor, whose parameter
 * order differs from the field order. getRoot returns the root layout. The caller must locate
 * every view and pass it in.
 */
package app.binding;

import android.view.View;
import android.widget.ImageView;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.core.widget.ContentLoadingProgressBar;
import androidx.recyclerview.widget.RecyclerView;

import app.dispatch.ImageRequest;
import androidx.viewbinding.ViewBinding;

public final class ListScreenBinding implements ViewBinding {
  @NonNull
  public final ConstraintLayout rootView;

  @NonNull
  public final AppCompatTextView dateText;

  @NonNull
  public final AppCompatTextView noteText;

  @NonNull
  public final AppCompatTextView titleText;

  @NonNull
  public final AppCompatTextView codeText;

  @NonNull
  public final AppCompatTextView typeText;

  @NonNull
  public final AppCompatButton actionButton;

  @NonNull
  public final ContentLoadingProgressBar loadingBar;

  @NonNull
  public final AppCompatTextView subtitleText;

  @NonNull
  public final AppCompatImageView iconImage;

  @NonNull
  public final AppCompatTextView nameText;

  @NonNull
  public final RecyclerView firstList;

  @NonNull
  public final ConstraintLayout detailLayout;

  @NonNull
  public final ImageView photoImage;

  @NonNull
  public final RecyclerView secondList;

  @NonNull
  public final AppCompatTextView statusText;

  /**
   * Typed as ImageRequest rather than as a View, unlike the other fields here.
   */
  @NonNull
  public final ImageRequest footerBinding;

  @NonNull
  public final AppCompatTextView amountText;

  @NonNull
  public final AppCompatTextView valueText;

  /**
   * Ten parameters are AppCompatTextView and two are RecyclerView, so a swapped pair compiles and
   * binds the wrong view.
   */
  public ListScreenBinding(@NonNull ConstraintLayout rootView, @NonNull AppCompatButton actionButton,
      @NonNull AppCompatImageView iconImage, @NonNull ImageView photoImage,
      @NonNull ContentLoadingProgressBar loadingBar, @NonNull RecyclerView firstList,
      @NonNull RecyclerView secondList, @NonNull ConstraintLayout detailLayout,
      @NonNull AppCompatTextView titleText, @NonNull AppCompatTextView subtitleText,
      @NonNull AppCompatTextView amountText, @NonNull AppCompatTextView dateText,
      @NonNull AppCompatTextView statusText, @NonNull AppCompatTextView typeText,
      @NonNull AppCompatTextView nameText, @NonNull AppCompatTextView codeText,
      @NonNull AppCompatTextView valueText, @NonNull AppCompatTextView noteText,
      @NonNull ImageRequest footerBinding) {
    this.rootView = rootView;
    this.actionButton = actionButton;
    this.iconImage = iconImage;
    this.photoImage = photoImage;
    this.loadingBar = loadingBar;
    this.firstList = firstList;
    this.secondList = secondList;
    this.detailLayout = detailLayout;
    this.titleText = titleText;
    this.subtitleText = subtitleText;
    this.amountText = amountText;
    this.dateText = dateText;
    this.statusText = statusText;
    this.typeText = typeText;
    this.nameText = nameText;
    this.codeText = codeText;
    this.valueText = valueText;
    this.noteText = noteText;
    this.footerBinding = footerBinding;
  }

  /**
   * Returns rootView, not detailLayout, even though both are ConstraintLayouts.
   */
  @Override
  @NonNull
  public final View getRoot() {
    return rootView;
  }
}
