package com.nc.simplefragment2;

import android.content.Context;

import com.example.simplefragment2.R;

/**
 * The strip of ImageGallery_47SaialaRd, in the order of its mImageIds.
 */
public class ImageAdapter_47SaialaRd extends ImageAdapter {
	public ImageAdapter_47SaialaRd(Context c) {
		super(c, R.drawable.saialard47_hse, R.drawable.saialard47_lvg_sml, R.drawable.saialard47_kit,
				R.drawable.saialard47_bed, R.drawable.saialard47_flp);
	}
}
