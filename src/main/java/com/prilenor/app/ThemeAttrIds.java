package com.prilenor.app;

/**
 * Fixed resource ID arrays; each array's order decides which ID sits at each index.
 * buttonAttrs (FocusImageView) are the app's attributes of the KYC focus indicator, in id order;
 * textAttrs (RecordView) keeps the first build's ids, which name no attribute of this build, so the
 * capture button draws with its defaults.
 */
public abstract class ThemeAttrIds {
    public static final int[] itemAttrs,
            buttonAttrs = {
            R.attr.kyc_focus_failed_image, R.attr.kyc_focus_image, R.attr.kyc_focus_succeed_image
    },
            textAttrs = {
            2130968697, 2130969001, 2130969553, 2130969702, 2130969703
    };

    static {
        itemAttrs = new int[] {
                2130969192, 2130969488, 2130969538, 2130969541, 2130969542,
                2130969543, 2130969544, 2130969545, 2130969574, 2130969802,
                2130969803, 2130969822, 2130969856, 2130969867
        };
    }

}
