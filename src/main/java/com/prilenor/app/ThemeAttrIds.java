package com.prilenor.app;

/**
 * Fixed resource ID arrays; each array's order decides which ID sits at each index.
 */
public abstract class ThemeAttrIds {
    public static final int[] itemAttrs,
            buttonAttrs = {
            2130969106, 2130969107, 2130969108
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
