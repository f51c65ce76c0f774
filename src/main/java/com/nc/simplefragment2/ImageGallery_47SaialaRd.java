/*
 * Shows one property's photos in a fragment. onCreateView inflates the gallery layout, makes this
 * fragment the ImageSwitcher's view factory, and gives the gallery an adapter and this selection
 * listener. On each selection, onItemSelected hands the position to a new BackgroundConnect,
 * executes it, and then switches the display to the bundled drawable at the same index.
 * BackgroundConnect2 is a download task whose onPostExecute writes its image and the title into
 * the fragment's current view, if there is one. The gallery position is the shared index into
 * mImageIds, myimage_url and the task's URL list.
 */
package com.nc.simplefragment2;

import android.app.Activity;
import android.app.Fragment;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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

public class ImageGallery_47SaialaRd extends Fragment
	implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory
	{

    /**
     * Bundled drawables in gallery order. onItemSelected indexes this array and myimage_url with
     * the same position, so both must keep the same length of five and the same order.
     */
    private Integer[] mImageIds = {
    		R.drawable.saialard47_hse,
    		R.drawable.saialard47_lvg_sml,
    		R.drawable.saialard47_kit,
    		R.drawable.saialard47_bed,
    		R.drawable.saialard47_flp,
    };
    public Drawable drawable;    
    ImageView image6;
    ImageLoader imgLoader6;	    
	public String[] myimage_url = {"http://photos.example/image/Ridgeway/ElmRd_hse.JPG",		
								   "http://photos.example/image/Ridgeway/12ElmRd_lvg_pro.jpg",
								   "http://photos.example/image/Ridgeway/12ElmRd_kit_pro.jpg",
								   "http://photos.example/image/Ridgeway/12ElmRd_bed_pro.jpg",
								   "http://photos.example/image/Floorplans/12ElmRd_flp.jpg",
		};
	
    private ImageSwitcher mSwitcher;

    @Override
    public void onAttach(Activity activity) {

        super.onAttach(activity);        
    }

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup vg, Bundle savedInstanceState) {
    
    	 // Because the parent is null, the layout parameters on the inflated root element are not
    	 // applied.
    	 View frag = inflator.inflate(R.layout.galleryvu, null);        	 
    	 
 	    mSwitcher = (ImageSwitcher) frag.findViewById(R.id.switcher);
 	    // setFactory calls makeView, which uses getActivity, so this is done while the fragment is
 	    // attached, as it is during onCreateView.
 	    mSwitcher.setFactory(this);
       
 	    Gallery g = (Gallery) frag.findViewById(R.id.gallery);
         g.setAdapter(new ImageAdapter_47SaialaRd(frag.getContext()));
        
         g.setOnItemSelectedListener(this);        
         
         return frag;

    }
	@Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		
       
	}
 
  
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {
    	
    	BackgroundConnect bgc = new BackgroundConnect();
    
    	try {
    		
    		// setPos comes before execute so the task has its index before it starts.
    		bgc.setPos(position);
    		bgc.execute(new URL(myimage_url[position]));
    		
    		mSwitcher.setImageDrawable(bgc.getDrawable());    		
    		
	} catch (IOException e) {
		e.printStackTrace();
	}			

        // Runs after the try block on every path, so the switcher ends on the bundled resource;
        // e.g. position 3 shows R.drawable.saialard47_bed.
        mSwitcher.setImageResource(mImageIds[position]);

    }
    
    
    public void onNothingSelected(AdapterView<?> parent) {
    }

	@Override
	public View makeView() {
		
		
        // setFactory calls this twice. Each child is a black-backed ImageView that fills the
        // switcher, and FIT_CENTER scales the picture to fit while keeping its aspect ratio.
        ImageView i = new ImageView(this.getActivity());
        i.setBackgroundColor(0xFF000000);
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return i;
	}
	
	public class BackgroundConnect2 extends AsyncTask<URL, Integer, Drawable> {
	public Bitmap bmp = null;
    public Drawable drawable;	
    int pos;

	/**
	 * Holds the same five addresses in the same order as the fragment's myimage_url, since pos
	 * from setPos indexes this copy.
	 */
	public String[] myimage_url = {		"http://photos.example/image/Ridgeway/ElmRd_hse.JPG",
										"http://photos.example/image/Ridgeway/12ElmRd_lvg_pro.jpg",
										"http://photos.example/image/Ridgeway/12ElmRd_kit_pro.jpg",
										"http://photos.example/image/Ridgeway/12ElmRd_bed_pro.jpg",
										"http://photos.example/image/Floorplans/12ElmRd_flp.jpg",
									};
	
    // Here we are sending the position so we can then use it to retrieve properties from an array of images
    public void setPos(int position){
    	this.pos = position;
    }   
    	
	/**
	 * The URL argument is ignored and the address is myimage_url[pos]. A failed connection or read
	 * prints the trace and returns whatever drawable holds, which is null if nothing has been
	 * decoded yet.
	 */
	@Override
    protected Drawable doInBackground(URL... params) {
	  
	try {
		 // Create url
		 URL url = new URL(myimage_url[pos]);
	
		  // Create connection
		  URLConnection conn = url.openConnection();
		  conn.connect();
	
		  // Convert Http to bufferedInputStream
		  InputStream is = conn.getInputStream();
		  BufferedInputStream bis = new BufferedInputStream(is);
	
		  // Decode the stream into a bitmap
		  bmp = BitmapFactory.decodeStream(bis);
		  // Closing the buffered stream also closes the connection stream it wraps.
		  bis.close();
		  drawable = new BitmapDrawable(bmp);

		  
		} catch (IOException e) {
		  e.printStackTrace();
		}
		  return drawable;
		}

	@Override
	protected void onProgressUpdate(Integer... values) {
	  
	}

	@Override
	protected void onPostExecute(Drawable result) {
		
		// getView() returns null once the fragment's view is destroyed; then nothing is shown.
		if (getView() == null) return;
		ImageSwitcher mSwitcher = (ImageSwitcher) getView().findViewById(R.id.switcher);
		mSwitcher.setImageDrawable(drawable);
		TextView title = (TextView) getView().findViewById(R.id.titletxt);
	    // The title is fixed and is the same for every position.
	    title.setText("12 Elm Rd, Ridgeway Gallery");
	    


	}
}	    
    
	//Image Switcher Factory
	
	private class MyImageSwitcherFactory implements ViewSwitcher.ViewFactory {

	    @Override
	    public View makeView() {
	        LayoutInflater li = (LayoutInflater) getActivity().getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	        View vw = li.inflate(R.layout.galleryvu, null);
	        ImageView i = (ImageView) vw.findViewById(R.id.switcher);
	        
	        i.setBackgroundColor(0xFF000000);
	        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
	        i.setLayoutParams(new FrameLayout.LayoutParams(
	                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));

	        return i;
	    }
	}
}
