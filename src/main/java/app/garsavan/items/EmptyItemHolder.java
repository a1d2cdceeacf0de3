/*
 * Holder for rows without a usable image count; binding leaves the inflated empty layout
 * unchanged.
 */
package app.garsavan.items;

import android.view.View;

public final class EmptyItemHolder extends BaseItemHolder {

	public EmptyItemHolder(View parent) {
		super(parent);

	}

	@Override
	public final void bindData(Object data) {

	}

}
