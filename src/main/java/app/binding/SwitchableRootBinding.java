/*
 * Holds up to eight views of either of two layouts as final Object references. layoutKind, the
 * last constructor argument, decides how getRoot casts rootView.
 */
package app.binding;

import android.view.View;
import android.widget.LinearLayout;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewbinding.ViewBinding;

// Shared holder for two layouts; layoutKind 0 has a LinearLayout root, any other a ConstraintLayout root.
public final class SwitchableRootBinding implements ViewBinding {

    public final int layoutKind;

    public final Object rootView;

    public final Object second;

    public final Object third;

    public final Object fourth;

    public final Object fifth;

    public final Object sixth;

    public final Object seventh;

    public final Object eighth;

    @Override

    public View getRoot() {

        switch (layoutKind) {

            case 0:
                return (LinearLayout) this.rootView ;
            default:
                return (ConstraintLayout) this.rootView ;
        }

    }

    /**
     * Nothing is type-checked here. A rootView that does not match layoutKind, such as a
     * ConstraintLayout with kind 0, compiles and fails with ClassCastException only when getRoot
     * runs.
     */
    public SwitchableRootBinding(

        Object rootView,

        Object second,

        Object third,

        Object fourth,

        Object fifth,

        Object sixth,

        Object seventh,

        Object eighth, int layoutKind) {

        this.rootView = rootView;

        this.second = second;

        this.third = third;

        this.fourth = fourth;

        this.fifth = fifth;

        this.sixth = sixth;

        this.seventh = seventh;

        this.eighth = eighth;

        this.layoutKind = layoutKind;

    }

}
