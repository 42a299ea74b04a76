package app.binding;

import android.view.View;
import android.widget.ProgressBar;

import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.viewbinding.ViewBinding;

/**
 * Binding for a CardView root with one progress bar and five text views.
 */
public final class ProgressCardBinding implements ViewBinding {
    public final ProgressBar centerProgressBar;
    public final AppCompatTextView firstValueText;
    public final AppCompatTextView secondValueText;
    public final AppCompatTextView thirdValueText;
    public final AppCompatTextView fourthValueText;
    public final AppCompatTextView titleText;
    public final CardView root;

    /**
     * Title precedes the four value texts, which share one type. Their order in this signature
     * fixes which view each field holds.
     */
    public ProgressCardBinding(CardView root, ProgressBar centerProgressBar,
        AppCompatTextView titleText, AppCompatTextView firstValueText,
        AppCompatTextView secondValueText, AppCompatTextView thirdValueText,
        AppCompatTextView fourthValueText) {
        this.root = root;
        this.centerProgressBar = centerProgressBar;
        this.titleText = titleText;
        this.firstValueText = firstValueText;
        this.secondValueText = secondValueText;
        this.thirdValueText = thirdValueText;
        this.fourthValueText = fourthValueText;
    }

    @Override
    public View getRoot() {
        return root;
    }

}
