package bindings;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;
import com.google.android.material.imageview.ShapeableImageView;

/**
 * View binding of activity_landing_main.xml (the main screen): the bottom navigation, the toolbar
 * background and the screen background images, the navigation host and the toolbar's binding.
 */
public final class BillFragmentBinding implements androidx.viewbinding.ViewBinding {
    public final ConstraintLayout rootLayout;
    public final BottomNavigationView bottomNav;
    public final ShapeableImageView toolbarBackground;
    public final ShapeableImageView uiBackground;
    public final FragmentContainerView navHostContainer;
    /** The toolbar's own binding (holding the MaterialToolbar). */
    public final Object toolbarBinding;

    public BillFragmentBinding(ConstraintLayout rootLayout, BottomNavigationView bottomNav, ShapeableImageView toolbarBackground,
                               ShapeableImageView uiBackground, FragmentContainerView navHostContainer, Object toolbarBinding) {
        this.rootLayout = rootLayout;
        this.bottomNav = bottomNav;
        this.toolbarBackground = toolbarBackground;
        this.uiBackground = uiBackground;
        this.navHostContainer = navHostContainer;
        this.toolbarBinding = toolbarBinding;
    }

    @Override
    public View getRoot() {
        return rootLayout;
    }
}
