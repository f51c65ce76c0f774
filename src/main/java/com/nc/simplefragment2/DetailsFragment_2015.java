/*
 * Shows one property listing's details in a fragment. When its view is created it downloads a JSON
 * array of listings by HTTP POST on an AsyncTask, waits for the result, and reads the row at the
 * position given to newInstance. The row's fields fill a RelativeLayout built in code inside a
 * ScrollView, and that same position also picks the main photo. Two buttons replace the details
 * container with a gallery fragment chosen by position. They coordinate through the host
 * FragmentLayout's inside_gallery flag and a static index that every instance shares.
 */
package com.nc.simplefragment2;

import android.app.Fragment;
import android.app.FragmentTransaction;
import android.graphics.Color;
import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.FragmentManager;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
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

public class DetailsFragment_2015 extends Fragment {

	/**
	 * Found in the inflated galleryvu layout and moved to child 1 or 2 by the two click handlers.
	 */
	ViewSwitcher mViewSwitcher;
    /**
     * Set by the Slideshow handler. As a field it survives between clicks, so a press that builds
     * nothing reuses whatever an earlier press stored.
     */
    Fragment galleryfrag = null;
    /**
     * Set by the Layout handler and reused the same way as galleryfrag when a press builds
     * nothing.
     */
    Fragment galleryfrag1= null;
	private String result=null;
	String r=null;
	 /**
	  * The handlers read this when clicked, not when created, so they use whichever index the most
	  * recent onCreateView stored.
	  */
	 static int thisIndex;

	/**
	 * Stores the position in the arguments Bundle, which Android keeps when it recreates the
	 * fragment, instead of in a field.
	 */
	public static DetailsFragment_2015 newInstance(int index) {
		DetailsFragment_2015 f = new DetailsFragment_2015();

		// Supply index input as an argument.
		Bundle args = new Bundle();
		args.putInt("index", index);
		f.setArguments(args);
		return f;
	}

	/**
	 * Returns 0 when the key is absent. It needs an instance made through newInstance, because
	 * getArguments() is null otherwise.
	 */
	public int getShownIndex() {
		return getArguments().getInt("index", 0);
	}
	
	
	
	 private static FragmentManager fm; 
	
	 @Override
	    public void onDestroy() {
	        super.onDestroy();  
	    }

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
        
     	    // Only the ViewSwitcher is taken from this inflated tree. The view actually returned
     	    // is the ScrollView built below.
     	    View root=inflater.inflate(R.layout.galleryvu, container, false);
            mViewSwitcher = (ViewSwitcher) root.findViewById(R.id.switcher);         
            // Static, so shared by every instance: the index of the details on screen, which the
            // code below and both click handlers read.
            thisIndex = getShownIndex();
          
				String sUnit_no = null;
				String sAdd_st = null;
				String sAdd_stno=null;
				String sAdd_suburb = null;
				String sAdd_post = null;
				String sPrice = null;
				String sBed = null;
				String sBath = null;
				String sCar = null;
				String sDesc2 = null; String sDesc3=null; String sDesc4=null; String sDesc5=null;
				ScrollView scroller = null;
				
