/*
 * Shows a gallery strip above an image switcher for one building. The fragment is both the
 * switcher's view factory and the gallery's selection listener. onCreateView inflates galleryvu,
 * gives the switcher this fragment as its factory and attaches a thumbnail adapter to the gallery.
 * Each selection hands the URL for that position to a BackgroundConnect and then sets the switcher
 * from the bundled drawable at the same index. The nested AsyncTask downloads a bitmap from its
 * own URL list by pos, and once the download ends it puts the bitmap into the switcher and sets
 * the title text.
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

public class ImageGallery_BL_frag extends Fragment implements
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

	ImageView image6;
	ImageLoader imgLoader6;
	public Drawable drawable;

	private ImageSwitcher mSwitcher;

	/**
	 * Bundled drawable ids, read in onItemSelected with the selected gallery position as the
	 * index; position 0 maps to the single entry here.
	 */
	private Integer[] mImageIds = { R.drawable.altivolo };

	/**
	 * Read with the same position index as mImageIds, so the URL at index N and the resource at
	 * index N describe the same gallery slot.
	 */
	public String[] myimage_url = { "http://gallery.example/jq/ImageFlow/img/HampdenRd/hampdenrd_bldg.jpg" };

	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}


	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		// Inflated with a null parent, so the layout's root gets no layout params from container;
		// the framework attaches the returned view itself.
		View frag = inflator.inflate(R.layout.galleryvu, null);

		mSwitcher = (ImageSwitcher) frag.findViewById(R.id.switcher);

		// setFactory makes the switcher call makeView to build its child views, so it has to come
		// before any setImage call on the switcher.
		mSwitcher.setFactory(this);

		Gallery gallery = (Gallery) frag.findViewById(R.id.gallery);
		gallery.setAdapter(new ImageAdapter(frag.getContext()));
		// Routes gallery selections to onItemSelected, which is the only place the switcher image
		// changes after creation.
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

	
		// A fresh instance is created on every selection.
		BackgroundConnect bgc = new BackgroundConnect();


		try {

			bgc.setPos(position);
			// MalformedURLException from new URL is an IOException, so a bad string falls into the
			// catch below instead of leaving the method.
			bgc.execute(new URL(myimage_url[position]));

			// Runs right after execute returns and sets the switcher from whatever getDrawable
			// gives back at that moment.
			mSwitcher.setImageDrawable(bgc.getDrawable());

		}

		catch (final IOException e1) {

			e1.printStackTrace();

		}

		// Runs after the try block whether or not the URL parse failed, so the switcher ends on
		// the bundled resource for this position; position 0 gives the one id in mImageIds.
		mSwitcher.setImageResource(mImageIds[position]);
	}

	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	
	/**
	 * Called by the switcher for each child it needs; every child is a full-size, black-backed
	 * ImageView that scales its image to fit while keeping its aspect ratio.
	 */
	@Override
	public View makeView() {
		

		ImageView i = new ImageView(getActivity());

		// ARGB value with full alpha and zero colour channels, i.e. opaque black behind
		// letterboxed images.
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
		 * Separate from the fragment's myimage_url; doInBackground indexes this list with pos, and
		 * it holds five entries.
		 */
		public String[] myimage_url = { "http://gallery.example/image/Bentleigh/bl_bldg_sml.jpg",
										"http://gallery.example/image/Bentleigh/bl101_kit2_sml.jpg",
										"http://gallery.example/image/Bentleigh/bl101_kit_sml.jpg",  
										"http://gallery.example/image/Bentleigh/bl101_vu_sml.jpg",
										"http://gallery.example/image/Bentleigh/bl101_bath_sml.jpg" };


		/**
		 * Index into this class's myimage_url, defaulting to 0; setPos must run before execute
		 * because doInBackground reads it on the worker thread.
		 */
		int pos;

		public void setPos(int pos) {

			this.pos = pos;

		}

		
		@Override
		protected Drawable doInBackground(URL... urls) {
			
			try {
				// The URL comes from this class's own list by pos, and the urls passed to execute
				// are not read.
				URL url = new URL(myimage_url[this.pos]);
				URLConnection conn = url.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);

				// BitmapFactory.decodeStream yields null when the bytes cannot be decoded; that
				// null is still wrapped below.
				bmp = BitmapFactory.decodeStream(bis);
				bis.close();
				drawable = new BitmapDrawable(bmp);

			}

			catch (final IOException e1) {
				e1.printStackTrace();

			}

			// Returns the drawable field, so on an IOException before assignment it returns the
			// previous value, which is null on a first run.
			return drawable;
		}

		
		protected void onProgressUpdate(Integer... progress) {
		}

		
		protected void onPostExecute(Drawable drawable) {

			// getView is null once the fragment's view has been destroyed, and returning here
			// keeps the lookups below from failing.
			if (getView() == null) return;
			// Looks the switcher up again from the current view rather than using mSwitcher.
			ImageSwitcher mswitcher = (ImageSwitcher) getView().findViewById(
					R.id.switcher);
			mswitcher.setImageDrawable(drawable);

			TextView ttl = (TextView) getView().findViewById(R.id.titletxt);

			// Sets the title only after a download attempt has completed.
			ttl.setText("101 Bentleigh Gallery");

		}

	}

	private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {
		
		@Override
		public View makeView() {
			
			// Gets the inflater through the activity's system service, since makeView receives no
			// inflater.
			LayoutInflater inflator = (LayoutInflater) getActivity()
					.getSystemService(Service.LAYOUT_INFLATER_SERVICE);

			// Inflates a whole galleryvu layout just to pull a single view out of it.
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
