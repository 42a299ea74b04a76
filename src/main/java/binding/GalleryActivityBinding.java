package binding;

import android.view.View;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prilenor.app.view.ZoomImageView;

/** ViewBinding of the KYC gallery activity: the picked image, shown zoomable over the whole screen. */
public final class GalleryActivityBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final ZoomImageView zoomImageView;

  public GalleryActivityBinding(@NonNull View rootView, @NonNull ZoomImageView zoomImageView) {
    this.rootView = rootView;
    this.zoomImageView = zoomImageView;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
