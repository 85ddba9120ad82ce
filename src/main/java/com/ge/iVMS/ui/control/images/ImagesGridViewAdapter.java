/*
 * Binds a list of Image entries to a four-column grid of square thumbnail cells. Each cell first
 * shows a placeholder, then asks ImageLoader for the thumbnail file and draws the returned bitmap
 * only if the cell is still bound to the same image. The selection and video overlays are shown or
 * hidden from the image's own flags. updataImageList swaps in a new slice and redraws the grid.
 */
package com.ge.iVMS.ui.control.images;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.ge.iVMS.R;
import com.ge.iVMS.app.CustomApplication;
import com.ge.iVMS.entity.Image;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * <p>
 * Images data adapter used to load data to meta image data to bitmap
 */
public class ImagesGridViewAdapter extends BaseAdapter {
	/**
	 * Same column count as the 4 used in the row arithmetic of ImagesExpandableListAdapter.
	 */
	private static final int THUMBNAIL_COLUMNS_NUM = 4;

	/**
	 * Holds the adapter's own references to the given images, so later changes to the source list
	 * are not seen until updataImageList is called.
	 */
	private List<Image> mImageList = new CopyOnWriteArrayList<Image>();
	private LayoutInflater mLayoutInflater;

	public ImagesGridViewAdapter(Context context, List<Image> imageList) {
		mImageList.clear();
		mImageList.addAll(imageList);
		mLayoutInflater = (LayoutInflater) context
				.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	}

	/**
	 * Replaces the whole content with the given slice and redraws; this is called when a recycled
	 * row is bound to another slice.
	 */
	public void updataImageList(List<Image> imageList) {
		mImageList.clear();
		mImageList.addAll(imageList);
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return mImageList.size();
	}

	@Override
	public Object getItem(int position) {
		return mImageList.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, final ViewGroup parent) {
		View itemView;
		ViewHolder viewHolder;
		if (null == convertView) {
			Log.i("", "jdoe  null == convertView");
			viewHolder = new ViewHolder();
			itemView = (View) mLayoutInflater.inflate(
					R.layout.images_listview_thumbnail_item_layout, null);
			viewHolder.thumbnail = (ImageView) itemView
					.findViewById(R.id.images_thumbnail_item_imageview);
			viewHolder.selectedBg = (ImageView) itemView
					.findViewById(R.id.images_thumbnail_item_selected_bg_imageview);
			viewHolder.videoBg = (ImageView) itemView
					.findViewById(R.id.images_thumbnail_item_video_bg_imageview);
			itemView.setTag(viewHolder);
		} else {
			Log.i("", "jdoe  null != convertView");
			itemView = convertView;
			viewHolder = (ViewHolder) itemView.getTag();
		}

		// set layout params for each thumbnail item
		setThumbnailLayoutParams(viewHolder, itemView);

		final Image image = mImageList.get(position);
		// Resets the cell to the placeholder first so a recycled cell does not keep showing its
		// previous picture while loading; the tag records which image the cell now belongs to.
		viewHolder.thumbnail.setImageResource(R.mipmap.image_no_image_bg);
		viewHolder.thumbnail.setTag(image);

		// load bitmap from file and show
		ImageLoader.getInstance().loadImages(image.getThumbnailsPath(),
				viewHolder.thumbnail, true, true, new ImageLoader.ImgCallback() {

					@Override
					public void refresh(Bitmap resBitmap, ImageView thumbnail) {
						if ((null == thumbnail) || (null == thumbnail.getTag())) {
							return ;
						}
						// The identity check drops a bitmap that arrives after the cell has been
						// recycled for another image.
						if (thumbnail.getTag() == image) {
							thumbnail.setImageDrawable(new BitmapDrawable(resBitmap));
						}
					}
				});
		if (image.isSelected()) {
			viewHolder.selectedBg.setVisibility(View.VISIBLE);
		} else {
			viewHolder.selectedBg.setVisibility(View.GONE);
		}		
		
		if (image.getType() == Image.ImageType.VIDEO) {
			viewHolder.videoBg.setVisibility(View.VISIBLE);
		} else {
			viewHolder.videoBg.setVisibility(View.GONE);
		}

		return itemView;
	}
    
	/**
	 * Forces each cell to a square a quarter of the screen wide, so a 1080 px screen gives 270 x
	 * 270; the cast requires the item's RelativeLayout to sit inside a LinearLayout.
	 */
	private void setThumbnailLayoutParams(ViewHolder viewHolder, View itemView) {
		int screenWidth = CustomApplication.getInstance()
				.getScreenInitControl().getScreenWidth();
		int length = screenWidth / THUMBNAIL_COLUMNS_NUM;

        // init layout paramaters
        viewHolder.thumbnailLayout = (RelativeLayout) itemView.findViewById(R.id.images_thumbnail_item_layout);
        LinearLayout.LayoutParams item_thumbnail_layout_params = (LinearLayout.LayoutParams) viewHolder.thumbnailLayout.getLayoutParams();
        item_thumbnail_layout_params.width = length;
        item_thumbnail_layout_params.height = length;
        viewHolder.thumbnailLayout.setLayoutParams(item_thumbnail_layout_params);
	}

	public class ViewHolder {
		public ImageView selectedBg;
		public ImageView videoBg;
		public ImageView thumbnail;

		public RelativeLayout thumbnailLayout;
	}
}
