/*
 * Activity that shows a property sale record returned by a server script. onCreate sets the
 * layout, then sends an asynchronous post through DBConnectClient whose handler only prints the
 * suburb of the first object. It then runs DownloadWebPageTask, waits for its text with get(),
 * parses that text as a JSON array and writes each object's address, price, bed, bath, car and
 * description fields into the layout's text views. MyAdapter and ArrayListFragment form a pager
 * and list-fragment pair linked by a "num" argument.
 */
package com.nc.simplefragment2;

import android.os.AsyncTask;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.app.ListFragment;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ListView;
import android.widget.TextView;

import com.example.simplefragment2.R;
import com.loopj.android.http.JsonHttpResponseHandler;
import com.loopj.android.http.RequestParams;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.util.ArrayList;
import java.util.concurrent.ExecutionException;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class DBConnectSales  extends FragmentActivity  {
	/**
	 * Set by the stream-reading block in onCreate.
	 */
	private String result = null;
	ViewPager mViewPager;
	/**
	 * Raw response body from DownloadWebPageTask; onCreate parses it as a JSON array.
	 */
	String r=null;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		InputStream is = null;
	    String result1 = null;
		ArrayList<NameValuePair> nameValuePairs = new ArrayList<NameValuePair>(1);
	    // This year=1980 form pair is attached only to the HttpPost built further down, not to the
	    // DBConnectClient post.
	    nameValuePairs.add(new BasicNameValuePair("year","1980"));
		setContentView(R.layout.sales_dbconnect);
		 TextView PriceTxt = (TextView)findViewById(R.id.priceTxt);
		 TextView addrView = (TextView)findViewById(R.id.addrTxt);
		 TextView textView = (TextView)findViewById(R.id.salesdata);
		 HttpResponse response = null;
		 try{
			 RequestParams params = null;
			 // The call returns at once and the handler runs later, after onCreate has moved on;
			 // null params send no form fields.
			 DBConnectClient.post("android/retrieve_sql_data_sales.php",params,
					 new JsonHttpResponseHandler() {
				 @Override
				public void onSuccess(JSONArray jArray) {
					 String Txt= null;
					 JSONObject firstObj = null;
					 try {
						 firstObj=(JSONObject)jArray.get(0);
		        		} catch (JSONException e) {
		        		e.printStackTrace();
		        		return;
		        		}
					 	try {
		        			Txt = firstObj.getString("add_suburb");
						 System.out.println(Txt);
		        		} catch (JSONException e) {
		        		e.printStackTrace();
		        		}
				}});
		     HttpPost httppost = new HttpPost("http://www.realty.example/android/retrieve_sql_data_sales.php");
		     httppost.setEntity(new UrlEncodedFormEntity(nameValuePairs));
		     // the post is never executed, so response is still null here
		     is = response.getEntity().getContent();
		 }
		 catch(Exception e)
		 {	
		     Log.e("log_tag", "Error in http connection "+e.toString());
		 }
		 try{
			    	// Decodes as ISO-8859-1 through an 8-character buffer; readLine drops line
			    	// ends, so each is re-added as "\n". Any exception here is logged and leaves
			    	// result unchanged.
			    	BufferedReader reader = new BufferedReader(new InputStreamReader(is,"iso-8859-1"),8);
			        StringBuilder sb = new StringBuilder();
			        String line = null;
			        
			        while ((line = reader.readLine()) != null) {
			            sb.append(line + "\n");
			        }
			        is.close();
			        result = sb.toString();
			       }
			    catch(Exception e)
			    {
			        Log.e("log_tag", "Error converting result "+e.toString());
			    }
			    
		 // creates downloadTask and executes with the given url in a String
		 DownloadWebPageTask task = new DownloadWebPageTask();
		 // get() blocks the calling thread until doInBackground finishes, so the JSON parsing
		 // below always sees the finished download or the value left after a failure.
		 task.execute(new String[] { "http://www.realty.example/android/retrieve_sql_data_sales.php" });
		 try {
			 r = task.get();
			 System.out.println("r"+r);
		 } catch (ExecutionException e) {
				 System.out.println(e);
			} catch (InterruptedException e) {
				System.out.println(e);
			}
		 System.out.println("result1:"+result1);
		 JSONObject json_data = null;
		 try{
			    // The body must be a top-level JSON array; anything else throws a JSONException
			    // that is logged in the catch below.
			    JSONArray jArray = new JSONArray(r);
			    // Every pass writes to the same views, so with three elements only the third
			    // element's values stay on screen.
			    for(int i=0;i<jArray.length();i++)
			    {
			         json_data = jArray.getJSONObject(i);
			        // Each getInt or getString throws a JSONException when its key is absent,
			        // which ends the whole loop and leaves the views as the previous element set
			        // them.
			        int    iPid = json_data.getInt("p_id");
			        String sUnit_no = json_data.getString("add_unitno");
			        String sAdd_stno = json_data.getString("add_stno");
			        String sAdd_st = json_data.getString("add_st");
			        String sAdd_suburb = json_data.getString("add_suburb");
			        String sAdd_post = json_data.getString("add_post");
			        String sPrice = json_data.getString("price");
			        String sBed = json_data.getString("bed");
			        String sBath = json_data.getString("bath");
			        String sCar = json_data.getString("car");
			        String sDesc2 = json_data.getString("desc2");
			        String sDesc3 = json_data.getString("desc3");
			        String sDesc4 = json_data.getString("desc4");
			        String sDesc5 = json_data.getString("desc5");
			        String sDesc6 = json_data.getString("desc6");
			        // The value is not kept, but a missing "imgsrc_2" key still stops the loop.
			        json_data.getString("imgsrc_2");
			        
			        // Unit and street number are joined without a separator: unit "3", number
			        // "12", street "Main St", suburb "Bentleigh", postcode "3204" give "312 Main
			        // St, Bentleigh, 3204".
			        addrView.setText(sUnit_no+sAdd_stno+" "+sAdd_st+", "+sAdd_suburb+", "+sAdd_post);
			        PriceTxt.setText(sPrice);
			        TextView BedTxt = (TextView)findViewById(R.id.bedTxt);
			        BedTxt.setText(sBed);
			        TextView BathTxt = (TextView)findViewById(R.id.bathTxt);
			        BathTxt.setText(sBath);
			        TextView CarTxt = (TextView)findViewById(R.id.carTxt);
			        CarTxt.setText(sCar);
			        // The five description fields, one per line.
			        textView.setText(sDesc2+"\n"+sDesc3+"\n"+sDesc4+"\n"+sDesc5+"\n"+sDesc6);
			        
			        Log.i("log_tag","p_id: "+iPid+", unit_no"+sUnit_no+", add_st: "+
			        sAdd_st+", add_stno: "+sAdd_stno+", add_suburb: "+sAdd_suburb
				        +", add_post: "+sAdd_post+", price: "+sPrice+", bed: "+
			        sBed+", bath: "+sBath+", car: "+sCar
			        );  	    
			    }
			}
			    catch(JSONException e)
			    {
			        Log.e("log_tag", "Error parsing data "+e.toString());
			    }
	}
	
	/**
	 * Pager adapter whose pages are ArrayListFragment instances; the page count comes from
	 * NUM_ITEMS.
	 */
	public static class MyAdapter extends FragmentPagerAdapter {
		private static final int NUM_ITEMS = 0;
        public MyAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public int getCount() {
            return NUM_ITEMS;
        }
        @Override
		public Fragment getItem(int position) {
            // The page position becomes the fragment's "num" argument.
            return ArrayListFragment.newInstance(position);
        }   
    }
	public static class ArrayListFragment extends ListFragment {
        int mNum;

        /**
         * Create a new instance of ArrayListFragment, providing "num"
         * as an argument.
         */
        static ArrayListFragment newInstance(int num) {
            // The number is stored in the arguments Bundle because the framework restores a
            // re-created fragment's arguments.
            ArrayListFragment f = new ArrayListFragment();

            // Supply num input as an argument.
            Bundle args = new Bundle();
            args.putInt("num", num);
            f.setArguments(args);

            return f;
        }
        /**
         * When creating, retrieve this instance's number from its arguments.
         */
        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            // Falls back to 1 when the fragment was created without arguments.
            mNum = getArguments() != null ? getArguments().getInt("num") : 1;
        }
        @Override
        public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            return null;   
        }
        @Override
        public void onActivityCreated(Bundle savedInstanceState) {
            super.onActivityCreated(savedInstanceState);
            // Adapter over an empty list; each row would inflate sales_dbconnect and place its
            // text in addrTxt.
            setListAdapter(new ArrayAdapter<String>(getActivity(),
                    R.layout.sales_dbconnect, R.id.addrTxt));
        }

        @Override
        public void onListItemClick(ListView l, View v, int position, long id) {
            // For an ArrayAdapter the row id equals the position, so this logs the clicked index.
            Log.i("FragmentList", "Item clicked: " + id);
        }
    }
	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.activity_dbconnect, menu);
		// Returning true makes the inflated menu show.
		return true;
	}
	/**
	 * Posts to each given URL in turn, each with its own DefaultHttpClient, and joins all response
	 * bodies into one string.
	 */
	private class DownloadWebPageTask extends AsyncTask<String, Void, String> {
	    @Override
	    protected String doInBackground(String... urls) {
	    	String response = "";

		    for (String url : urls) {
		        DefaultHttpClient client = new DefaultHttpClient();
		        HttpPost httpPost = new HttpPost(url);
		        try {
		            HttpResponse execute = client.execute(httpPost);
		            InputStream content = execute.getEntity().getContent();
		            BufferedReader buffer = new BufferedReader(new InputStreamReader(content));
		            
		            String s = "";
		            // readLine drops line breaks, so the lines of a body are joined with no
		            // separator between them.
		            while ((s = buffer.readLine()) != null) {
		                response += s;
		            }
		            System.out.println(response);
		        } catch (Exception e) {
		            e.printStackTrace();
		        }
		        // Runs after every URL, success or not, to release that client's connections.
		        client.getConnectionManager().shutdown();
		    }
		    return response;
		}

	    protected void onPostExecute(ArrayList<String> res) {
	    	String res1 = res.get(0);
			System.out.println("res"+ res);
			System.out.println("res1"+ res1);
			result = res1;
	    }
	}
}
