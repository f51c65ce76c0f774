package com.nc.simplefragment2;

import android.app.Fragment;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.ViewSwitcher;

import com.example.simplefragment2.R;

/**
 * Slideshow of the Pacific Hwy listing: choosing a thumbnail in the strip shows that picture large
 * in the switcher.
 */
public class ImageGallery_PacHwy extends Fragment
	implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory
	{

    private Integer[] mImageIds;

    private ImageSwitcher mSwitcher;

    public ImageGallery_PacHwy() {
    	this(R.drawable.pachwy641_hse, R.drawable.pachwy892_lvg, R.drawable.pachwy641_flp);
    }

    ImageGallery_PacHwy(Integer... imageIds) {
    	mImageIds = imageIds;
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup vg, Bundle savedInstanceState) {

    	View frag = inflator.inflate(R.layout.galleryvu, null);

    	mSwitcher = (ImageSwitcher) frag.findViewById(R.id.switcher);
    	mSwitcher.setFactory(this);

    	Gallery g = (Gallery) frag.findViewById(R.id.gallery);
    	g.setAdapter(new ImageAdapter(frag.getContext(), mImageIds));
    	g.setOnItemSelectedListener(this);

    	return frag;
    }

    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
    	mSwitcher.setImageResource(mImageIds[position]);
    }

    public void onNothingSelected(AdapterView<?> parent) {
    }

	@Override
	public View makeView() {
        ImageView i = new ImageView(getActivity());
        i.setBackgroundColor(0xFF000000);
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return i;
	}
}
