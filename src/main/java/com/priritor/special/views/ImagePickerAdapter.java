/*
 * RecyclerView adapter that shows a list of local image paths, followed by one trailing "add"
 * cell. The item count is the list size plus one. The last position gets view type 0, which shows
 * the add drawable and hides the delete icon. Every other position loads its file through the
 * image loader. A tap on any cell passes the holder and its position to the listener, and
 * holder.imagePath tells the add cell apart from a photo. None of the list mutators notify the
 * adapter, so callers must do so themselves.
 */
package com.priritor.special.views;

import android.content.Context;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.SimpleBitmapDisplayer;
import com.veldania.priritor.R;

import java.util.List;

public final class ImagePickerAdapter extends RecyclerView.Adapter {

	private List<String> images;
	private Context context;
	OnBlogImageClickListener itemClickListener;

	/**
	 * The list is kept by reference, so changes made here and by the caller affect the same list.
	 * RGB_565 uses two bytes per pixel, and default_small covers loading, failure and empty paths.
	 */
	public ImagePickerAdapter(Context context, List<String> bolgImageList) {
		super();
		this.context = context;
		this.images = bolgImageList;
		options = new DisplayImageOptions.Builder().cacheOnDisk(true).cacheInMemory(true)
				.showImageOnLoading(R.drawable.default_small).showImageOnFail(R.drawable.default_small)
				.showImageForEmptyUri(R.drawable.default_small).bitmapConfig(Bitmap.Config.RGB_565)
				.imageScaleType(ImageScaleType.EXACTLY)
				.displayer(new SimpleBitmapDisplayer()).build();
	}

	public void setOnItemClickListener(OnBlogImageClickListener itemClickListener) {
		this.itemClickListener = itemClickListener;
	}

	public interface OnBlogImageClickListener {
		void onImageClick(BlogImageViewHolder holder, int position);
	}

	private DisplayImageOptions options;

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int position) {

		View view = View
				.inflate(context, R.layout.yt_bolg_image_item, null);
		BlogImageViewHolder holder = new BlogImageViewHolder(view);

		return holder;
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder, final int position) {

		final BlogImageViewHolder h = (BlogImageViewHolder) holder;

		// With three images, positions 0 to 2 are photos and position 3 equals images.size(),
		// which makes it the add cell.
		if(getItemViewType(position) == 0) {
			h.imageButton.setImageResource(R.drawable.circle_follow_add_selector);
			h.deleteIcon.setVisibility(View.GONE);
			// The "add" marker lets the click listener tell the add cell from a photo.
			h.imagePath = "add";
		} else {
			if (images != null && images.size() > 0) {
                h.deleteIcon.setVisibility(View.VISIBLE);
				String bolg_Path = images.get(position);
				ImageLoader.getInstance().displayImage("file://" + bolg_Path, h.imageButton, options);
				h.imagePath = bolg_Path;
			}
		}

		// The position captured here is the one at bind time, and the listener receives it along
		// with the holder.
		h.itemView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				if (itemClickListener != null) {
					itemClickListener.onImageClick(h, position);
				}
			}
		});
	}

	@Override
	public int getItemViewType(int position) {
		// This needs images to be non-null, since size() is read without a check.
		return (position == images.size()) ? 0 : 1 ;
	}

	@Override
	public long getItemId(int position) {
		// IDs are plain positions, so they follow the slot rather than the image.
		return position;
	}

	@Override
	public int getItemCount() {
		return this.images.size() + 1;
	}

	public final static class BlogImageViewHolder extends RecyclerView.ViewHolder {

		ImageButton imageButton;
		public String imagePath;
		ImageView deleteIcon;

		public BlogImageViewHolder(View itemView) {
			super(itemView);
			imageButton = (ImageButton) itemView.findViewById(R.id.imgBtn_bolg_image);
			deleteIcon = (ImageView) itemView.findViewById(R.id.del_icon);
		}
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
		// List.remove(Object) removes only the first matching path, so a duplicated path leaves
		// one copy behind.
		images.remove(imagePath);
	}
}
