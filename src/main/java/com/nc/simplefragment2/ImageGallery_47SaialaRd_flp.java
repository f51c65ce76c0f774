/*
 * Shows one bundled floor-plan bitmap in a zoomable view inside a fragment. onCreateView inflates
 * the floor-plan layout and sets the title. It then connects one BasicZoomControl to a
 * BasicZoomListener, which receives the view's touches, and to the ImageZoomView, which is given
 * the control's zoom state. resetZoomState then sets that shared state to its starting values. The
 * ImageSwitcher gets this fragment as its factory, plus fade animations. When called,
 * onItemSelected starts a BackgroundConnect for the position and shows a toast with that
 * position's description.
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
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.FrameLayout;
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

public class ImageGallery_47SaialaRd_flp extends Fragment
	implements AdapterView.OnItemSelectedListener, ViewSwitcher.ViewFactory
{

    private Integer[] mImageIds = {
    		R.drawable.saialard47_flp,
    };
    private static final int MENU_ID_ZOOM = 0;
    private static final int MENU_ID_PAN = 1;
    private static final int MENU_ID_RESET = 2;
    
    private BasicZoomControl mZoomControl;
    private BasicZoomListener mZoomListener;
    private ImageZoomView mZoomView;
    private Bitmap mBitmap;
    public Drawable drawable;    
    ImageView image6;
    ImageLoader imgLoader6;	    
	public String[] myimage_url = {"http://photos.example/image/Floorplans/12ElmRd_flp.jpg",
		};
	/**
	 * Toast text per position, kept parallel to myimage_url; each has one entry.
	 */
	private String[] imgdesc = {"Floorplan"};
    
    // Downloads the image for the selected position in the background.
	public class BackgroundConnect2 extends AsyncTask<URL, Integer, Drawable> {
	public Bitmap bmp = null;
    public Drawable drawable;	
    /**
     * Set by setPos before execute. It indexes the task's own one-entry URL list, so 0 is the only
     * value in range.
     */
    int pos;

	public String[] myimage_url = {	"http://photos.example/image/Floorplans/12ElmRd_flp.jpg",

									};
	
    // Here we are sending the position so we can then use it to retrieve properties from an array of images
    public void setPos(int position){
    	this.pos = position;
    }   
    	
	/**
	 * Works on a background thread and takes its address from myimage_url[pos], not from the URL
	 * argument. An IOException leaves drawable unchanged, which is null on a first run, and that
	 * value is returned.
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

	/**
	 * Left empty, so the decoded result stays in the bmp and drawable fields and this task does
	 * not display it.
	 */
	@Override
	protected void onPostExecute(Drawable result) {
		
	}
}	

    private ImageSwitcher mSwitcher;

    @Override
    public View onCreateView(LayoutInflater inflator, ViewGroup vg, Bundle savedInstanceState) {
        
        View frag = inflator.inflate(R.layout.flpvu, null);
      
        TextView title = (TextView) frag.findViewById(R.id.titletxt);
		title.setText("12 Elm Rd, Ridgeway Floorplan");

		mZoomControl = new BasicZoomControl();

		// The zoom view shows this bundled bitmap, so nothing in onCreateView is fetched over the
		// network.
		mBitmap = BitmapFactory.decodeResource(getResources(), R.drawable.saialard47_flp);
		
		
		mZoomListener = new BasicZoomListener();
		// The listener and the view share one control, so touch input changes the same zoom state
		// that is handed to the view next.
		mZoomListener.setZoomControl(mZoomControl);

		mZoomView = (ImageZoomView) frag.findViewById(R.id.zoomview);
		mZoomView.setZoomState(mZoomControl.getZoomState());
		mZoomView.setImage(mBitmap);
		mZoomView.setOnTouchListener(mZoomListener);

		mZoomControl.setAspectQuotient(mZoomView.getAspectQuotient());

		// Starts each new view at zoom 1 with pan 0.5 on both axes.
		resetZoomState();		
		
        mSwitcher = (ImageSwitcher) frag.findViewById(R.id.switcher);
        mSwitcher.setFactory(this);
        mSwitcher.setInAnimation(AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_in));
        mSwitcher.setOutAnimation(AnimationUtils.loadAnimation(getActivity(),
                android.R.anim.fade_out));

        
        return frag;

    }
    @Override
	public void onCreate(Bundle savedInstanceState) {
	
		super.onCreate(savedInstanceState);
		
		
       
	}
    
    private void resetZoomState() {
        mZoomControl.getZoomState().setPanX(0.5f);
        mZoomControl.getZoomState().setPanY(0.5f);
        mZoomControl.getZoomState().setZoom(1f);
        // Called last, so observers are notified only after all three values are in place.
        mZoomControl.getZoomState().notifyObservers();
    }
  
    public void onItemSelected(AdapterView<?> parent, View v, int position, long id) {

    	
    	BackgroundConnect bgc = new BackgroundConnect();
    	
    	// If the URL constructor throws MalformedURLException, an IOException, the task never
    	// starts and no toast appears. Otherwise the toast shows imgdesc[position], e.g.
    	// "Floorplan" for position 0.
    	try {
    		
    		bgc.setPos(position);
    		bgc.execute(new URL(myimage_url[position]));
    		
        	Toast toast = Toast.makeText(getActivity(), imgdesc[position], Toast.LENGTH_LONG);
        	toast.show();

    		
    	} catch (IOException e) {
		
    	e.printStackTrace();
	} 			
    	
    }
    
    public void onNothingSelected(AdapterView<?> parent) {
    	
    	
    }

    /**
     * setFactory calls this twice to make the switcher's two children: black-backed ImageViews
     * that fill the frame and scale with FIT_CENTER.
     */
    public View makeView() {
        ImageView i = new ImageView(getActivity());
        i.setBackgroundColor(0xFF000000);
        i.setScaleType(ImageView.ScaleType.FIT_CENTER);
        i.setLayoutParams(new FrameLayout.LayoutParams(
                FrameLayout.LayoutParams.FILL_PARENT, FrameLayout.LayoutParams.FILL_PARENT));
        return i;
    }

}
