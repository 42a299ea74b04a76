/*
 * Lookup table from each TypeItem ordinal to a case number from 1 to 7, covering PLAN through
 * MY_FILE in that order, so a switch can branch on small int values; any ordinal not listed reads
 * 0.
 */
package app.account;

import com.prilenor.app.v3.model.TypeItem;

public abstract class PlanTypeItemMap {
    public static final int[] $SwitchMap$com$prilenor$app$v3$model$TypeItem;

    static {
        int[] map = new int[TypeItem.values().length];
        try {
            map[TypeItem.PLAN.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[TypeItem.PLAN_EXTEND.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[TypeItem.VOICE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[TypeItem.LOCAL_DATA.ordinal()] = 4;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[TypeItem.CHINA_DATA.ordinal()] = 5;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[TypeItem.DAYPASS.ordinal()] = 6;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[TypeItem.MY_FILE.ordinal()] = 7;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$prilenor$app$v3$model$TypeItem = map;
    }
}
