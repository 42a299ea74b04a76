package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prilenor.app.R;
import com.prilenor.app.view.ZoomImageView;

/**
 * ViewBinding of the KYC gallery activity (activity_kyccn86_gallery.xml): the taken photo, shown
 * zoomable over the whole screen, and its retake and use buttons.
 */
public final class GalleryActivityBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  /** The zoomable photo (named H where the gallery's coroutine, UiUpdateCoroutine kind 3, shows it). */
  @NonNull
  public final ZoomImageView H;

  @NonNull
  public final Button retakeButton;

  @NonNull
  public final Button confirmButton;

  public GalleryActivityBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.H = rootView.findViewById(R.id.zoom_image_view);
    this.retakeButton = rootView.findViewById(R.id.retake_button);
    this.confirmButton = rootView.findViewById(R.id.confirm_button);
  }

  @NonNull
  public static GalleryActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return new GalleryActivityBinding(inflater.inflate(R.layout.activity_kyccn86_gallery, null, false));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
