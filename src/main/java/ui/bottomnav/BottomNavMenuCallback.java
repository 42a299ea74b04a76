/*
 * Marker interface over h that declares no methods of its own.
 */
package ui.bottomnav;

import w7.h;

public interface BottomNavMenuCallback extends h {
}
