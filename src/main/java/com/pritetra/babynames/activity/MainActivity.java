/*
 * Entry screen holding the name data in static fields shared with the other activities. SplashTask
 * fades a splash image while loading the boy and girl string arrays. BabyNamesLoader turns those
 * arrays and the stored favourite indexes into boys, girls and favourites BabyName arrays.
 * updateNames starts that loader and runs on every onResume and after each favourite toggle in
 * DetailsActivity. The buttons open NamesActivity with a list type, but only when no loader is
 * pending.
 */
package com.pritetra.babynames.activity;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.AsyncTask;
import android.os.Bundle;
import android.preference.PreferenceManager;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;

import com.pritetra.babynames.BabyName;
import com.pritetra.babynames.Constants;
import com.pritetra.babynames.ThemeSetter;
import com.pritetra.babynames_da3.R;
import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.InterstitialAd;

import java.util.ArrayList;

public class MainActivity extends Activity
{
	//Names data
	public static String[] INFORMATION_BOYS = null;
	public static String[] INFORMATION_GIRLS = null;
	public static String[] FAVORITES = null;
	/**
	 * Fixed at 1000 slots; the K counters give how many are filled.
	 */
	public static BabyName[] babynameBoysArray = new BabyName[1000];
	public static BabyName[] babynameGirlArray = new BabyName[1000];
	public static BabyName[] babynameFaveArray = new BabyName[1000];
	public static int boysArrayK = 0;
	public static int girlArrayK = 0;
	public static int faveArrayK = 0;
	/**
	 * Set in onCreate, so getInstance returns the most recently created MainActivity.
	 */
	private static MainActivity instance;
	//UI
	private Button btnBoy;
	private Button btnGirl;
	private Button btnFavorite;
	private ImageView ivSplash;
	//Other
	private BabyNamesLoader babyNamesLoader = null;
	private InterstitialAd interstitial;
	private InterstitialAd interstitialFullScreen;
	View.OnClickListener buttonListener = new View.OnClickListener() 
	{
		@Override
		public void onClick(View v) 
		{
			// Clicks are ignored while a load is pending, so NamesActivity is not opened during a
			// rebuild.
			if(babyNamesLoader == null)
			{
				interstitialFullScreen = new InterstitialAd(MainActivity.this);
				interstitialFullScreen.setAdUnitId("ca-app-pub-0000000000000000/0000000001");
				AdRequest adRequest1 = new AdRequest.Builder().build();
				interstitialFullScreen.loadAd(adRequest1);
				interstitialFullScreen.setAdListener(new AdListener() {
				    public void onAdLoaded() {
				    	displayInterstitialFullScreen();
				    }
				});
				
				Intent i = new Intent(MainActivity.this, NamesActivity.class);
				int id = v.getId();
				// A click from any other view id starts NamesActivity with no TYPE extra.
				if(id == R.id.btnBoy)
					i.putExtra(Constants.TYPE, Constants.BOY);
				else if(id == R.id.btnGirl)
					i.putExtra(Constants.TYPE, Constants.GIRL);
				else if(id == R.id.btnFavorite)
					i.putExtra(Constants.TYPE, Constants.FAVOURITE);
				startActivity(i);
			}
		}
	};

	@Override
	protected void onCreate(Bundle savedInstanceState) 
	{
		// ThemeSetter runs before super.onCreate so that the theme applies before inflation.
		instance = this;
		ThemeSetter.setBestTheme(this);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_main);
		
		initViews();
		
