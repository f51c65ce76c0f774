/*
 * Shows a bundled floorplan in a pinch-zoom view, with an image switcher and a one-entry download
 * path kept alongside. onCreateView inflates flpvu, sets the title, decodes the floorplan
 * resource, and wires one zoom control whose state is shared by the touch listener and the zoom
 * view. It then resets the zoom and gives the switcher this fragment as factory with fade
 * animations. onCreateView does not register this fragment as a selection listener, so
 * onItemSelected only runs if something else registers it. The nested AsyncTask downloads by pos,
 * but its onPostExecute discards the result.
 */
package com.nc.simplefragment2;

import android.app.Fragment;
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
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ImageSwitcher;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;
import android.widget.ViewSwitcher;

import com.example.simplefragment2.R;
import com.sonyericsson.zoom.BasicZoomControl;
import com.sonyericsson.zoom.BasicZoomListener;
import com.sonyericsson.zoom.ImageZoomView;

import java.io.BufferedInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.URL;
import java.net.URLConnection;

public class ImageGallery_G1009Metro_flp extends Fragment implements
		AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory {

	ImageView image6;
	ImageLoader imgLoader6;
	public Drawable drawable;

	private ImageSwitcher mSwitcher;
    private Bitmap mBitmap;
    private BasicZoomControl mZoomControl;
    private BasicZoomListener mZoomListener;
    private ImageZoomView mZoomView;

    private static final int MENU_ID_ZOOM = 0;
    private static final int MENU_ID_PAN = 1;
    private static final int MENU_ID_RESET = 2;
	
	/**
	 * Single bundled floorplan id, matching the resource decoded into mBitmap in onCreateView.
	 */
	private Integer[] mImageIds = {  R.drawable.g1009metro_flp
		
	};

	
	/**
	 * One URL, read in onItemSelected with the selected position, so only position 0 has an entry.
	 */
	public String[] myimage_url = { "http://gallery.example/image/Floorplans/G1009Metro_flp.jpg"
	};
	/**
	 * Toast text per position, parallel to myimage_url.
	 */
	private String[] imgdesc = {"Floorplan"};

	
	@Override
	public View onCreateView(LayoutInflater inflator, ViewGroup container,
			Bundle savedInstanceState) {

		View frag = inflator.inflate(R.layout.flpvu, null);

		TextView titletxt = (TextView) frag.findViewById(R.id.titletxt);
		titletxt.setText("G1009 Metro Floorplan"); 
		
		// zoom control for the floorplan
        mZoomControl = new BasicZoomControl();
        
        // Decoded from the app's resources, so the floorplan shows without any network access.
        mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.g1009metro_flp);
        
        mZoomListener = new BasicZoomListener();
        // The listener changes the control, and through it the zoom state that the view draws
        // from.
        mZoomListener.setZoomControl(mZoomControl);
        
        // show the floorplan in the zoom view
        mZoomView = (ImageZoomView) frag.findViewById(R.id.zoomview);
        // The view and the control share the same zoom state object, so pan and zoom changes made
        // by the listener apply to the image drawn.
        mZoomView.setZoomState(mZoomControl.getZoomState());
        mZoomView.setImage(mBitmap);
        mZoomView.setOnTouchListener(mZoomListener);
        
        // Read from the view only after setImage, then handed to the control; resetZoomState
        // follows so the first frame uses these values.
        mZoomControl.setAspectQuotient(mZoomView.getAspectQuotient());
        resetZoomState();
		
		
		mSwitcher = (ImageSwitcher) frag.findViewById(R.id.switcher);
		
		mSwitcher.setFactory(this);
		
		// fade animations for the switcher
		mSwitcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_in));
		
		// Outgoing and incoming children fade rather than switching instantly.
		mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
				android.R.anim.fade_out));

		return frag;
	}


	@Override
	public void onCreate(Bundle savedInstanceState) {

		super.onCreate(savedInstanceState);
	}


    /**
     * Sets pan to 0.5 on both axes and zoom to 1, then notifies the state's observers so the zoom
     * view picks up the new values.
     */
    private void resetZoomState() {
        mZoomControl.getZoomState().setPanX(0.5f);
        mZoomControl.getZoomState().setPanY(0.5f);
        mZoomControl.getZoomState().setZoom(1f);
        mZoomControl.getZoomState().notifyObservers();
    }


	
	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position,
			long id) {

	
		BackgroundConnect bgc = new BackgroundConnect();

		try {

			bgc.setPos(position);
			// A malformed string throws MalformedURLException, an IOException, caught below before
			// the toast is shown.
			bgc.execute(new URL(myimage_url[position]));

			// Shows imgdesc at the same index as the URL, so position 0 gives the Floorplan label.
			Toast toast = Toast.makeText(getActivity(), imgdesc[position], Toast.LENGTH_LONG);
			toast.show();
		}

		catch (final IOException e1) {

			e1.printStackTrace();

		}

	}

	
	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}

	
	/**
	 * Each switcher child is a black-backed ImageView that fills the switcher and fits its image
	 * centred.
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

	
	// Downloads the image at myimage_url[pos]
	public class BackgroundConnect2 extends AsyncTask<URL, Integer, Drawable> {

		public Bitmap bmp = null;
		public Drawable drawable;
		public String[] myimage_url = { "http://gallery.example/image/Floorplans/G1009Metro_flp.jpg"
		};

		
		/**
		 * Index into this class's list, 0 by default; must be set with setPos before execute.
		 */
		int pos;

		public void setPos(int pos) {

			this.pos = pos;

		}

		
		@Override
		protected Drawable doInBackground(URL... urls) {
			
			try {
				// Only pos selects the URL; the urls passed to execute are not read.
				URL url = new URL(myimage_url[this.pos]);
				URLConnection conn = url.openConnection();
				conn.connect();
				InputStream is = conn.getInputStream();
				BufferedInputStream bis = new BufferedInputStream(is);

				// decodeStream returns null for data it cannot decode, and that null is wrapped
				// anyway.
				bmp = BitmapFactory.decodeStream(bis);
				bis.close();
				drawable = new BitmapDrawable(bmp);

			}

			catch (final IOException e1) {
				e1.printStackTrace();

			}

			// On an IOException before assignment the field's earlier value is returned, null on a
			// first run.
			return drawable;
		}

		
		protected void onProgressUpdate(Integer... progress) {
		}

		
		/**
		 * Empty, so the drawable from doInBackground is not shown anywhere.
		 */
		protected void onPostExecute(Drawable drawable) {
		}

	}

}
