/*
 * Holds a one-element static array, filled at class load with a dc.n_2 built from ClassRefs.class.
 */
package app.core;

public final class ClassRefs {

    public static final ic.c_2[] classes = new ic.c_2[1];

    static {
        dc.n_2 typeRef;
        typeRef = new dc.n_2(ClassRefs.class);
        classes[0] = typeRef;
    }
}
