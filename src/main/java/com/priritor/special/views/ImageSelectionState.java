/*
 * BaseAdapter for an AdapterView that shows the image paths followed by a trailing "add" cell.
 * Views are recycled by storing a GridViewHolder as the view's tag. The list is kept by reference
 * and shared with the caller, and its mutators do not call notifyDataSetChanged.
 */
package com.priritor.special.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.veldania.priritor.R;

import java.util.List;

public final class ImageSelectionState extends BaseAdapter {

	/*** 编辑状态 **/
	public static boolean isEditMode;
	private List<String> images;
	private Context context;

	public ImageSelectionState(Context context, List<String> bolgImageList) {
		super();
		this.context = context;
		this.images = bolgImageList;
		options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
				.showImageOnLoading(R.drawable.default_small).showImageOnFail(R.drawable.default_small)
				.showImageForEmptyUri(R.drawable.default_small).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	@Override
	public int getCount() {
		// One extra slot for the add cell, so an empty list still shows one cell.
		return this.images.size() + 1;
	}

	@Override
	public Object getItem(int position) {
		// Valid only below images.size(); the add cell's position has no list entry.
		return this.images.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	private DisplayImageOptions options;

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		GridViewHolder holder;
		View view;
		// A fresh view gets its holder attached as a tag, and a recycled view reuses it, so
		// findViewById runs only once per view.
		if (convertView == null) {
			view = View.inflate(context,
					R.layout.yt_bolg_image_item, null);
			holder = new GridViewHolder();
			holder.imageButton = (ImageButton) view
					.findViewById(R.id.imgBtn_bolg_image);
			holder.deleteIcon = (ImageView) view
					.findViewById(R.id.del_icon);
			view.setTag(holder);
		} else {
			view = convertView;
			holder = (GridViewHolder) view.getTag();
		}

		// With two images, position 2 is the add cell.
		if(position == images.size()) {
			holder.imageButton.setImageResource(R.drawable.circle_follow_add_selector);
			holder.deleteIcon.setVisibility(View.GONE);
		} else {
			if (images != null && images.size() > 0) {
                holder.deleteIcon.setVisibility(View.VISIBLE);
				String bolg_Path = images.get(position);
				ImageLoader.getInstance().displayImage("file://" + bolg_Path, holder.imageButton, options);
				holder.imagePath = bolg_Path;
			}
		}

		return view;
	}

	public static final class GridViewHolder {
		ImageButton imageButton;
		public String imagePath;
		ImageView deleteIcon;
	}

	public void addImage(String imagePath){
		images.add(imagePath);
	}

	public boolean containsImage(String imagePath){
		return images.contains(imagePath);
	}

	public void clearImages() {
		if(images != null) {
			images.clear();
		}
	}

	public List<String> getImages() {
		return images;
	}

	public void removeImage(String imagePath) {
		if (images == null || imagePath == null)
			return;
		// Removes only the first equal path, and ignores a null list or a null path.
		images.remove(imagePath);
	}
}