		// With no parent container there is nothing to show, so it returns before any download
		// starts.
		if (container == null) {
			return null;
		}
		else {
		//get results from web service
				    String r=null;
					// get() blocks the calling thread until doInBackground returns. If it is
					// interrupted or fails, the exception is printed and r stays null.
					DownloadWebPageTask task = new DownloadWebPageTask();
					task.execute(new String[] { "http://www.listings.example/android/retrieve_sql_data_sales_tablet.php" });
					         try {
								r=  task.get();
								
					         }catch (ExecutionException e) {System.out.println(e);}
					         catch (InterruptedException ie) {System.out.println(ie);}
					           
					try{
						JSONArray jArray = new JSONArray(r);
						System.out.println(thisIndex);
						// The index is a position in the array, so index 2 reads the third object.
						// An index past the end throws JSONException, which the catch below
						// handles.
						JSONObject json_data = jArray.getJSONObject(thisIndex);
				
						// p_id is used only in the log line.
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
						sDesc2= json_data.getString("desc2");
						sDesc3=json_data.getString("desc3");
						sDesc4=json_data.getString("desc4");
						sDesc5=json_data.getString("desc5");
						// These values are thrown away, but getString still throws if either key
						// is missing, which stops parsing at this point.
						json_data.getString("desc6");
						json_data.getString("imgsrc_2");
					
						
						 Log.i("log_tag", "p_id: " + iPid
			                		+ ", unit_no" +sUnit_no
			                		+ ", add_st: " + sAdd_st                
			                        +", add_stno: " + sAdd_stno
			                        +", add_suburb: " + sAdd_suburb
			                        +", add_post: " + sAdd_post
			                        +", price: " + sPrice
			                        +", bed: " + sBed
			                        +", bath: " + sBath 
			                        +", car: " + sCar
			                 );
					            }
					            catch(JSONException e){
					                // Fields assigned before the failure keep their values and the
					                // rest stay null. String concatenation and setText then show
					                // them as the text "null".
					                Log.e("log_tag", "Error parsing data "+e.toString());
					        }	
		
		
		   scroller = new ScrollView(getActivity());
		   
		   RelativeLayout llay = new RelativeLayout(getActivity());
		   RelativeLayout.LayoutParams rlp=new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		   TextView address = new TextView(getActivity());
		   TextView price = new TextView(getActivity());
		   TextView no_bedrooms = new TextView(getActivity());
		   TextView no_bathrooms = new TextView(getActivity());
		   TextView no_carspace = new TextView(getActivity());
		   TextView desc = new TextView(getActivity());
		   
		   //setting the text for unit_no and address
		   RelativeLayout.LayoutParams rlp_addr = new RelativeLayout.LayoutParams(LayoutParams.FILL_PARENT,LayoutParams.FILL_PARENT);
		   rlp_addr.addRule((RelativeLayout.ALIGN_PARENT_LEFT));
		   // Fixed ids 1 to 12 let the BELOW and RIGHT_OF rules refer to sibling views. Each rule
		   // names an id that exists among the siblings by the time layout runs.
		   address.setId(1);
		   address.setTextSize(18.0f);
		   // Unit and street number are joined with no space between them. The newline puts suburb
		   // and postcode on a second line.
		   address.setText(sUnit_no+sAdd_stno+" "+sAdd_st+" \n"+sAdd_suburb+" "+sAdd_post);
		   address.setLayoutParams(rlp_addr);
		   llay.addView(address ,rlp_addr);
		   
		   // setting the text for price
		   RelativeLayout.LayoutParams rlp_price = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		   rlp_price.addRule(RelativeLayout.BELOW,address.getId());
		   price.setId(2);
		   price.setTextSize(23.0f);
		   price.setTextColor(Color.BLUE);
		   price.setText(sPrice);
		   price.setLayoutParams(rlp_price);
		   llay.addView(price ,rlp_price);
		   
		 //image
		   RelativeLayout.LayoutParams rlp0 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		   rlp0.topMargin=15; rlp0.bottomMargin=15;
		    ImageView mainImg = new ImageView(getActivity());
		    // The photo is chosen by position 0 to 5 and not by row data. Any other index leaves
		    // the ImageView empty.
		    switch (thisIndex){
		        case 0: mainImg.setImageResource(R.drawable.g1009metro_bldg); break;
		        case 1: mainImg.setImageResource(R.drawable.saialard47_hse); break;
		        case 2: mainImg.setImageResource(R.drawable.pachwy641_hse); break;
		        case 3: mainImg.setImageResource(R.drawable.altivolo); break;
		        case 4: mainImg.setImageResource(R.drawable.metro_bldg); break;
		        case 5: mainImg.setImageResource(R.drawable.chelsea_bldg_thb); break;
		    }
		    
		    mainImg.setId(3);

		    rlp0.addRule(RelativeLayout.BELOW,price.getId());
		    mainImg.setLayoutParams(rlp0);
		    // Layout params sizes are in pixels, so the photo is fixed at 300 by 260 px whatever
		    // the screen density.
		    mainImg.getLayoutParams().height=260;
		    mainImg.getLayoutParams().width=300;
		    llay.addView(mainImg, rlp0);
		   
		   
		   ImageView image1 = new ImageView(getActivity());
		   image1.setImageResource(R.drawable.bed);
		   image1.setId(4);
		   // The row of icons and counts sits under the photo. Each item is placed RIGHT_OF the
		   // one before it, in the order bed icon, bedrooms, bath icon, bathrooms, car icon, car
		   // spaces.
		   rlp.addRule(RelativeLayout.BELOW,mainImg.getId());
		   image1.setLayoutParams(rlp);
		   image1.getLayoutParams().height=60;
		   image1.getLayoutParams().width=60;
		   llay.addView(image1, rlp);
		   
		  
		   
		   RelativeLayout.LayoutParams rlpt1 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		   no_bedrooms.setId(5);
		   rlpt1.addRule(RelativeLayout.RIGHT_OF,image1.getId());
		   rlpt1.addRule(RelativeLayout.BELOW,mainImg.getId());
		   no_bedrooms.setTextSize(16.0f);
		   no_bedrooms.setText(sBed);
		   no_bedrooms.setLayoutParams(rlpt1);
		   llay.addView(no_bedrooms, rlpt1);
		   
		   RelativeLayout.LayoutParams rlp2 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
		   ImageView image2 = new ImageView(getActivity());
		   image2.setId(6);
		   image2.setImageResource(R.drawable.bath);
		   rlp2.addRule(RelativeLayout.RIGHT_OF,no_bedrooms.getId());
		   rlp2.addRule(RelativeLayout.BELOW,mainImg.getId());
		   image2.setLayoutParams(rlp2);
		   image2.getLayoutParams().height=60;
		   image2.getLayoutParams().width=60;
		   llay.addView(image2, rlp2);
		   
		   RelativeLayout.LayoutParams rlp3 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			
			rlp3.addRule(RelativeLayout.RIGHT_OF,image2.getId());
			rlp3.addRule(RelativeLayout.BELOW,mainImg.getId());
			// The view is added before its id is set. This still works because RelativeLayout
			// resolves rules at layout time, and the id is set before rlp5 refers to it.
			llay.addView(no_bathrooms, rlp3);
			
			no_bathrooms.setId(7);
			no_bathrooms.setTextSize(16.0f);
			no_bathrooms.setText(sBath);
			no_bathrooms.setLayoutParams(rlp3);
			
			RelativeLayout.LayoutParams rlp5 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			 ImageView image5 = new ImageView(getActivity());
			   image5.setImageResource(R.drawable.car);
			   image5.setId(8);
			   rlp5.addRule(RelativeLayout.RIGHT_OF,no_bathrooms.getId());
			   rlp5.addRule(RelativeLayout.BELOW,mainImg.getId());
			   image5.setLayoutParams(rlp5);
			    image5.getLayoutParams().height=60;
			    image5.getLayoutParams().width=60;
			    llay.addView(image5, rlp5);
			
			   RelativeLayout.LayoutParams rlp4 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				   rlp4.addRule(RelativeLayout.RIGHT_OF,image5.getId());
				   rlp4.addRule(RelativeLayout.BELOW,mainImg.getId());
				   llay.addView(no_carspace, rlp4);
				   no_carspace.setId(9);
				   no_carspace.setTextSize(16.0f);
				   no_carspace.setText(sCar);
				   no_carspace.setLayoutParams(rlp4);
				
		   
		   no_bathrooms.setLayoutParams(rlp3);
		   
		   RelativeLayout.LayoutParams rlp6 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			rlp6.addRule(RelativeLayout.BELOW,no_carspace.getId());
			// A second BELOW rule overwrites the first in RelativeLayout's rule array, so the
			// description is anchored only below the bed icon.
			rlp6.addRule(RelativeLayout.BELOW,image1.getId());
		   
		   // Converts 4 dp to pixels for the current density, truncated by the int cast. At
		   // density 1.5 that is 6 px, and at density 2 it is 8 px.
		   int padding = (int) TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 4, getActivity().getResources().getDisplayMetrics());
		   desc.setPadding(padding, padding, padding, padding);
		   desc.setId(10);
		   desc.setTextSize(22.0f);
		   // The four description parts are joined with no separator. Each "<br/>" becomes a
		   // space, so "Two levels<br/>Pool" reads "Two levels Pool".
		   String sAllText=sDesc2+sDesc3+sDesc4+sDesc5;
		   sAllText=sAllText.replaceAll("<br/>", " ");
		   desc.setText(sAllText);
		   desc.setLayoutParams(rlp6);
		   llay.addView(desc);
		   
