/*
 * Builds the accessibility node for a TextInputLayout's edit field. After the wrapped delegate
 * fills in the node, this code sets the text to read from the typed text, hint and placeholder. It
 * also records the hint and whether it is showing, orders traversal after the label or a fallback
 * view, reports a max length, and marks any error or counter overflow. Both callbacks finish by
 * handing the node or the event on through the layout's y field.
 */
package app.textinput;

import android.os.Build;
import android.text.TextUtils;
import android.view.View;
import android.view.accessibility.AccessibilityEvent;
import android.view.accessibility.AccessibilityNodeInfo;
import android.widget.EditText;

import androidx.appcompat.widget.AppCompatTextView;

import com.google.android.material.textfield.TextInputLayout;

import accessibility.NodeInfoHolder;
import ui.view.ViewAccessibilityDelegate;

public final class TextInputAccessibilityDelegate extends ViewAccessibilityDelegate {
    public final TextInputLayout layout;

    @Override
    public final void onInitializeAccessibilityNodeInfo(View view, NodeInfoHolder nodeInfo) {
        CharSequence text;
        String hintText;
        AccessibilityNodeInfo info = nodeInfo.info;
        // The wrapped delegate runs first, so the values set below override what it filled in.
        this.originalDelegate.onInitializeAccessibilityNodeInfo(view, info);
        final TextInputLayout textInputLayout = this.layout;
        EditText editText = textInputLayout.getEditText();
        if (editText != null) {
            text = editText.getText();
        } else {
            text = null;
        }
        CharSequence hint = textInputLayout.getHint();
        CharSequence errorText = textInputLayout.getError();
        CharSequence placeholderText = textInputLayout.getPlaceholderText();
        int counterMaxLength = textInputLayout.getCounterMaxLength();
        CharSequence counterOverflowDescription = textInputLayout.getCounterOverflowDescription();
        // Null and empty count alike; a layout with no EditText is treated as empty.
        boolean hasText = !TextUtils.isEmpty(text);
        boolean hasHint = !TextUtils.isEmpty(hint);
        boolean hidePlaceholder = textInputLayout.r1;
        boolean hasError = !TextUtils.isEmpty(errorText);
        // An error message takes priority over the counter-overflow description, and either one
        // alone marks the node as in error.
        boolean showError = hasError || !TextUtils.isEmpty(counterOverflowDescription);
        if (!hasHint) {
            hintText = "";
        } else {
            hintText = hint.toString();
        }
        LeadingViews leadingViews = textInputLayout.x;
        View labelView = leadingViews.labelView;
        // 0 is View.VISIBLE; a visible label becomes the node's label-for target and the field is
        // read after it, otherwise traversal follows fallbackView.
        if (labelView.getVisibility() == 0) {
            info.setLabelFor(labelView);
            info.setTraversalAfter(labelView);
        } else {
            info.setTraversalAfter(leadingViews.fallbackView);
        }
        // Priority is typed text, then hint, then placeholder. For example, an empty field with
        // hint "Amount" and placeholder "0.00", with hidePlaceholder false, is read as "Amount,
        // 0.00".
        if (hasText) {
            nodeInfo.setText(text);
        } else if (!TextUtils.isEmpty(hintText)) {
            nodeInfo.setText(hintText);
            if (!hidePlaceholder && placeholderText != null) {
                nodeInfo.setText(hintText + ", " + placeholderText);
            }
        } else if (placeholderText != null) {
            nodeInfo.setText(placeholderText);
        }
        if (!TextUtils.isEmpty(hintText)) {
            // From API 26 the hint has its own node field; earlier versions fold it into the text,
            // so typing "5" with hint "Amount" is read as "5, Amount".
            int sdkInt = Build.VERSION.SDK_INT;
            if (sdkInt >= 26) {
                nodeInfo.setHintText(hintText);
            } else {
                nodeInfo.setText(hasText ? text + ", " + hintText : hintText);
            }
            // The hint is shown only while the field is empty
            if (sdkInt >= 26) {
                info.setShowingHintText(!hasText);
            } else {
                nodeInfo.setBooleanProperty(4, !hasText);
            }
        }
        // A max length is reported only when the text is exactly at the counter limit, and -1
        // means none. For example, a limit of 10 gives 10 for a 10-character text and -1 for 9
        // characters, 11 characters or null text.
        info.setMaxTextLength(text == null || text.length() != counterMaxLength ? -1 : counterMaxLength);
        if (showError) {
            info.setError(hasError ? errorText : counterOverflowDescription);
        }
        AppCompatTextView textView = textInputLayout.j0.y;
        if (textView != null) {
            info.setLabelFor(textView);
        }
        textInputLayout.y.b().m(nodeInfo);
    }

    public TextInputAccessibilityDelegate(TextInputLayout layout) {
        this.layout = layout;
    }

    @Override
    public final void onPopulateAccessibilityEvent(View view, AccessibilityEvent event) {
        // The base class populates the event first, and the layout then adds its part.
        super.onPopulateAccessibilityEvent(view, event);
        this.layout.y.b().n(event);
    }
}
