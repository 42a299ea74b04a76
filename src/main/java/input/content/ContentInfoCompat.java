/*
 * Compat view of committed input content: its description, content and link URIs, a permission
 * request, and the underlying platform object.
 */
package input.content;

import android.content.ClipDescription;
import android.net.Uri;

public interface ContentInfoCompat {
    ClipDescription getDescription();

    Uri getLinkUri();

    Uri getContentUri();

    void requestPermission();

    Object unwrap();
}
