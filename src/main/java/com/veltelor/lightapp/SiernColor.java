/*
 * Runs a two-panel siren screen whose panels trade colours once a second, and lets the user
 * recolour either panel with one of two colour picker dialogs. onCreate starts two worker threads
 * that sleep and then post work to Handlers made on the main thread, so all view changes run on
 * the UI thread. Tapping a panel marks it as the target and opens a picker. The picker's callback
 * writes new RGB values into that panel's fields, and the next toggle paints them. onDestroy
 * clears the loop flags so both threads stop.
 */
package com.veltelor.lightapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.widget.ImageButton;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.colorpickerdialog.ColorPickerDialogRound;

/**
 * The panel colour fields are read on the UI thread by the toggle methods and written by the
 * picker callbacks, also on the UI thread, so they need no locking.
 */
public class SiernColor extends Activity implements ColorPickerDialogRound.OnColorChangedListener, ColorPickerDialog.OnColorChangedListener{
	boolean setcolorblue = false;
	LinearLayout blue_layout;
	LinearLayout redlayout;
	ImageButton home_btn;
	String redlayoutcolor = "255,255,000,000";
	String bluelayoutcolor = "255,255,000,000";
	int redlayoutred=255,redlayoutgreen=0,redlayoutblue=0;
	int bluelayoutred=0,bluelayoutgreen=0,bluelayoutblue=255;
	boolean bluelayoutclickflag = false;
	boolean redlayoutclickflag = false;
	private Handler handler;
	private Handler handlercolor;
	Runnable runnable;
	Runnable runnablecolor;
	boolean flagval;
	boolean flagvalcolor;
	SharedPreferences sharedPrefsdialog;
	boolean msoundpreferencedialog ;
	String mcolorpickerpreferenceValue;
	TextView colorchange;
	
