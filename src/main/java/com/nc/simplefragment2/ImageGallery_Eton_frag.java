/*
 * Shows a gallery strip above an image switcher for one building, with the fragment acting as the
 * switcher's view factory and the gallery's selection listener. onCreateView inflates galleryvu,
 * gives the switcher its factory and attaches a thumbnail adapter to the gallery. Each selection
 * passes the URL for that position to a BackgroundConnect and then sets the switcher from the
 * bundled drawable at the same index. The nested AsyncTask downloads a bitmap from its own
 * four-entry URL list by pos and, once finished, puts it into the switcher and sets the title.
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

public class ImageGallery_Eton_frag extends Fragment implements
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

	ImageView image6;
	ImageLoader imgLoader6;
	public Drawable drawable;

	private ImageSwitcher mSwitcher;

	/**
	 * Bundled drawable ids indexed by the selected gallery position in onItemSelected; the single
	 * entry is at position 0.
	 */
	private Integer[] mImageIds = { R.drawable.altivolo };

	/**
	 * Indexed by the same position as mImageIds, so index N in each array refers to the same
	 * gallery slot.
	 */
	public String[] myimage_url = { "http://gallery.example/image/Eton/eton_bath_sml.jpg" };

	public void onAttach(Activity activity) {
		super.onAttach(activity);

	}


	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		// Null parent means the root's XML layout params are not resolved against container.
		View frag = inflator.inflate(R.layout.galleryvu, null);

		mSwitcher = (ImageSwitcher) frag.findViewById(R.id.switcher);

		// The switcher builds its children through makeView once the factory is set, so this must
		// come before images are set.
		mSwitcher.setFactory(this);

		Gallery gallery = (Gallery) frag.findViewById(R.id.gallery);
		gallery.setAdapter(new ImageAdapter(frag.getContext()));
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

	
		// A new instance per selection.
		BackgroundConnect bgc = new BackgroundConnect();


		try {

			bgc.setPos(position);
			// MalformedURLException is an IOException, so a malformed entry is caught below rather
			// than thrown.
			bgc.execute(new URL(myimage_url[position]));

			mSwitcher.setImageDrawable(bgc.getDrawable());

		}

		catch (final IOException e1) {

			e1.printStackTrace();

		}

		// Runs after the try block in every case and leaves the switcher showing the bundled
		// resource for the position.
		mSwitcher.setImageResource(mImageIds[position]);
	}

	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	
	/**
	 * Each switcher child is a black-backed ImageView filling the switcher and fitting its image
	 * centred with the aspect ratio kept.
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
		 * doInBackground reads this list, not the fragment's, using pos as the index.
		 */
		public String[] myimage_url = { "http://gallery.example/image/Eton/eton_bath_sml.jpg",
										"http://gallery.example/image/Eton/eton_din_sml.jpg",
										"http://gallery.example/image/Eton/eton_lvg_sml.jpg",  
										"http://gallery.example/image/eton_kit_sml.jpg" };


		/**
		 * Defaults to 0; must be set through setPos before execute, since the worker thread reads
		 * it.
		 */
		int pos;

		public void setPos(int pos) {

			this.pos = pos;

		}

		
		@Override
		protected Drawable doInBackground(URL... urls) {
			
			try {
				// The urls argument given to execute is not read; only this list and pos decide
				// what is fetched.
				URL url = new URL(myimage_url[this.pos]);
				URLConnection conn = url.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);

				// decodeStream returns null for undecodable data, and the result is wrapped
				// regardless.
				bmp = BitmapFactory.decodeStream(bis);
				bis.close();
				drawable = new BitmapDrawable(bmp);

			}

			catch (final IOException e1) {
				e1.printStackTrace();

			}

			// On an IOException before assignment this returns the field's earlier value, null the
			// first time.
			return drawable;
		}

		
		protected void onProgressUpdate(Integer... progress) {
		}

		
		protected void onPostExecute(Drawable drawable) {

			// Skips all view work once the fragment's view no longer exists.
			if (getView() == null) return;
			ImageSwitcher mswitcher = (ImageSwitcher) getView().findViewById(
					R.id.switcher);
			mswitcher.setImageDrawable(drawable);

			TextView ttl = (TextView) getView().findViewById(R.id.titletxt);

			ttl.setText("101 Bentleigh Gallery");

		}

	}

	private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {
		
		@Override
		public View makeView() {
			
			// The inflater is fetched from the activity because makeView has no parameters.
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
