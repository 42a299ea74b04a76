/*
 * Marker interface over i_2 that declares no methods of its own.
 */
package ui.bottomnav;

import w7.i_2;

public interface BottomNavViewContract extends i_2 {
}
