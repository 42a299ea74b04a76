/*
 * Interface for a panel bound to a VasActionFunction view; DEFAULTS points every implementer at
 * the shared CacheSettings instance.
 */
package app.callbacks;

import kotlin.jvm.functions.Function1;

import ui.vas.VasActionFunction;

public interface PanelController {
    CacheSettings DEFAULTS = CacheSettings.INSTANCE;

    void bind(VasActionFunction view);
    boolean isExpanded();
    void setEnabled(boolean enabled, Function1 execute);
}
