/*
 * Converts the configured slide width from dp to pixels and snapshots the current screen with that
 * visible width. It then starts the settings activity with no transition and passes on this
 * screen's forward-type extra.
 */
package ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.TypedValue;
import android.view.View;

import com.prilenor.app.R;
import com.prilenor.app.activity.AccountSettingActivity;

import slideout.SlideOutHelper;

/** The settings button of the 3.6.3 screens: opens the slide-out settings over the screen. */
public final class SettingClickListener implements View.OnClickListener {
    public final View button;
    public final Context context;

    public SettingClickListener(View button, Context context) {
        this.button = button;
        this.context = context;
    }

    @Override
    public void onClick(View v) {
        // The cast requires the context to be an activity.
        Activity activity = (Activity) context;
        int visible = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                activity.getResources().getInteger(R.integer.config_setting_slide_width), activity.getResources().getDisplayMetrics());
        // prepare stores the picture and width in SlideOutHelper's static fields. It must
        // therefore run before the settings activity starts, while this screen is still drawn.
        SlideOutHelper.prepare(activity, visible);
        activity.startActivity(new Intent(activity, AccountSettingActivity.class)
                .putExtra("Intent_To_Type_Forward", activity.getIntent().getStringExtra("Intent_To_Type_Forward")));
        activity.overridePendingTransition(0, 0);
    }
}