		    Button slideshowB = new Button(getActivity());
			  // Set the height and width properties.
			  RelativeLayout.LayoutParams rlp7 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
			 rlp7.addRule(RelativeLayout.BELOW,desc.getId());
			  slideshowB.setId(11);
			  slideshowB.setText("Slideshow");
			  slideshowB.setOnClickListener(new View.OnClickListener() {
			   @Override
			   public void onClick(View v) {
			    // Shows switcher child 1 before the fragment transaction is built.
			    mViewSwitcher.setDisplayedChild(1);
			    final FragmentTransaction ft = getFragmentManager().beginTransaction();
			    switch (thisIndex){
	                // The cast needs the host activity to be a FragmentLayout. For positions 0 to
	                // 2, a gallery is built only while inside_gallery is 0, and the flag is then
	                // set to 1. While the flag is 1, the fragment from the earlier press is kept.
	                case 0: { if(((FragmentLayout)getActivity()).inside_gallery==0){
	                	galleryfrag = new ImageGallery_G1009Metro();
	                	 ((FragmentLayout)getActivity()). inside_gallery=1;} break;}              	
	                case 1: { if(((FragmentLayout)getActivity()).inside_gallery==0){
	                	galleryfrag = new ImageGallery_47SaialaRd();
	                	 ((FragmentLayout)getActivity()). inside_gallery=1;} break;}
	                
	                case 2: {if(((FragmentLayout)getActivity()).inside_gallery==0){
	                	galleryfrag = new ImageGallery_PacHwy();
	                	 ((FragmentLayout)getActivity()). inside_gallery=1;} break;}
	                 
	                // Position 3 only sets the flag, so galleryfrag keeps whatever an earlier
	                // press stored.
	                case 3: {
	                	if(((FragmentLayout)getActivity()).inside_gallery==0){
	                	 ((FragmentLayout)getActivity()) .inside_gallery=1;} break;
	                }
	                 
	                // Toggles the flag. From 0 it builds the gallery and sets 1. From 1 it sets 0
	                // and keeps the previous galleryfrag.
	                case 4: 
	                	{if(((FragmentLayout)getActivity()).inside_gallery==0){
	                		galleryfrag = new ImageGallery_MET3201();
	                	 ((FragmentLayout)getActivity()). inside_gallery=1; } else{
	                	    ((FragmentLayout)getActivity()) .inside_gallery=0;} break;
	                	}
	                 
	                // Builds no gallery. addFragmentToStack receives whatever galleryfrag holds,
	                // which may be null, and the same replace runs again after the switch.
	                case 5: {((FragmentLayout)getActivity()).inside_gallery=1;
	            ((FragmentLayout) getActivity()).addFragmentToStack(galleryfrag);
			        if(galleryfrag!=null){
			        	ft.replace(R.id.details, galleryfrag);
			        	}
	                 
			       
			        
			        
			        break;}
	          }
			  
			  
			   // Replaces the details container only when a gallery exists. The fade, back-stack
			   // entry and commit run in every case, so Back returns to the previous state.
			   if(galleryfrag!=null){
		        	ft.replace(R.id.details, galleryfrag);
		        	}
			    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
			      ft.addToBackStack(null);
			    ft.commit();
			   }
			  });
			  slideshowB.setLayoutParams(new RelativeLayout.LayoutParams(
					    RelativeLayout.LayoutParams.WRAP_CONTENT,
					    RelativeLayout.LayoutParams.WRAP_CONTENT));
			  // This replaces the params set just above, so only rlp7's BELOW rule takes effect.
			  slideshowB.setLayoutParams(rlp7);
			  llay.addView(slideshowB);
			  
