package binding;

import android.view.View;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.prilenor.app.view.FocusImageView;
import com.prilenor.app.view.ViewFinderView;

/**
 * ViewBinding of the KYC camera activity: the camera preview, the view finder drawn over it and
 * the focus indicator placed at a tap (its parent is the RelativeLayout root).
 */
public final class CameraActivityBinding implements ViewBinding {
  @NonNull
  public final RelativeLayout rootView;

  @NonNull
  public final PreviewView previewView;

  @NonNull
  public final ViewFinderView viewFinder;

  @NonNull
  public final FocusImageView focusImage;

  public CameraActivityBinding(@NonNull RelativeLayout rootView, @NonNull PreviewView previewView,
      @NonNull ViewFinderView viewFinder, @NonNull FocusImageView focusImage) {
    this.rootView = rootView;
    this.previewView = previewView;
    this.viewFinder = viewFinder;
    this.focusImage = focusImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
