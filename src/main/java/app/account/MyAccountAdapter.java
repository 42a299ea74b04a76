/*
 * Recycler adapter for the account summary grid. createBinding inflates a square card and checks
 * that its required child views exist, and bind fills a card from a MyAccountModel according to
 * its TypeItem. Items are diffed on a shared TaskExecutors instance that is created lazily. Cards
 * for local data, day pass and my-file items store their model in the root view's tag and show the
 * left image; the other types show only an icon and a value.
 */
package app.account;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.appcompat.widget.AppCompatImageView;
import androidx.appcompat.widget.AppCompatTextView;
import androidx.cardview.widget.CardView;
import androidx.constraintlayout.widget.ConstraintLayout;

import com.prilenor.app.R;
import com.prilenor.app.v3.model.MyAccountModel;
import com.prilenor.app.v3.model.TypeItem;

import app.advert.ClickHandler;
import app.binding.CardImageBinding;
import app.callbacks2.TaskExecutors;
import app.settings.TypedDiffCallback;
import app.vas.BindingAdapter;
import kotlin.jvm.internal.Intrinsics;
import androidx.viewbinding.ViewBindings;
import androidx.fragment.app.FragmentViewModelLazyKt;
import androidx.viewbinding.ViewBinding;
import kotlin.NoWhenBranchMatchedException;
import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.text.StringsKt;
import display.ScreenUtils;

public final class MyAccountAdapter extends BindingAdapter {
    /** Called with the card's model when a card with details is tapped. */
    public final Function1<MyAccountModel, Unit> binding;

    public MyAccountAdapter(Function1<MyAccountModel, Unit> binding) {
        super(getTaskExecutors(), new TypedDiffCallback(8));
        this.binding = binding;
    }

    // Lazily creates the shared executor instance.
    private static TaskExecutors getTaskExecutors() {
        // Fast path with no locking once the instance exists.
        TaskExecutors instance = TaskExecutors.instance;
        if (instance != null) {
            return instance;
        }
        // Re-checked under the class lock, so two threads racing here still create only one
        // TaskExecutors and both use it.
        synchronized (TaskExecutors.class) {
            instance = TaskExecutors.instance;
            if (instance == null) {
                instance = new TaskExecutors();
                TaskExecutors.instance = instance;
            }
        }
        return instance;
    }

