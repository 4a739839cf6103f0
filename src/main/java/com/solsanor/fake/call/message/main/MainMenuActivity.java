/*
 * Shows the main menu, wiring four table rows to one click listener and starting a background
 * thread that sweeps a white highlight across the app-name text. The listener checks a Viber
 * database path through Util.isInstalledViber and then root access through Util.isSu. When a check
 * fails it warns by dialog, and otherwise it hands the row id to actionClick, which opens a list
 * screen, launches Viber or shows the about dialog. onDestroy clears the thread's flag so its loop
 * ends.
 */
package com.solsanor.fake.call.message.main;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Typeface;
import android.net.ParseException;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.TableRow;
import android.widget.TextView;

import com.solsanor.fake.call.message.R;
import com.solsanor.fake.call.message.gui.CustomizeDialog;
import com.solsanor.fake.call.message.utils.Util;

import java.io.IOException;

public class MainMenuActivity extends BaseActivity {
	private ThreadTextHighlight threadText;

    /**
     * One listener serves all four rows. The About and Viber rows skip the root check, while the
     * call and message rows face both checks, and OK on either warning still proceeds to
     * actionClick.
     */
    private View.OnClickListener buttonClick = new View.OnClickListener() {
		

		@Override
		public void onClick(final View v) {
			if(v.getId()==R.id.activity_main_menu_trFakeAbout || v.getId()== R.id.activity_main_menu_trFakeViber){
				if(v.getId()==R.id.activity_main_menu_trFakeAbout){
					final CustomizeDialog customizeDialog=new CustomizeDialog(MainMenuActivity.this);
				customizeDialog.setTitle("Viber Fake");
			
				customizeDialog.setMessage(getResources().getString(R.string.function_1));
					customizeDialog.show();
			}else{
				// For the Viber row a failed database check only warns; its OK just dismisses, so
				// nothing is launched.
				if(!Util.isInstalledViber(viberDatabaseData.dataHandler.pathData+ "/"+ viberDatabaseData.dataHandler.databaseName)){
					final CustomizeDialog customizeDialog=new CustomizeDialog(MainMenuActivity.this);
					customizeDialog.setTitle("Warning");
					customizeDialog.setMessage(getResources().getString(R.string.not_install_viber));
					customizeDialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
							customizeDialog.dismiss();
						}
					});
					customizeDialog.show();
				}else{
					// Any exception from getting or starting Viber's launch intent is swallowed,
					// and the catch still finishes this screen.
					try {
						Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getString(R.string.PACKAGE_VIBER));
					    startActivity(launchIntent);
					    finish();
					} catch (Exception e) {
					    	finish();
					}
				}
			}
				
				
			}else if(!Util.isInstalledViber(viberDatabaseData.dataHandler.pathData+ "/"+ viberDatabaseData.dataHandler.databaseName)){
				final CustomizeDialog customizeDialog=new CustomizeDialog(MainMenuActivity.this);
			customizeDialog.setTitle("Warning");
			customizeDialog.setMessage(getResources().getString(R.string.not_install_viber));
				// Confirming the warning still opens the chosen screen
				customizeDialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View vi) {
						
						// v is the row from the outer onClick, not the dialog button vi, so the
						// tapped row's id chooses what opens.
						actionClick(v.getId());
					}
				});
				customizeDialog.show();
			}else {
				try {
					// If isSu throws IOException or InterruptedException, the catches below only
					// print it, so that tap opens nothing and shows no dialog.
					if(!Util.isSu()){
						final CustomizeDialog customizeDialog=new CustomizeDialog(MainMenuActivity.this);
						customizeDialog.setTitle("Warning");
						customizeDialog.setMessage(getResources().getString(R.string.not_root));
						customizeDialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
							
							@Override
							public void onClick(View vi) {
								
								actionClick(v.getId());
								
							}
						});
						customizeDialog.show();
					}else{
						actionClick(v.getId());
					
					}
				} catch (IOException e) {
					e.printStackTrace();
				} catch (InterruptedException e) {
					e.printStackTrace();
				}
			}
		}
	};
	
	@Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_main_menu);
        init();
    }
	
	/**
	 * Must run after setContentView, since every findViewById here reads that layout; idAdView is
	 * set before loadAd so the ad has its target view.
	 */
	private void init(){
		idAdView = R.id.main_menu_adView;
		loadAd();
		TableRow btnFakeCall = (TableRow)findViewById(R.id.activity_main_menu_trFakeCall);
		TableRow btnFakeSMS = (TableRow)findViewById(R.id.activity_main_menu_trFakeMess);
		TableRow btnAbout = (TableRow)findViewById(R.id.activity_main_menu_trFakeAbout);
		TableRow btnViber = (TableRow)findViewById(R.id.activity_main_menu_trFakeViber);
		TextView appName = (TextView)findViewById(R.id.activity_main_menu_app_name);
		
		appName.setTypeface(Typeface.createFromAsset(getAssets(), "fonts/text_app_name.ttf"));
		
		btnFakeCall.setOnClickListener(buttonClick);
		btnFakeSMS.setOnClickListener(buttonClick);
		btnAbout.setOnClickListener(buttonClick);
		btnViber.setOnClickListener(buttonClick);		
		// The constructor records the text length once, so later changes to the title text do not
		// move the sweep bounds.
		threadText = new ThreadTextHighlight(appName);
		threadText.start();
	
	}

	@Override
	public void onDestroy() {
		// Ends the highlight thread, which would otherwise run on and keep this screen alive
		threadText.setFlag(false);
		super.onDestroy();
	}

	/**
	 * Maps a row id to its action, and an id matching no case does nothing. Both list screens
	 * finish this menu after starting, so it leaves the back stack.
	 */
	public void actionClick(int resId){
		switch (resId) {
		case R.id.activity_main_menu_trFakeMess:
			try {
				Intent intent = new Intent(MainMenuActivity.this.getApplicationContext(), ListMessageActivity.class);
				MainMenuActivity.this.startActivity(intent);
				MainMenuActivity.this.finish();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			break;

		case R.id.activity_main_menu_trFakeCall:
			try {
				// Resets the shared Util.postionBack to 0 before the call list opens.
				Util.postionBack=0;
				Intent intent = new Intent(MainMenuActivity.this.getApplicationContext(), ListCallActivity.class);
				MainMenuActivity.this.startActivity(intent);
				MainMenuActivity.this.finish();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			break;	
		case R.id.activity_main_menu_trFakeViber:
			try {
				try {
					Intent launchIntent = getPackageManager().getLaunchIntentForPackage(getString(R.string.PACKAGE_VIBER));
				    startActivity(launchIntent);
				    finish();
				} catch (Exception e) {
				    	finish();
				}
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			break;
		case R.id.activity_main_menu_trFakeAbout:
			try {
				final CustomizeDialog customizeDialog=new CustomizeDialog(MainMenuActivity.this);
				customizeDialog.setTitle("Viber Fake");
			
				customizeDialog.setMessage(getResources().getString(R.string.function_1));
					customizeDialog.show();
			} catch (ParseException e1) {
				e1.printStackTrace();
			}
			break;
		}
	}
	
	// Periodically moves a highlighted run of characters across the text view
	class ThreadTextHighlight extends Thread {
		private TextView txtView;
		private long intervalMiliSeconds = 300;
		/**
		 * startPosition (inclusive) and endPosition (exclusive) bound the white span, charGaps is
		 * its width, and lengthOfString is the text length taken at construction.
		 */
		private int charGaps=1, startPosition=0, endPosition=charGaps, lengthOfString=0;
		/**
		 * Volatile, so a false written by onDestroy on the UI thread is seen by this worker loop.
		 */
		private volatile boolean flag;

		public ThreadTextHighlight(){
			flag = true;
			
		}

		public ThreadTextHighlight(TextView txt){
			setTextView(txt);
			flag = true;
			lengthOfString = txtView.getText().length();
			endPosition = charGaps;		
		}

		public void setFlag(boolean b){
			flag = b;

		}
		public void setTextView(TextView txt){
			this.txtView = txt;
		}

		public void setStartPosition(int position){
			this.startPosition = position;
		}

		public void setEndPosition(int position){
			this.endPosition = position;
		}

		public void setCharGaps(int gaps){
			this.charGaps = gaps;
		}

		@Override
		public void run() {
			super.run();
			// Each pass sleeps and then posts one step to the UI thread, so the position fields
			// are read and changed only there; one more step can run after the flag clears.
			while(flag){
				try {
					Thread.sleep(intervalMiliSeconds);
					MainMenuActivity.this.runOnUiThread(new Runnable() {

						@Override
						public void run() {
							// Rebuilt from toString, which drops the previous span, so only one
							// run is white at a time.
							Spannable spn = new SpannableString(txtView.getText().toString());
							spn.setSpan(new ForegroundColorSpan(Color.WHITE), startPosition, endPosition, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
							txtView.setText(spn);

							// With text length 5 and charGaps 1, the span goes (0,1), (1,2), up to
							// (4,5). The next step gives start 5%5=0, which resets end to 1 and
							// restarts the sweep at the first character.
							startPosition++;
							endPosition++;
							endPosition = endPosition%(lengthOfString + charGaps);
							startPosition = startPosition % lengthOfString;

							if(startPosition==0 ){
								endPosition = charGaps;
								startPosition = 0;	
							}
							// Keeps the span end within the text, as setSpan requires. With
							// charGaps 1 the modulo above already keeps end at most
							// lengthOfString.
							if(endPosition>lengthOfString){				
								endPosition = lengthOfString;
							}
						}
					});
				} catch (Exception e) {
					e.printStackTrace();
				}		
			}
		}

		/**
		 * A new interval takes effect at the next sleep.
		 */
		public void setIntervalMiliSeconds(int intervalMiliSeconds) {
			this.intervalMiliSeconds = intervalMiliSeconds;
		}
	}

	/**
	 * Shows a warning whose OK ends the process with System.exit(0) and returns false when either
	 * check fails. It returns true when both pass, and also when isSu throws, since the catches
	 * leave r unchanged.
	 */
	private boolean check(){
		boolean r=true;
		if(!Util.isInstalledViber(viberDatabaseData.dataHandler.pathData+ "/"+ viberDatabaseData.dataHandler.databaseName)){
			r=false;
			final CustomizeDialog customizeDialog=new CustomizeDialog(MainMenuActivity.this);
			customizeDialog.setTitle("Warning");
			
			customizeDialog.setMessage(getResources().getString(R.string.not_install_viber));
				customizeDialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
					
					@Override
					public void onClick(View v) {
						
						System.exit(0);						
					}
				});
				customizeDialog.show();
		}else{
			try {
				if(!Util.isSu()){
					r=false;
					final CustomizeDialog customizeDialog=new CustomizeDialog(MainMenuActivity.this);
					customizeDialog.setTitle("Warning");
					
					customizeDialog.setMessage(getResources().getString(R.string.not_root));
					customizeDialog.getButtonOk().setOnClickListener(new View.OnClickListener() {
						
						@Override
						public void onClick(View v) {
						
							System.exit(0);
							
						}
					});
					customizeDialog.show();
				}
			} catch (IOException e) {
				e.printStackTrace();
			} catch (InterruptedException e) {
				e.printStackTrace();
			}
		}
		return r;
	}
}