			  RelativeLayout.LayoutParams rlp8 = new RelativeLayout.LayoutParams(LayoutParams.WRAP_CONTENT,LayoutParams.WRAP_CONTENT);
				rlp8.addRule(RelativeLayout.BELOW,slideshowB.getId());
				 Button layoutB = new Button(getActivity());
				 layoutB.setId(12);
				 layoutB.setText("Layout");
				 layoutB.setOnClickListener(new View.OnClickListener() {
				   @Override
				   public void onClick(View v) {
				    // Shows switcher child 2.
				    mViewSwitcher.setDisplayedChild(2);
				    final FragmentTransaction ft = getFragmentManager().beginTransaction();
				    switch (thisIndex){
		                 // Setting the flag to 0 first makes the check below always pass. For
		                 // positions 0 to 3, each press therefore builds a new floor-plan
		                 // fragment.
		                 case 0: {((FragmentLayout)getActivity()). inside_gallery=0;
		                if(((FragmentLayout)getActivity()). inside_gallery==0){
		                	galleryfrag1 = new ImageGallery_G1009Metro_flp();
		                	 ((FragmentLayout)getActivity()). inside_gallery=1;} break;}              	
		                 case 1: {((FragmentLayout)getActivity()). inside_gallery=0;
		                if(((FragmentLayout)getActivity()). inside_gallery==0){
		                	galleryfrag1 = new ImageGallery_47SaialaRd_flp();
		                	 ((FragmentLayout)getActivity()). inside_gallery=1;} break;}
		                 
		                 case 2: {((FragmentLayout)getActivity()). inside_gallery=0;
		                if(((FragmentLayout)getActivity()). inside_gallery==0){
		                	galleryfrag1 = new ImageGallery_PacHwy_flp();
		                	 ((FragmentLayout)getActivity()). inside_gallery=1;} break;}
		                 
		                 case 3: {((FragmentLayout)getActivity()). inside_gallery=0;
		                if(((FragmentLayout)getActivity()). inside_gallery==0){
		                	galleryfrag1 = new ImageGallery_Altivolo();
		                	 ((FragmentLayout)getActivity()). inside_gallery=1;} break;}
		                 
		                 // Builds nothing. galleryfrag1 keeps the fragment from any earlier press,
		                 // or stays null if there was none.
		                 case 4:
		                 {if(((FragmentLayout)getActivity()).inside_gallery==0){
		            	
		                	 ((FragmentLayout)getActivity()) .inside_gallery=1; } 
		                 break;
		            }
		                 // Builds no fragment; the commit below shows galleryfrag1 only if an earlier press left one.
		                 case 5: {((FragmentLayout)getActivity()).inside_gallery=1;
		            ((FragmentLayout) getActivity()).addFragmentToStack(galleryfrag1);
		            break;}
		           }
				   
				   // Same pattern as the Slideshow handler. The container is replaced only when a
				   // fragment exists, but the transaction is always committed with a back-stack
				   // entry.
				   if(galleryfrag1!=null){
		        	ft.replace(R.id.details, galleryfrag1);
		        	}
		     
				    ft.setTransition(FragmentTransaction.TRANSIT_FRAGMENT_FADE);
				      ft.addToBackStack(null);
				    ft.commit();
				   }
				  });
				 layoutB.setLayoutParams(new RelativeLayout.LayoutParams(
						    RelativeLayout.LayoutParams.WRAP_CONTENT,
						    RelativeLayout.LayoutParams.WRAP_CONTENT));  
				  // Replaces the params from the previous call, so the Layout button sits below
				  // the Slideshow button.
				  layoutB.setLayoutParams(rlp8);
				 // Add the button to the layout.
				  llay.addView(layoutB);
		   
		   
		   // The RelativeLayout is wrapped in the ScrollView so long descriptions can scroll.
		   scroller.addView(llay);
		}
		
		 return scroller;
	}

	
	  
	/**
	 * Runs the network request off the main thread. onCreateView still waits for it through get().
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> { 
		@Override
	    protected String doInBackground(String... urls) { 
			String response = ""; 
			for (String url : urls) 
			{ 
				DefaultHttpClient client = new DefaultHttpClient(); 
				HttpPost httpPost = new HttpPost(url);
				
				// Any failure is printed and the response keeps whatever had been read before it,
				// which is an empty string if nothing arrived. That text then fails to parse as
				// JSON.
				try { 
					HttpResponse execute = client.execute(httpPost); 
					InputStream content = execute.getEntity().getContent(); 
					
					BufferedReader buffer = new BufferedReader(new InputStreamReader(content)); 
					String s = ""; 
					while ((s = buffer.readLine()) != null) 
					{ response += s; } 
				} 
				catch (Exception e) { e.printStackTrace(); } 
				// Shuts each client's connection manager down after its URL, whether the request
				// succeeded or failed.
				client.getConnectionManager().shutdown();
				} return response; 
			} 
			 
		protected void onPostExecute(ArrayList<String> res) { 
			result=res.get(0);
		} 
	}
}
