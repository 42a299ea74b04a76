/*
 * Routes clicks to a VasCardAdapter's callbacks. Kind 0 invokes cardListener. Any other kind
 * passes the clicked view's tag to itemCallback when that tag is a VasModel, and otherwise ignores
 * the click.
 */
package app.vas;

import android.view.View;

import com.prilenor.app.v3.model.VasModel;

/**
 * 点击事件监听器
 */
public final class VasClickListener implements View.OnClickListener {

    public final int kind;
    public final VasCardAdapter owner;

	public VasClickListener(VasCardAdapter adapter, int kind) {
        this.kind = kind;
        this.owner = adapter;
    }

	@Override
	public void onClick(View v) {
		switch (this.kind) {
        case 0:
            this.owner.cardListener.invoke();
            break;
        default:
            Object tag = v.getTag();
            VasModel vasItem = null;
            if (tag instanceof VasModel) {
                vasItem = (VasModel) tag;
			}
            if (vasItem != null) {
                this.owner.itemCallback.invoke(vasItem);
			}
            break;
		}
	}

}
