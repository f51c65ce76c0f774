/*
 * Shows the details of one property listing, picked by the position passed to newInstance. The
 * position is stored in the fragment's arguments, and onCreateView copies it into the static
 * thisIndex. onCreateView then runs DownloadWebPageTask and waits for its text, parses that text
 * as a JSON array and reads the record at thisIndex. It builds text and image views inside a
 * RelativeLayout within a ScrollView, placing them by numeric ids. The Slideshow button switches
 * the ViewSwitcher and swaps the details container for a gallery fragment chosen by thisIndex,
 * guarded by the host activity's inside_gallery flag.
 */
package com.nc.simplefragment2;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.ViewSwitcher;

import com.example.simplefragment2.R;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

	/**
	 * display information of currently selected tablet or house 
	 * according to index of clicked item in list view
	 * display apt details in rel layout
	 */
	public class DetailsFragment extends Fragment {
		
		/**
		 * Assigned only by the task's onPostExecute(ArrayList) overload; onCreateView takes the
		 * downloaded text from task.get() instead.
		 */
		private String result = null;
		/**
		 * Looked up in the inflated galleryvu layout; the Slideshow click shows its child 1.
		 */
		ViewSwitcher mViewSwitcher;
		static int thisIndex;
		String r = null;
		
		/**
		 * Create a new instance of DetailsFragment for the given index, e.g., index of clicking
		 */
		
		public static DetailsFragment newInstance(int index) {
			// The index travels in the arguments Bundle, which the platform keeps when it
			// recreates the fragment, so getShownIndex still works after recreation.
			DetailsFragment f = new DetailsFragment();

		    // Supply index input as an argument.
		    Bundle args = new Bundle();
		    args.putInt("index", index);
		    f.setArguments(args);

		    return f;
		}
		
		public int getShownIndex() {
	        // Needs arguments to be set, as newInstance does; if the "index" key is absent, it
	        // returns 0.
	        return getArguments().getInt("index", 0);
	    }

		@Override
		public void onDestroy() {
			super.onDestroy();
		}

		
		/**
		 * display apartment details for clicked item 
		 * create new sv + multiple tv and iv objects
		 */
		
		@Override
	    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
			
			// root is used only to find the switcher; the view this method returns is the
			// ScrollView built below.
			View root = inflater.inflate(R.layout.galleryvu, container, false);
			
	        mViewSwitcher = (ViewSwitcher) root.findViewById(R.id.switcher);
	        // thisIndex is static, so every instance shares it: the index of the details on
	        // screen, which the code below and the slideshow handler read.
	        thisIndex = getShownIndex();
			
			
			// Each field stays null if parsing stops before reaching it, and string concatenation
			// then shows "null", e.g. a null unit number before street number "12" prints as
			// "null12".
			String sUnit_no = null, sAdd_st = null, sAdd_stno = null, 
					sAdd_suburb = null, sAdd_post = null, sPrice = null,
					sBed = null, sBath = null, sCar = null, sDesc2 = null,
					sDesc3 = null, sDesc4 = null, sDesc5 = null;
			ScrollView scroller = null;
			
			// With no parent container nothing is downloaded or built and null is returned, but
			// thisIndex has already been updated above.
			if (container == null) {return scroller;}
			
			String r = null;
			
			// execute runs doInBackground on a worker thread, and get() below blocks this thread
			// until that returns the whole response body.
			DownloadWebPageTask task = new DownloadWebPageTask();
			task.execute(new String[] { "http://www.listings-host.example/android/retrieve_sql_data_sales_tablet.php" });
			
			try {
				// If get() throws, the exception is printed and r stays null, so the JSON parse
				// below fails and all fields stay null.
				r = task.get();
			} catch (ExecutionException e) {
				System.out.println(e);
			} catch (InterruptedException e) {
				System.out.println(e);
			}
			
			//r is query with a list of records - choose the record pointed to by clicked_item here:
			
			JSONArray jArray = null;
	    	
	        try{
	            // The body must be a JSON array of listing records; any parse error jumps to the
	            // catch below.
	            jArray = new JSONArray(r);
	            System.out.println(thisIndex); // was clicked index here
	            // The record is chosen by position, so list item n must match element n of the
	            // server's array; an index at or past the array's length throws JSONException.
	            JSONObject json_data = jArray.getJSONObject(thisIndex);
                int iPid = json_data.getInt("p_id");
                sUnit_no = json_data.getString("add_unitno");
                sAdd_stno = json_data.getString("add_stno");
                sAdd_st = json_data.getString("add_st");
                sAdd_suburb = json_data.getString("add_suburb");
                sAdd_post = json_data.getString("add_post");
                sPrice = json_data.getString("price");
                sBed = json_data.getString("bed");
                sBath = json_data.getString("bath");
                sCar = json_data.getString("car");
		        sDesc2 = json_data.getString("desc2");
                sDesc3 = json_data.getString("desc3");
                sDesc4 = json_data.getString("desc4");
                sDesc5 = json_data.getString("desc5");
                // These two values are read and dropped, but getString still throws if either key
                // is missing, which skips the rest of this block.
                json_data.getString("desc6");
                json_data.getString("imgsrc_2");
                	
                Log.i("log_tag","p_id: "+iPid+", unit_no"+sUnit_no+", add_st: "
                + sAdd_st+", add_stno: "+sAdd_stno+", add_suburb: " 
                + sAdd_suburb + ", add_post: " + sAdd_post
                + ", price: " + sPrice + ", bed: " + sBed
                + ", bath: " + sBath + ", car: " + sCar
                );
			}catch(JSONException e){
	            // Fields assigned before the failing getString keep their values; later ones stay
	            // null.
	            Log.e("log_tag", "Error parsing data "+e.toString());
	        }
	        
	        // display output text from query call, may be null
			
	        scroller = new ScrollView(getActivity());
            RelativeLayout llay = new RelativeLayout(getActivity());
            RelativeLayout.LayoutParams rlp = new RelativeLayout.LayoutParams( // for images
            		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
              
            // suburb + address here + price
            TextView address = new TextView(getActivity());
            TextView price = new TextView(getActivity());
        
            TextView no_bedrooms = new TextView(getActivity());
            TextView no_bathrooms = new TextView(getActivity());
            TextView no_carspace = new TextView(getActivity());
            TextView desc = new TextView(getActivity());
               
            // address
           	RelativeLayout.LayoutParams rlp_addr = new RelativeLayout.LayoutParams(
           		RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
            rlp_addr.addRule(RelativeLayout.ALIGN_PARENT_LEFT);
            // The ids 1 to 11 are what the RelativeLayout rules refer to, so each must be unique
            // inside llay and must be set before another view's rule reads it with getId.
            address.setId(1);
            address.setTextSize(18);
            // Unit and street number are joined with no separator; the newline puts suburb and
            // postcode on a second line.
            address.setText(sUnit_no+sAdd_stno+" "+sAdd_st+" \n"+sAdd_suburb+" "+sAdd_post); 
            address.setLayoutParams(rlp_addr);
            llay.addView(address, rlp_addr);
               
            // price
           	RelativeLayout.LayoutParams rlp_price = new RelativeLayout.LayoutParams(
           		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            // Places the price directly under the address, using the id 1 set above.
            rlp_price.addRule(RelativeLayout.BELOW, address.getId());
            price.setId(2);
            price.setTextSize(23);
            price.setTextColor(Color.BLUE);
            price.setText(sPrice);
            price.setLayoutParams(rlp_price);
            llay.addView(price, rlp_price);
           
            RelativeLayout.LayoutParams rlp0 = new RelativeLayout.LayoutParams(
            	RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp0.topMargin = 15;
            rlp0.bottomMargin = 15;
            
            // id 3 is image's id
            ImageView mainImg = new ImageView(getActivity());
            // Only indexes 0 to 3 get a picture; any other index leaves mainImg without an image,
            // though it still reserves its size.
            switch(thisIndex) {
            	case 0:
            		mainImg.setImageResource(R.drawable.saialard47_hse);
            		break;
            	case 1:
            		mainImg.setImageResource(R.drawable.pachwy641_hse);
            		break;
            	case 2: 
            		mainImg.setImageResource(R.drawable.altivolo);
            		break;
            	case 3:
            		mainImg.setImageResource(R.drawable.metro_bldg);
            		break;
            }
            mainImg.setId(3);
            rlp0.addRule(RelativeLayout.BELOW, price.getId());
            mainImg.setLayoutParams(rlp0);
            // getLayoutParams returns rlp0, so these pixel sizes are written into the same object
            // passed to addView.
            mainImg.getLayoutParams().height = 260;
            mainImg.getLayoutParams().width = 300;
            llay.addView(mainImg, rlp0);
            
               
            // beds, baths, car spaces // number+image
            ImageView image1 = new ImageView(getActivity());
            image1.setImageResource(R.drawable.bed);
            image1.setId(4);
            // rlp was created at the top for this bed icon and serves no other view.
            rlp.addRule(RelativeLayout.BELOW, mainImg.getId());
            image1.setLayoutParams(rlp);
            image1.getLayoutParams().height = 60;
            image1.getLayoutParams().width = 60;
            llay.addView(image1, rlp);
            
            // text1
               
            RelativeLayout.LayoutParams rlpt1 = new RelativeLayout.LayoutParams(
            	RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            no_bedrooms.setId(5);
            // The amenity row is laid out icon, count, icon, count, icon, count; each item is
            // RIGHT_OF the one before it and BELOW the main image.
            rlpt1.addRule(RelativeLayout.RIGHT_OF, image1.getId());
            rlpt1.addRule(RelativeLayout.BELOW, mainImg.getId());
            no_bedrooms.setTextSize(16);
            no_bedrooms.setText(sBed);
            no_bedrooms.setLayoutParams(rlpt1);
            llay.addView(no_bedrooms, rlpt1);
               
            // image2
               
            RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(
            	RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ImageView image2 = new ImageView(getActivity());
            image2.setId(6);
            image2.setImageResource(R.drawable.bath);
            rlp2.addRule(RelativeLayout.RIGHT_OF, no_bedrooms.getId());
            rlp2.addRule(RelativeLayout.BELOW, mainImg.getId());
            image2.setLayoutParams(rlp2);
            image2.getLayoutParams().height = 60;
            image2.getLayoutParams().width = 60;
            llay.addView(image2, rlp2);
            
            // text2
               
            RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(
            	RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp3.addRule(RelativeLayout.RIGHT_OF, image2.getId());
            rlp3.addRule(RelativeLayout.BELOW, mainImg.getId());
            // Added before its id is set; this still works because rlp3 points at image2's id, and
            // no_bathrooms' own id 7 is assigned before rlp5 reads it.
            llay.addView(no_bathrooms, rlp3);
            no_bathrooms.setId(7);
            no_bathrooms.setTextSize(16);
            no_bathrooms.setText(sBath);
            no_bathrooms.setLayoutParams(rlp3);
               
            // image3
            
            RelativeLayout.LayoutParams rlp5 = new RelativeLayout.LayoutParams(
            	RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            ImageView image5 = new ImageView(getActivity());
            image5.setImageResource(R.drawable.car);
            image5.setId(8);
            // Depends on no_bathrooms.setId(7) having run above; otherwise getId would return
            // View.NO_ID.
            rlp5.addRule(RelativeLayout.RIGHT_OF, no_bathrooms.getId());
            rlp5.addRule(RelativeLayout.BELOW, mainImg.getId());
            image5.setLayoutParams(rlp5);
            image5.getLayoutParams().height = 60;
            image5.getLayoutParams().width = 60;
            llay.addView(image5, rlp5);
            
            // text3
               
            RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(
            	RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp4.addRule(RelativeLayout.RIGHT_OF, image5.getId());
            rlp4.addRule(RelativeLayout.BELOW, mainImg.getId());
            llay.addView(no_carspace, rlp4);
            no_carspace.setId(9);
            no_carspace.setTextSize(16);
            no_carspace.setText(sCar);
            no_carspace.setLayoutParams(rlp4);
            no_bathrooms.setLayoutParams(rlp3); // re-position
               
            // description
               
            RelativeLayout.LayoutParams rlp6 = new RelativeLayout.LayoutParams(
            	RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp6.addRule(RelativeLayout.BELOW, no_carspace.getId());
            // RelativeLayout keeps one anchor per rule type, so this BELOW replaces the one on the
            // line above and desc sits under the bed icon.
            rlp6.addRule(RelativeLayout.BELOW, image1.getId());
            // Converts 4 dp to pixels for the current screen, e.g. 8 px at a density of 2.0.
            int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP,
                            4, getActivity().getResources().getDisplayMetrics());
            desc.setPadding(padding, padding, padding, padding);
            desc.setId(10);
            desc.setTextSize(22);
            String sAllText = sDesc2+sDesc3+sDesc4+sDesc5; 
            // fix format by replacing <br/> by spaces
            String pattern = "<br/>";
            // replaceAll treats the pattern as a regex, but "<br/>" has no special characters, so
            // each literal tag becomes one space.
            sAllText = sAllText.replaceAll(pattern, " ");
            desc.setText(sAllText);
            desc.setLayoutParams(rlp6);
            // addView without params uses the rlp6 set on desc just before.
            llay.addView(desc);
               
            // slideshow button
               
            RelativeLayout.LayoutParams rlp7 = new RelativeLayout.LayoutParams(
            	RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT);
            rlp7.addRule(RelativeLayout.BELOW, desc.getId());
            
			Button slideshowB = new Button(getActivity());
			slideshowB.setId(11);
			slideshowB.setText("Slideshow");
			slideshowB.setOnClickListener(new View.OnClickListener(){

				// Runs on each click of the button, reading the static thisIndex as it stands at
				// click time.
				@Override
				public void onClick(View v) {		
					
	                
	                // Child 1 is the second view in the switcher.
	                mViewSwitcher.setDisplayedChild(1);
	                //show swipe gallery here
	                
	                Fragment galleryfrag = null;
	        		// set transition, addToBackStack, replace FrameLayout
					FragmentTransaction ft;
					ft = getFragmentManager().beginTransaction(); 
					
	                // A gallery is built only while the activity's inside_gallery is 0, and
	                // building one sets it to 1, so later clicks build none until something else
	                // resets the flag.
	                switch(thisIndex) {
	                	case 0:
	                		if (((FragmentLayout)getActivity()).inside_gallery ==0) {
	                			galleryfrag = new ImageGallery_47SaialaRd();
	                			((FragmentLayout)getActivity()).inside_gallery =1;
	                		}
	                		break;
	                	case 1:
	                		if (((FragmentLayout)getActivity()).inside_gallery ==0) {
	                			galleryfrag = new ImageGallery_PacHwy();
	                			((FragmentLayout)getActivity()).inside_gallery =1;
	                		}
	                		break;
	                	case 2: 
	                		if (((FragmentLayout)getActivity()).inside_gallery ==0) {
	                			galleryfrag = new ImageGallery_Altivolo();
	                			((FragmentLayout)getActivity()).inside_gallery =1;
	                		}
	                		break;
	                	case 3:
	                		if (((FragmentLayout)getActivity()).inside_gallery ==0) {
	                			galleryfrag = new ImageGallery_MET3201();
	                			((FragmentLayout)getActivity()).inside_gallery =1;
	                		}
	                		break;
	                	case 4:
	                		((FragmentLayout)getActivity()).inside_gallery =1;
	                		// addFragment to backStack too
	                		((FragmentLayout)getActivity()).addFragmentToStack(galleryfrag);
	                		break;
	                }
	              	// addToBackStack lets the back button return from the gallery to these
	              	// details. Without a gallery the details stay.
	              	if (galleryfrag != null) {
	              	// Puts the gallery into the container with id details, so the back stack entry
	              	// below can restore these details.
	              	ft.replace(R.id.details, galleryfrag);
	              	}
					// Fade is applied whether or not a replace was queued above.
					ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
					
					ft.addToBackStack(null);
					ft.commit();
					
				}
	        });
           	// The params set here are replaced two lines down by rlp7, which anchors the button
           	// below desc.
           	slideshowB.setLayoutParams(new RelativeLayout.LayoutParams(
        		RelativeLayout.LayoutParams.WRAP_CONTENT, RelativeLayout.LayoutParams.WRAP_CONTENT));
           	slideshowB.setLayoutParams(rlp7); // re-position (button with help of id's)
           	llay.addView(slideshowB);
           	// llay becomes the ScrollView's single direct child, and the ScrollView allows only
           	// one.
           	scroller.addView(llay);// ...and only then add to sv
			
			return scroller;
			}
		
			
	/**
	 * download the response of each given url from the external server
    	 */
	    
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
		    
	            @Override
	            protected String doInBackground(String... urls) {
	                
	            	// The bodies of every URL given are appended to this one string, in order.
	            	String response = "";
	              
	                for (String url : urls) {
	                  
	                	DefaultHttpClient client = new DefaultHttpClient();
		                HttpPost httpPost = new HttpPost(url);
		                
	                    try {
	                        // Sends a POST with no body; getEntity supplies the response stream.
	                        HttpResponse execute = client.execute(httpPost);
	                        InputStream content = execute.getEntity().getContent();

	                        BufferedReader buffer = new BufferedReader(
	                                new InputStreamReader(content));
	                        String s = "";
	                        
	                        // readLine drops line endings, so the lines are joined with no
	                        // separator; a JSON body still parses as a result.
	                        while ((s = buffer.readLine()) != null) {
	                            response += s;
	                        }

	                    } catch (Exception e) {
	                        // On failure the trace is printed and any text read so far is kept; a
	                        // failure before reading leaves the response empty for that URL.
	                        e.printStackTrace();
	                    }
	                    // Frees this client's connections after each URL, whether the request
	                    // succeeded or failed.
	                    client.getConnectionManager().shutdown();
	                }
	               
	                // This string is what task.get() returns in onCreateView.
	                return response;
	            }

	            // store the first entry as the result
	            protected void onPostExecute(ArrayList<String>  res1) {
	          	 
	               // Takes the first entry of the list, which throws if the list is empty.
	               result = res1.get(0);
	          
	            }//end post execute
	        } // end download webpage task thread
	}
