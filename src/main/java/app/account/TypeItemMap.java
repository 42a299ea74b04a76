/*
 * Lookup table giving DAYPASS, LOCAL_DATA and MY_FILE the case numbers 1, 2 and 3 by ordinal;
 * every other TypeItem reads 0, and a constant missing at run time is skipped through
 * NoSuchFieldError.
 */
package app.account;

import com.prilenor.app.v3.model.TypeItem;

public abstract class TypeItemMap {
    public static final int[] $SwitchMap$com$prilenor$app$v3$model$TypeItem;

    static {
        int[] map = new int[TypeItem.values().length];
        try {
            map[TypeItem.DAYPASS.ordinal()] = 1;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[TypeItem.LOCAL_DATA.ordinal()] = 2;
        } catch (NoSuchFieldError e) {
        }
        try {
            map[TypeItem.MY_FILE.ordinal()] = 3;
        } catch (NoSuchFieldError e) {
        }
        $SwitchMap$com$prilenor$app$v3$model$TypeItem = map;
    }
}
