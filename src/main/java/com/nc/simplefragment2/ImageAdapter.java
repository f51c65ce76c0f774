package com.nc.simplefragment2;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.example.simplefragment2.R;

/**
 * Gallery strip adapter: one thumbnail per drawable, in order. The gallery indexes its own
 * mImageIds and myimage_url by the position the strip reports, so the ids here must match them.
 */
public class ImageAdapter extends BaseAdapter {
	private final Context mContext;
	private final Integer[] mImageIds;

	/** The strip of the ImageGallery activity and of the one-picture gallery fragments. */
	public ImageAdapter(Context c) {
		this(c, R.drawable.altivolo);
	}

	public ImageAdapter(Context c, Integer... imageIds) {
		mContext = c;
		mImageIds = imageIds;
	}

	public int getCount() {
		return mImageIds.length;
	}

	public Object getItem(int position) {
		return mImageIds[position];
	}

	public long getItemId(int position) {
		return position;
	}

	public View getView(int position, View convertView, ViewGroup parent) {
		ImageView i = new ImageView(mContext);
		i.setImageResource(mImageIds[position]);
		i.setScaleType(ImageView.ScaleType.FIT_XY);
		i.setLayoutParams(new Gallery.LayoutParams(136, 102));
		return i;
	}
}
