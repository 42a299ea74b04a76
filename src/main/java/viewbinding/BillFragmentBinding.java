package viewbinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.VideoView;

import androidx.annotation.NonNull;
import androidx.viewbinding.ViewBinding;

import com.prilenor.app.R;

/**
 * ViewBinding of the KYC video preview (KYCCN86VideoPreviewActivity,
 * activity_kyccn86_video_preview.xml), under the name its listeners use: the recorded video and
 * the confirm image shown once it has played to its end.
 */
public final class BillFragmentBinding implements ViewBinding {
  @NonNull
  public final View rootView;

  @NonNull
  public final VideoView videoView;

  @NonNull
  public final ImageView imageView;

  public BillFragmentBinding(@NonNull View rootView) {
    this.rootView = rootView;
    this.videoView = rootView.findViewById(R.id.video_view);
    this.imageView = rootView.findViewById(R.id.image_view);
  }

  @NonNull
  public static BillFragmentBinding inflate(@NonNull LayoutInflater inflater) {
    return new BillFragmentBinding(inflater.inflate(R.layout.activity_kyccn86_video_preview, null, false));
  }

  @Override
  @NonNull
  public View getRoot() {
    return rootView;
  }
}
