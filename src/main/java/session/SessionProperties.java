/*
 * Fills properties once, when the class loads, with a single n_2 built from this class.
 */
package session;

import dc.n_2;
import dc.t_2;

public final class SessionProperties {

    public static final ic.c_2[] properties;

    static {
        n_2 property = new n_2(SessionProperties.class);
        t_2.a.getClass();
        properties = new ic.c_2[]{property};
    }
}
