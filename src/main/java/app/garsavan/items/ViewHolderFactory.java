/*
 * Resolves list items to view types by image count, and builds the matching holder for each type
 * by inflating its layout with the context given at construction. Types 1 to 4 pair with the
 * one-image to four-image holders, and every other value gets the empty holder.
 */
package app.garsavan.items;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.priritor.special.models.GarsaVanIndexInfo;
import com.veldania.priritor.R;

public final class ViewHolderFactory implements TypeResolver {

	private Context context;

	// 按图片数量返回布局类型，没有图片或无法识别时为0
	@Override
	public final int resolveType(Object data) {
		// The input must be a TypedItem, or this cast throws ClassCastException.
		TypedItem te = (TypedItem) data;
		if(te instanceof GarsaVanIndexInfo.MofangBean){
			GarsaVanIndexInfo.MofangBean info=(GarsaVanIndexInfo.MofangBean)te;
			if(info.getList()==null||info.getList().size()==0){
				return 0;
			}else if(info.getList().size()==1){
				return 1;
			}else if(info.getList().size()==2){
				return 2;
			}else if(info.getList().size()==3){
				return 3;
			}else if(info.getList().size()==4){
				return 4;
			}
		}
		// Lists with more than four entries also end here, so five entries give 0 and the empty
		// layout.
		return 0;
	}

	public ViewHolderFactory(Context context) {
		this.context = context;
	}

	public final BaseItemHolder createViewHolder(int viewType, ViewGroup viewGroup) {
		BaseItemHolder<GarsaVanIndexInfo.MofangBean> h;
		if (viewType == 1) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_mofang_one, viewGroup, false);
			h = new OneImageHolder(view);
		} else if (viewType == 2) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_mofang_two, viewGroup, false);
			h = new TwoImageHolder(view);
		} else if (viewType == 3) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_mofang_three, viewGroup, false);
			h = new ThreeImageHolder(view);
		} else if (viewType == 4) {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_mofang_four, viewGroup, false);
			h = new FourImageHolder(view);
		} else {
			View view = LayoutInflater.from(context).inflate(
					R.layout.item_mofang_empty, viewGroup, false);
			h = new EmptyItemHolder(view);
		}
		return h;
	}

}
