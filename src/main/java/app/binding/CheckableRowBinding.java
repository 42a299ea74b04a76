/*
 * Holds the views of a LinearLayout-rooted layout and builds itself from an inflater through
 * inflate. inflate looks up each required id, fails fast on any missing one, and passes the views
 * by position into the constructor. Three extra fields alias existing ones, so the same ImageView
 * can be reached by a second name. Fields that inflate has no view for are left null.
 */
package app.binding;

import app.camera.UserExclusiveBinding;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.viewbinding.ViewBindings;

import com.prilenor.app.R;

public final class CheckableRowBinding implements androidx.viewbinding.ViewBinding {
    public final Button actionButton;
    public final Button secondaryButton;
    public final ImageView iconView;
    public final ImageView thumbnail;
    public final CheckBox firstCheckBox;
    public final AppCompatTextView captionText;
    public final AppCompatTextView titleText;
    public final CheckBox secondCheckBox;
    public final AppCompatTextView subtitleText;
    public final UserExclusiveBinding overlay;
    public final AppCompatTextView timeText;
    public final AppCompatTextView detailText;
    public final ImageView statusIcon;
    public final AppCompatTextView statusText;
    public final LinearLayout root;
    /** The real-name screen's names for its three images: the document's two sides and the video. */
    public final ImageView firstImage;
    public final ImageView secondImage;
    public final ImageView videoThumbnail;

    public CheckableRowBinding(LinearLayout root, CheckBox firstCheckBox,
        ImageView iconView, AppCompatTextView captionText,
        CheckBox secondCheckBox, AppCompatTextView titleText,
        AppCompatTextView subtitleText, Button actionButton,
        ImageView thumbnail, AppCompatTextView timeText,
        UserExclusiveBinding overlay, Button secondaryButton,
        AppCompatTextView detailText, ImageView statusIcon, AppCompatTextView statusText) {
        this.root = root;
        this.actionButton = actionButton;
        this.secondaryButton = secondaryButton;
        this.iconView = iconView;
        this.thumbnail = thumbnail;
        this.firstCheckBox = firstCheckBox;
        this.captionText = captionText;
        this.titleText = titleText;
        this.secondCheckBox = secondCheckBox;
        this.subtitleText = subtitleText;
        this.overlay = overlay;
        this.timeText = timeText;
        this.detailText = detailText;
        this.statusIcon = statusIcon;
        this.statusText = statusText;
        // These aliases point at the same objects as iconView, statusIcon and thumbnail, so a
        // change through one name shows through the other; they are not separate views.
        this.firstImage = iconView;
        this.secondImage = statusIcon;
        this.videoThumbnail = thumbnail;
    }

    /** Binds activity_rnr_step3 (the real-name registration's confirmation; it has no overlay). */
    public static CheckableRowBinding inflate(LayoutInflater inflater) {
        // The view is inflated with no parent, so the root's layout attributes in the XML are not
        // resolved against a container and the view is not attached; the caller adds it to a
        // parent.
        View view = inflater.inflate(R.layout.activity_rnr_step3, null, false);
        // Order matters here: entry i of this array is read back as views[i] in the constructor
        // call below. Reordering the array without also changing those casts rebinds or miscasts
        // views.
        int[] ids = {R.id.chk_rnr_declare, R.id.img_rnr_front, R.id.txt_navigation_title, R.id.chk_rnr_agree,
                R.id.txt_rnr_document, R.id.txt_rnr_status, R.id.btn_rnr_video, R.id.img_rnr_video, R.id.txt_rnr_video_time,
                R.id.btn_rnr_submit, R.id.btn_back_left_arrow, R.id.img_rnr_back};
        View[] views = new View[ids.length];
        for (int i = 0; i < ids.length; i++) {
            views[i] = ViewBindings.findChildViewById(view, ids[i]);
            // findChildViewById returns null for an id that is absent from the layout. The
            // exception then reports that id's resource name instead of leaving a null field.
            if (views[i] == null) {
                throw new NullPointerException("Missing required view with ID: ".concat(view.getResources().getResourceName(ids[i])));
            }
        }
        // Each cast throws ClassCastException if the layout's view has a different type. overlay,
        // detailText and statusText receive null, so code that uses this binding must null-check
        // those three.
        return new CheckableRowBinding((LinearLayout) view, (CheckBox) views[0], (ImageView) views[1],
                (AppCompatTextView) views[2], (CheckBox) views[3], (AppCompatTextView) views[4], (AppCompatTextView) views[5],
                (Button) views[6], (ImageView) views[7], (AppCompatTextView) views[8], null, (Button) views[9],
                null, (ImageView) views[11], null);
    }

    @Override
    public View getRoot() {
        return root;
    }


}
