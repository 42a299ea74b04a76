package app.callbacks;

import app.functions.UnaryFunction;
import app.panels.PanelView;

public interface PanelController {
    /**
     * Shared CacheSettings instance that every implementation and caller reads through the
     * interface.
     */
    CacheSettings DEFAULTS = CacheSettings.INSTANCE;

    void bind(PanelView view);
    boolean isExpanded();
    void setEnabled(boolean enabled, UnaryFunction execute);
}
