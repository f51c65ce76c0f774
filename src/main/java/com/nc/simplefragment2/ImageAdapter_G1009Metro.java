package com.nc.simplefragment2;

import android.content.Context;

import com.example.simplefragment2.R;

/**
 * The strip of ImageGallery_G1009Metro, in the order of its mImageIds.
 */
public class ImageAdapter_G1009Metro extends ImageAdapter {
	public ImageAdapter_G1009Metro(Context c) {
		super(c, R.drawable.g1009metro_bldg, R.drawable.g1009metro_lvg, R.drawable.g1009metro_lvg2,
				R.drawable.g1009metro_kit, R.drawable.g1009metro_bed, R.drawable.g1009metro_wgarden,
				R.drawable.metro_gym, R.drawable.metro_pool);
	}
}
