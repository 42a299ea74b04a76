/*
 * Static helpers, each wrapping one platform call: locale lists, HTML parsing, the formatting
 * locale, a newline-joining collector, and taking two linphone services out of the foreground.
 */
package app.compat;

import android.os.LocaleList;
import android.text.Html;
import android.text.Spanned;

import java.util.Locale;
import java.util.stream.Collector;
import java.util.stream.Collectors;

import org.linphone.core.tools.service.FileTransferService;
import org.linphone.core.tools.service.PushService;

public abstract class CompatUtils {

    public static boolean isEqualLocaleList(Object thiz, LocaleList localeList) {
        // Calls equals on localeList, so localeList must not be null, while thiz can be any object
        // or null.
        return localeList.equals(thiz);
    }

    public static LocaleList createLocaleList(Locale[] locales) {
        return new LocaleList(locales);
    }

    public static Spanned fromHtml(String source) {
        // Flag 0 is Html.FROM_HTML_MODE_LEGACY.
        return Html.fromHtml(source, 0);
    }

    public static Locale getFormatLocale() {
        return Locale.getDefault(Locale.Category.FORMAT);
    }

    public static Collector joiningWithNewline() {
        return Collectors.joining("\n");
    }

    public static void noop() {
        // noop
    }

    public static void stopFileTransferForeground(FileTransferService service) {
        // Flag 1 is STOP_FOREGROUND_REMOVE, so the service leaves the foreground and its
        // notification is removed.
        service.stopForeground(1);
    }

    public static void stopPushForeground(PushService service) {
        service.stopForeground(1);
    }
}
