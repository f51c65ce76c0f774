/*
 * Shows a gallery of eight views of one apartment, with the fragment serving as the switcher's
 * view factory and the gallery's selection listener. onCreateView inflates galleryvu, gives the
 * switcher its factory and attaches a thumbnail adapter built for this apartment. A selection
 * hands the position's URL to a BackgroundConnect and then shows the bundled drawable at that
 * position, so mImageIds and myimage_url must stay the same length and order. The nested AsyncTask
 * downloads the picture at its pos from its own copy of the URL list and, once finished, places it
 * in the switcher and sets the gallery title.
 */
package com.nc.simplefragment2;

import android.app.Activity;
import android.app.Fragment;
import android.app.Service;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.AdapterView;
import android.widget.Gallery;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.example.simplefragment2.R;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageGallery_G1009Metro extends Fragment implements
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

	ImageView image6;
	ImageLoader imgLoader6;
	public Drawable drawable;

	private ImageSwitcher mSwitcher;

	/**
	 * Eight bundled drawables, one per gallery position 0 to 7; onItemSelected indexes this array
	 * directly with the position.
	 */
	private Integer[] mImageIds = {     R.drawable.g1009metro_bldg,
										R.drawable.g1009metro_lvg,
										R.drawable.g1009metro_lvg2,
										R.drawable.g1009metro_kit,
										R.drawable.g1009metro_bed,
										R.drawable.g1009metro_wgarden,
										R.drawable.metro_gym,
										R.drawable.metro_pool
										};

	
	/**
	 * Parallel to mImageIds: position 3, for example, gives the kitchen resource and the kitchen
	 * URL.
	 */
	public String[] myimage_url = { "http://gallery.example/image/Metro/metro_bldg_sml.JPG",
									"http://gallery.example/image/Metro/G1009Metro_lvg.jpg",
									"http://gallery.example/image/Metro/G1009Metro_lvg.jpg", 
									"http://gallery.example/image/Metro/G1009Metro_kit.jpg",
									"http://gallery.example/image/Metro/G1009Metro_bed.jpg",
									"http://gallery.example/image/Metro/G1009Metro_wgarden.jpg",
									"http://gallery.example/image/Metro/G1009Metro_gym.jpg",
									"http://gallery.example/image/Metro/metro_pool.jpg"	};

	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}


	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		// With a null parent, the layout's root params are not resolved against container.
		View frag = inflator.inflate(R.layout.galleryvu, null);

		mSwitcher = (ImageSwitcher) frag.findViewById(R.id.switcher);

		// setFactory makes the switcher call makeView to build its children, so it precedes any
		// setImage call.
		mSwitcher.setFactory(this);

		Gallery gallery = (Gallery) frag.findViewById(R.id.gallery);
		
		// Gallery positions come from this adapter, so its item count and order must match the two
		// arrays above.
		gallery.setAdapter(new ImageAdapter_G1009Metro(frag.getContext()));
		
		gallery.setOnItemSelectedListener(this);

		return frag;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}

	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	
		// One new instance per selection.
		BackgroundConnect bgc = new BackgroundConnect();


		try {

			bgc.setPos(position);
			// A malformed string throws MalformedURLException, a subtype of IOException, which the
			// catch below handles.
			bgc.execute(new URL(myimage_url[position]));

			// Uses the value getDrawable returns right after execute, before the line at the end
			// of the method runs.
			mSwitcher.setImageDrawable(bgc.getDrawable());

		}

		catch (final IOException e1) {

			e1.printStackTrace();

		}

		// Runs whether or not the try block failed, so the switcher ends on the bundled image;
		// position 5 shows the winter-garden drawable.
		mSwitcher.setImageResource(mImageIds[position]);
	}

	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	
	/**
	 * Every switcher child is a full-size, black-backed ImageView that scales its image to fit and
	 * centres it.
	 */
	@Override
	public View makeView() {
		

		ImageView i = new ImageView(getActivity());

		i.setBackgroundColor(0xFF000000);

		i.setScaleType(ImageView.ScaleType.FIT_CENTER);

		i.setLayoutParams(new ImageSwitcher.LayoutParams(LayoutParams.FILL_PARENT,
				LayoutParams.FILL_PARENT));

	
		return i;

	}

	
	// Downloads the image at myimage_url[pos] and shows it in the switcher
	public class BackgroundConnect2 extends AsyncTask<URL, Integer, Drawable> {

		public Bitmap bmp = null;
		public Drawable drawable;
		/**
		 * Same eight URLs in the same order as the fragment's myimage_url; doInBackground reads
		 * this copy.
		 */
		public String[] myimage_url = {   
				"http://gallery.example/image/Metro/metro_bldg_sml.JPG",
				"http://gallery.example/image/Metro/G1009Metro_lvg.jpg",
				"http://gallery.example/image/Metro/G1009Metro_lvg.jpg", 
				"http://gallery.example/image/Metro/G1009Metro_kit.jpg",
				"http://gallery.example/image/Metro/G1009Metro_bed.jpg",
				"http://gallery.example/image/Metro/G1009Metro_wgarden.jpg",
				"http://gallery.example/image/Metro/G1009Metro_gym.jpg",
				"http://gallery.example/image/Metro/metro_pool.jpg"
		 };

		/**
		 * Defaults to 0; setPos must be called before execute, because doInBackground reads it off
		 * the UI thread.
		 */
		int pos;

		public void setPos(int pos) {

			this.pos = pos;

		}

		
		@Override
		protected Drawable doInBackground(URL... urls) {
			
			try {
				// Only pos picks the image; the urls passed to execute are not read.
				URL url = new URL(myimage_url[this.pos]);
				URLConnection conn = url.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);

				// decodeStream gives null when the stream cannot be decoded, and the null is still
				// wrapped in a BitmapDrawable.
				bmp = BitmapFactory.decodeStream(bis);
				bis.close();
				drawable = new BitmapDrawable(bmp);

			}

			catch (final IOException e1) {
				e1.printStackTrace();

			}

			// Returns the field, so a failure before assignment returns the earlier value, null on
			// the first call.
			return drawable;
		}

		
		protected void onProgressUpdate(Integer... progress) {
		}

		
		protected void onPostExecute(Drawable drawable) {

			// Returns without touching views if the fragment's view has already been destroyed.
			if (getView() == null) return;
			ImageSwitcher mswitcher = (ImageSwitcher) getView().findViewById(
					R.id.switcher);
			mswitcher.setImageDrawable(drawable);

			TextView ttl = (TextView) getView().findViewById(R.id.titletxt);

			// Sets the title only after a download attempt has finished.
			ttl.setText("G1009 Metro Gallery");

		}

	}

	private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {
		
		@Override
		public View makeView() {
			
			// Obtains an inflater from the activity, since makeView receives none.
			LayoutInflater inflator = (LayoutInflater) getActivity()
					.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

			View vi = inflator.inflate(R.layout.galleryvu, null);

			ImageView i = (ImageView) vi.findViewById(R.id.switcher);
			
			i.setBackgroundColor(0xFF000000);
			
			i.setScaleType(ImageView.ScaleType.FIT_CENTER);
			
			i.setLayoutParams(new ImageSwitcher.LayoutParams(
					LayoutParams.FILL_PARENT, LayoutParams.FILL_PARENT));
			
			return i;
		}

	}

}
