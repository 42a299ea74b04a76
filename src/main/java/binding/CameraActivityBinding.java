package binding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageButton;
import android.widget.RelativeLayout;

import androidx.annotation.NonNull;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.camera.view.PreviewView;
import androidx.viewbinding.ViewBinding;

import com.prilenor.app.R;
import com.prilenor.app.view.FocusImageView;
import com.prilenor.app.view.RecordView;
import com.prilenor.app.view.ViewFinderView;

/**
 * ViewBinding of the KYC camera activity (activity_kyccn86_camera.xml): the camera preview, the
 * view finder drawn over it, the focus indicator placed at a tap (its parent is the RelativeLayout
 * root), the capture button, the close and switch-camera buttons, the video tip and the video
 * countdown.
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

  @NonNull
  public final RecordView recordView;

  @NonNull
  public final ImageButton closeButton;

  @NonNull
  public final ImageButton switchCameraButton;

  @NonNull
  public final AppCompatTextView tipText;

  @NonNull
  public final AppCompatTextView countdownText;

  /** The countdown text again, under the name the capture button hides it by. */
  @NonNull
  public final AppCompatTextView tvTimer;

  public CameraActivityBinding(@NonNull RelativeLayout rootView) {
    this.rootView = rootView;
    this.previewView = rootView.findViewById(R.id.preview_view);
    this.viewFinder = rootView.findViewById(R.id.view_finder);
    this.focusImage = rootView.findViewById(R.id.focus_image);
    this.recordView = rootView.findViewById(R.id.record_view);
    this.closeButton = rootView.findViewById(R.id.close_button);
    this.switchCameraButton = rootView.findViewById(R.id.switch_camera_button);
    this.tipText = rootView.findViewById(R.id.tip_text);
    this.countdownText = rootView.findViewById(R.id.countdown_text);
    this.tvTimer = countdownText;
  }

  @NonNull
  public static CameraActivityBinding inflate(@NonNull LayoutInflater inflater) {
    return new CameraActivityBinding((RelativeLayout) inflater.inflate(R.layout.activity_kyccn86_camera, null, false));
  }

  /** The focus indicator under the name the focus result (n_2 kind 3) reads. */
  @NonNull
  public FocusImageView getFocusImageView() {
    return focusImage;
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
