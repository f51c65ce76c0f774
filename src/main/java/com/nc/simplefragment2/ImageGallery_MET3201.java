package com.nc.simplefragment2;

import com.example.simplefragment2.R;

/**
 * Slideshow of the Metro 3201 listing, laid out as the Pacific Hwy one.
 */
public class ImageGallery_MET3201 extends ImageGallery_PacHwy {
	public ImageGallery_MET3201() {
		super(R.drawable.metro_bldg, R.drawable.metro_gym, R.drawable.metro_pool, R.drawable.metro3201_flp_thb);
	}
}
