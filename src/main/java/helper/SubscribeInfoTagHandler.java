package helper;

import android.text.Editable;
import android.text.Html;

import org.xml.sax.XMLReader;

/** The list items (<li>) of a VAS's service description: each on a line of its own, after a bullet. */
public final class SubscribeInfoTagHandler implements Html.TagHandler {
    @Override
    public void handleTag(boolean opening, String tag, Editable output, XMLReader xmlReader) {
        if ("li".equalsIgnoreCase(tag)) {
            if (opening) {
                if (output.length() > 0 && output.charAt(output.length() - 1) != '\n') {
                    output.append('\n');
                }
                output.append("\u2022 ");
            } else {
                output.append('\n');
            }
        }
    }
}