	 /** Called when the activity is first created. */
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sirencolor);
        colorchange = (TextView)findViewById(R.id.colorchangetextView);
        colorchange.setText(" Color Change");
        //get the shared prefrences values
        SharedPreferences sharedPrefs =
		     PreferenceManager.getDefaultSharedPreferences(this);
      //dialog boolean preferences
    	sharedPrefsdialog = PreferenceManager.getDefaultSharedPreferences(this);
    	// This flag decides whether the back key asks for confirmation; onResume reads it again so
    	// a change made in settings applies on return.
    	msoundpreferencedialog = sharedPrefsdialog.getBoolean("siernsound_updates", false);
        Log.e(" shared preference value", "" + sharedPrefs.getString("updates_interval", "0"));
        Log.e( " flash light sound enable or disable",""+sharedPrefs.getBoolean("perform_updates", false));
        // "0" selects the picker that takes an "alpha,red,green,blue" string, and "1" selects the
        // round picker; any other value makes panel taps open no dialog.
        mcolorpickerpreferenceValue = sharedPrefs.getString("updates_interval", "0");
        blue_layout = (LinearLayout)findViewById(R.id.bluelayout);
        redlayout = (LinearLayout)findViewById(R.id.redlayout);
        home_btn = (ImageButton)findViewById(R.id.siren_home_btn);
        Log.e(" blue color " ,""+blue_layout.getSolidColor());
        Log.e(" red color ",""+redlayout.getSolidColor());
        // hide the "Color Change" label every 5 seconds
        handlercolor = new Handler();
        flagvalcolor  = true;
        runnablecolor = new Runnable() {
            public void run() {
                // The flag is checked only after each sleep, so up to one more post can happen
                // after onDestroy clears it; hiding an already hidden label changes nothing.
                while (flagvalcolor) {              	
                    try {
                        Thread.sleep(5000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // post a runnable to the handler
                    handlercolor.post(new Runnable() {
                        public void run() {	
                        	colorchange.setVisibility(View.INVISIBLE);
                        }
                    });
                }
            }
        };

        new Thread(runnablecolor).start();
        handler = new Handler();
        flagval  = true;
        runnable = new Runnable() {
            public void run() {
                // Each pass posts one toggle, so the panels alternate about once a second.
                while (flagval) {              	
                    try {
                        Thread.sleep(1000);
                    } catch (InterruptedException e) {
                        e.printStackTrace();
                    }
                    // post a runnable to the handler
                    handler.post(new Runnable() {
                        public void run() {	  
                        	 // setcolorblue records which layout was painted last, so posts
                        	 // alternate between the two paint methods.
                        	 if(!setcolorblue){
                             	setbluecolor();
                             	
                             }else if(setcolorblue){
                             	setredcolor();
                             }
                        }
                    });
                }
            }
        };

        new Thread(runnable).start();
        
        
        blue_layout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// The two flags are set as a pair so the picker callback updates only the tapped
				// panel; before any tap both are false and callbacks change nothing.
				bluelayoutclickflag = true;
				redlayoutclickflag = false;
				if(mcolorpickerpreferenceValue.equals("0")){
					// The panel's last colour string is passed in as the dialog's starting colour.
					new ColorPickerDialog(SiernColor.this,SiernColor.this, bluelayoutcolor).show();
				}else if(mcolorpickerpreferenceValue.equals("1")){
					// The round picker always opens at red, not at the panel's current colour.
					new ColorPickerDialogRound(SiernColor.this,SiernColor.this, Color.RED).show();
				}
				
			}
		});
        redlayout.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				bluelayoutclickflag = false;
				redlayoutclickflag = true;
				if(mcolorpickerpreferenceValue.equals("0")){
					new ColorPickerDialog(SiernColor.this,SiernColor.this, redlayoutcolor).show();
				}else if(mcolorpickerpreferenceValue.equals("1")){
					new ColorPickerDialogRound(SiernColor.this,SiernColor.this, Color.RED).show();
				}
				
			}
		});
        home_btn.setOnClickListener(new View.OnClickListener() {
			
			public void onClick(View v) {
				// Starts the main activity and finishes this one, so the siren screen is not kept
				// on the back stack.
				Intent homeintent = new Intent(SiernColor.this, LightAppActivity.class);
   				startActivity(homeintent);
   				SiernColor.this.finish();
				
			}
		});
    }
    /**
     * Paints the panels crosswise: the red layout shows the blue panel colour and the blue layout
     * shows the red panel colour. For example, with the defaults (255,0,0) and (0,0,255), the red
     * layout turns blue and the blue layout turns red.
     */
    public void setredcolor(){
    	redlayout.setBackgroundColor(Color.rgb(bluelayoutred, bluelayoutgreen, bluelayoutblue));
    	blue_layout.setBackgroundColor(Color.rgb(redlayoutred, redlayoutgreen, redlayoutblue));
    	setcolorblue = false;
    }
    /**
     * Paints each layout with its own colour, the reverse of setredcolor, and marks that the next
     * toggle should swap them.
     */
    public void setbluecolor(){
    	Log.e(" setcolor method setcolorblue  is false " ,"");
    	blue_layout.setBackgroundColor(Color.rgb(bluelayoutred, bluelayoutgreen, bluelayoutblue));
    	redlayout.setBackgroundColor(Color.rgb(redlayoutred, redlayoutgreen, redlayoutblue));
    	setcolorblue = true;
    	Log.e(" setcolor method setcolorblue  is false  then set true" ,"");
    }
    public void onBackPressed(){
   	 if (msoundpreferencedialog){
   		 // If building or showing the dialog throws, the catch below still finishes the activity,
   		 // so the back key never does nothing.
   		 try {
       		 new AlertDialog.Builder(this)
       	        .setIcon(android.R.drawable.ic_dialog_alert)
       	        .setTitle("Closing Activity")
       	        .setMessage("Are you sure you want to exit app?")
       	        .setPositiveButton("Yes", new DialogInterface.OnClickListener()
       	        {
       	            
       				public void onClick(DialogInterface dialog, int which)
       	            {
       	            	SiernColor.this.finish();
       	            }
       	        })
       	        .setNegativeButton("No", null)
       	        .show();
   			} catch (Exception e) {
   				Log.e( " On Back press key exception",""+e.getMessage());
   				SiernColor.this.finish();
   			}
   	 }
   	 else
	     {
   		 SiernColor.this.finish();
	     }
   	 }
    @Override
	protected void onResume() {
		super.onResume();
		//dialog boolean preferences
  	    msoundpreferencedialog = sharedPrefsdialog.getBoolean("siernsound_updates", false);
		
	}
    @Override
    protected void onDestroy() {
    	super.onDestroy();
    	 // Clearing these flags lets both worker threads leave their loops after their current
    	 // sleep.
    	 flagval = false;
    	 flagvalcolor = false;
    	 redlayoutcolor = "255,255,000,000";
    	 bluelayoutcolor ="255,255,000,000";
    	
    }

	public void colorChanged(int alpha, int red, int green, int blue) {
		if(redlayoutclickflag){
			// Stores the colour as "alpha,red,green,blue", the same form the string picker is
			// given when it is next opened for this panel.
			redlayoutcolor = alpha + "," + red + "," + green +","+blue;
			 redlayoutred=red;redlayoutgreen=green;redlayoutblue=blue;
		}
    	if(bluelayoutclickflag){
    		bluelayoutcolor= alpha + "," + red + "," + green+","+blue;
    		bluelayoutblue = blue;
   		 bluelayoutred = red;
   		 bluelayoutgreen = green;
    	}
	}
	//round color picker dialog preference
	public void colorChanged(int color) {
		Log.e(" round color changed get color " ,""+color);
		
	}

	/**
	 * Updates only the RGB fields and not the colour string, so a colour chosen here is not passed
	 * to the string picker the next time it opens.
	 */
	public void colorSet(int redcolor, int greencolor, int bluecolor) {
		Log.e(" round color changed set  get color " ,""+redcolor+" "+greencolor +" "+bluecolor);
		if(redlayoutclickflag){
			redlayoutred=redcolor;redlayoutgreen=greencolor;redlayoutblue=bluecolor;
		}
		if(bluelayoutclickflag){
			bluelayoutblue = bluecolor;
	   		 bluelayoutred = redcolor;
	   		 bluelayoutgreen = greencolor;
		}
		
	}
}