    @Override
    public final void bind(ViewBinding cardBinding, Object item) {
        CardImageBinding cardImageBinding = (CardImageBinding) cardBinding;
        MyAccountModel myAccountModel = (MyAccountModel) item;
        Intrinsics.checkNotNullParameter(cardImageBinding, "binding");
        View view = cardImageBinding.leftImage;
        View view2 = cardImageBinding.root;
        AppCompatTextView appCompatTextView = cardImageBinding.subtitleText;
        AppCompatImageView appCompatImageView = cardImageBinding.rightImage;
        Intrinsics.checkNotNullParameter(myAccountModel, "item");
        try {
            cardImageBinding.titleText.setText(myAccountModel.getName());
            // Visibility 8 is GONE and 0 is VISIBLE. Both are reset on each bind because a
            // recycled card keeps the previous item's settings, and only some cases show the left
            // image or hide the subtitle.
            view.setVisibility(8);
            appCompatTextView.setVisibility(0);
            TypeItem typeItem = myAccountModel.getItem();
            // A null TypeItem, or one no case matches, throws inside the try, so the card keeps
            // its title but gets no icon or subtitle.
            switch (typeItem) {
                case PLAN:
                    appCompatImageView.setImageResource(R.drawable.ic_coins_fill_24);
                    // Plan amounts are shown raw after a fixed currency prefix; for example, value
                    // 198 gives HK $198.
                    appCompatTextView.setText("HK $" + myAccountModel.getValue());
                    return;
                case PLAN_EXTEND:
                    appCompatImageView.setImageResource(R.drawable.ic_adminfee_24);
                    appCompatTextView.setText("HK $" + myAccountModel.getValue());
                    return;
                case VOICE:
                    appCompatImageView.setImageResource(R.drawable.ic_phone_fill_24);
                    appCompatTextView.setText(myAccountModel.getValue());
                    return;
                case LOCAL_DATA:
                    // The model goes into the root tag only for this case, DAYPASS and MY_FILE, so
                    // only those cards carry their item on the view.
                    view2.setTag(myAccountModel);
                    view.setVisibility(0);
                    appCompatImageView.setImageResource(R.drawable.ic_data_24);
                    // The literal value unlimited is swapped for the localised label; any other
                    // value is shown unchanged.
                    appCompatTextView.setText(Intrinsics.areEqual(myAccountModel.getValue(), "unlimited") ? view2.getContext().getString(R.string.unlimited_data) : myAccountModel.getValue());
                    return;
                case CHINA_DATA:
                    appCompatImageView.setImageResource(R.drawable.ic_data_save_24);
                    appCompatTextView.setText(Intrinsics.areEqual(myAccountModel.getValue(), "unlimited") ? view2.getContext().getString(R.string.unlimited_data) : myAccountModel.getValue());
                    return;
                case DAYPASS:
                    view2.setTag(myAccountModel);
                    Drawable drawable = appCompatImageView.getContext().getDrawable(R.drawable.ic_menu_coupon_fill);
                    if (drawable != null) {
                        // tint the coupon icon with the theme's primary colour
                        Context context = appCompatImageView.getContext();
                        Intrinsics.checkNotNullExpressionValue(context, "getContext(...)");
                        TypedArray obtainStyledAttributes = context.obtainStyledAttributes(new int[]{R.attr.colorPrimary});
                        Intrinsics.checkNotNullExpressionValue(obtainStyledAttributes, "obtainStyledAttributes(...)");
                        // Falls back to -1, which as an ARGB int is opaque white, when the theme
                        // lacks the attribute.
                        int color = obtainStyledAttributes.getColor(0, -1);
                        // Recycling returns the array to the system, and it happens right after
                        // the single colour read.
                        obtainStyledAttributes.recycle();
                        drawable.setTint(color);
                    }
                    appCompatImageView.setImageDrawable(drawable);
                    view.setVisibility(0);
                    // Non-numeric values count as 0 days. Value 3 gets the plural wording, while
                    // 1, 0 or an unparseable value gets the singular.
                    Integer days = StringsKt.toIntOrNull(myAccountModel.getValue());
                    int dayCount = days != null ? days.intValue() : 0;
                    // The raw value string is shown, not the parsed number, so text such as abc
                    // still appears before the day label.
                    appCompatTextView.setText(myAccountModel.getValue() + view2.getContext().getString(dayCount > 1 ? R.string.my_account_days : R.string.my_account_day));
                    return;
                case MY_FILE:
                    view2.setTag(myAccountModel);
                    view.setVisibility(0);
                    appCompatImageView.setImageResource(R.drawable.icon_myfile);
                    // My-file cards carry no value: the subtitle is cleared and removed from the
                    // layout.
                    appCompatTextView.setText("");
                    appCompatTextView.setVisibility(8);
                    return;
                default:
                    throw new NoWhenBranchMatchedException();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public final ViewBinding createBinding(ViewGroup viewGroup) {
        Intrinsics.checkNotNullParameter(viewGroup, "parent");
        View inflate = LayoutInflater.from(viewGroup.getContext()).inflate(R.layout.card_plan, viewGroup, false);
        // missingId always holds the ID being looked up at that moment, so the exception names the
        // first required child that was not found.
        int missingId = R.id.arrow_right;
        AppCompatImageView appCompatImageView = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.arrow_right);
        if (appCompatImageView != null) {
            CardView cardView = (CardView) inflate;
            missingId = R.id.container;
            if (((ConstraintLayout) ViewBindings.findChildViewById(inflate, R.id.container)) != null) {
                missingId = R.id.img_icon;
                AppCompatImageView appCompatImageView2 = (AppCompatImageView) ViewBindings.findChildViewById(inflate, R.id.img_icon);
                if (appCompatImageView2 != null) {
                    missingId = R.id.text_name;
                    AppCompatTextView appCompatTextView = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.text_name);
                    if (appCompatTextView != null) {
                        missingId = R.id.text_svc_plan;
                        AppCompatTextView appCompatTextView2 = (AppCompatTextView) ViewBindings.findChildViewById(inflate, R.id.text_svc_plan);
                        if (appCompatTextView2 != null) {
                            // The CardView is passed in two constructor positions.
                            CardImageBinding cardImageBinding = new CardImageBinding(cardView, appCompatImageView, cardView, appCompatImageView2, appCompatTextView, appCompatTextView2);
                            ViewGroup.LayoutParams layoutParams = cardView.getLayoutParams();
                            Intrinsics.checkNotNullExpressionValue(layoutParams, "getLayoutParams(...)");
                            // Cards are square with side (screen width - 104dp) / 2. For a 1080 px
                            // screen where 104dp is 312 px, that is (1080 - 312) / 2 = 384 px.
                            layoutParams.width = (ScreenUtils.screenWidth() - ScreenUtils.dpToPx(104)) / 2;
                            layoutParams.height = (ScreenUtils.screenWidth() - ScreenUtils.dpToPx(104)) / 2;
                            cardView.setLayoutParams(layoutParams);
                            // Attached once when the card is created, not on each bind.
                            cardView.setOnClickListener(new ClickHandler(this, 18));
                            return cardImageBinding;
                        }
                    }
                }
            }
        }
        throw new NullPointerException("Missing required view with ID: ".concat(inflate.getResources().getResourceName(missingId)));
    }
}
