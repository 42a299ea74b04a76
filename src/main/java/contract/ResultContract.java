package contract;

import android.content.Context;
import android.content.Intent;

import androidx.activity.result.contract.ActivityResultContract;
import androidx.activity.result.contract.ActivityResultContracts;

/**
 * What a screen asks another app for, by kind: 1 a photo from the gallery (the input is its type,
 * e.g. "image/*"; the answer its address, or null).
 */
public final class ResultContract extends ActivityResultContract<Object, Object> {
    public final int kind;
    final ActivityResultContracts.GetContent content = new ActivityResultContracts.GetContent();

    public ResultContract(int kind) {
        if (kind != 1) {
            throw new IllegalArgumentException("No contract of kind " + kind);
        }
        this.kind = kind;
    }

    @Override
    public Intent createIntent(Context context, Object input) {
        return content.createIntent(context, (String) input);
    }

    @Override
    public Object parseResult(int resultCode, Intent intent) {
        return content.parseResult(resultCode, intent);
    }
}