		interstitial = new InterstitialAd(MainActivity.this);
		interstitial.setAdUnitId("ca-app-pub-0000000000000000/0000000002");
		AdView adView = (AdView)this.findViewById(R.id.adView);
		AdRequest adRequest = new AdRequest.Builder().build();
		adView.loadAd(adRequest);
		interstitial.loadAd(adRequest);
		interstitial.setAdListener(new AdListener() {
		    public void onAdLoaded() {
		    	displayInterstitial();
		    }
		});
	}
	
	public void displayInterstitial() {
	  if (interstitial.isLoaded()) {
	    interstitial.show();
	  }
	}
	
	public void displayInterstitialFullScreen() {
		  if (interstitialFullScreen.isLoaded()) {
			  interstitialFullScreen.show();
		  }
		}
	
	@Override
	protected void onResume() 
	{
		super.onResume();
		// Rebuilds the lists on every return to this screen, for example after a favourite toggle.
		updateNames();
	}
	
	public static MainActivity getInstance()
	{
		return instance;
	}
	
	//------------------------------------------------ UI ------------------------------------------------
	//----------------------------------------------------------------------------------------------------
	private void initViews()
	{
		//1. Init
		btnBoy = (Button) findViewById(R.id.btnBoy);
		btnGirl = (Button) findViewById(R.id.btnGirl);
		btnFavorite = (Button) findViewById(R.id.btnFavorite);
		//1.1. Set On click listener
		btnBoy.setOnClickListener(buttonListener);
		btnGirl.setOnClickListener(buttonListener);
		btnFavorite.setOnClickListener(buttonListener);
		
		ivSplash = (ImageView) findViewById(R.id.ivSplash);
		
		//2. Load Names
		new SplashTask().execute();
	}

	//------------------------------------------------ Tasks ---------------------------------------------
	//----------------------------------------------------------------------------------------------------
	
	class BabyNamesLoader extends AsyncTask<Void, Void, Void> 
	{
		@Override
		protected Void doInBackground(Void... params) 
		{
			// Reset once for both passes, so the favourites list holds favourited boys in index
			// order followed by girls.
			faveArrayK = 0;
			//1. BOYS
			//1.1. Get favorite indexes
			SharedPreferences prefs = PreferenceManager.getDefaultSharedPreferences(MainActivity.this);
			String saved = prefs.getString(Constants.FAVED_BOY_INDEXES,"");
			ArrayList<Integer> listOfNumbers = new ArrayList<Integer>();
			//If favorites exist, put the indexes to list
			if(saved.length() != 0)
			{
				// Same space-separated format that DetailsActivity writes.
				String[] numbers = saved.split("\\s+");
				for(String i : numbers)
				{
					int x = Integer.parseInt(i);
					listOfNumbers.add(x);
				}
			}
			//1.2. Get boys
			boysArrayK = 0;
			// Steps two elements at a time. For name A, meaning a, name B, meaning b, i = 0 builds
			// index 0 for A and i = 2 builds index 1 for B.
			for(int i = 0; i < INFORMATION_BOYS.length; i += 2)
			{
				BabyName bn = new BabyName(INFORMATION_BOYS[i],INFORMATION_BOYS[i+1],Constants.BOY,i/2);
				// i/2 is boxed to an Integer, so contains compares values.
				if(listOfNumbers.contains(i/2))
					babynameFaveArray[faveArrayK++] = bn;
				babynameBoysArray[boysArrayK++] = bn;
			}
			
			//2. GIRLS
			//2.1. Get favorite indexes
			listOfNumbers.clear();
			saved = prefs.getString(Constants.FAVED_GIRL_INDEXES,"");
			//If favorites exist, put the indexes to list
			if(saved.length() != 0)
			{
				String[] numbers = saved.split("\\s+");
				for(String i : numbers)
				{
					int x = Integer.parseInt(i);
					listOfNumbers.add(x);
				}
			}
			//2.2. Get girls
			girlArrayK = 0;
			for(int i = 0; i < INFORMATION_GIRLS.length; i += 2)
			{
				BabyName bn = new BabyName(INFORMATION_GIRLS[i],INFORMATION_GIRLS[i+1],Constants.GIRL,i/2);
				if(listOfNumbers.contains(i/2))
					babynameFaveArray[faveArrayK++] = bn;
				babynameGirlArray[girlArrayK++] = bn;
			}
			
			return null;
		}
		
		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			// Clearing this reopens the buttons; a cancelled load never gets here.
			babyNamesLoader = null;
		}
	}
	
	class SplashTask extends AsyncTask<Void, Integer, Void> 
	{
		
		@Override
		protected Void doInBackground(Void... params) 
		{
			try {
				//0. Init
				publishProgress(255);
				//1. BOYS
				INFORMATION_BOYS = getResources().getStringArray(R.array.array_of_boy_names);
				//2. GIRLS
				INFORMATION_GIRLS = getResources().getStringArray(R.array.array_of_girl_names);
				//3. Favorites
				FAVORITES = new String[] {"Star",
										  "Starred"};
				Thread.sleep(1000);
				// Alpha goes 255, 245, … down to 5: 26 steps of 15 ms, about 390 ms after the
				// one-second hold. The last value is 5, not 0, and onPostExecute then hides the
				// image.
				for(int i = 255; i>=0; i -= 10)
				{
					Thread.sleep(15);
					publishProgress(i);
				}
			} catch (InterruptedException e) {
				e.printStackTrace();
			} catch(Exception e){
				e.printStackTrace();
			}
			return null;
		}
		
		@Override
		protected void onProgressUpdate(Integer... values) 
		{
			super.onProgressUpdate(values);
			// The int overload of setAlpha uses a 0 to 255 scale.
			ivSplash.setAlpha(values[0]);
		}
		
		@Override
		protected void onPreExecute() 
		{
			super.onPreExecute();
		    ivSplash.setVisibility(View.VISIBLE);
		}

		@Override
		protected void onPostExecute(Void result) 
		{
			super.onPostExecute(result);
			// GONE also frees the splash's layout space.
			ivSplash.setVisibility(View.GONE);
		} 
	} 
	
	/**
	 * Cancels any running load, then starts a fresh one in the background; the tasks run one
	 * after another, so the fresh one reads the latest favourites.
	 */
	public void updateNames()
	{
		// Passing false does not interrupt work already running; the cancelled task's completion
		// callback is skipped.
		if(babyNamesLoader != null)
			babyNamesLoader.cancel(false);
		babyNamesLoader = new BabyNamesLoader();
		babyNamesLoader.execute();
	}
	
}
