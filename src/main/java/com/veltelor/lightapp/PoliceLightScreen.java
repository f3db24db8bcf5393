/*
 * Full-screen police light that alternates the layout background between blue and red. onCreate
 * starts two plain threads that sleep and then post work to the main thread through handlers
 * created there. One thread hides the title after five seconds, and the other swaps the color
 * every 200 ms, using setcolorblue to choose the next color. onDestroy clears both loop flags, and
 * back asks for confirmation when the preference is set, like the other screens.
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
import android.widget.RelativeLayout;
import android.widget.TextView;

public class PoliceLightScreen extends Activity 
{
 TextView policelight;
 RelativeLayout policescreen;
 ImageButton home_btn;
/**
 * Current color, true for blue. It is read and written only inside runnables posted to the UI
 * thread.
 */
boolean setcolorblue = false;
 private Handler handler,handlerpolice;
 Runnable runnable,runnablepolice;
 boolean flagval,flagvalpolice,msoundpreferencedialog;
 SharedPreferences sharedPrefsdialog;
 
 @Override
protected void onCreate(Bundle savedInstanceState)
{
	super.onCreate(savedInstanceState);
	setContentView(R.layout.policelightscreen);
	policelight = (TextView)findViewById(R.id.policelighttextView);
	policelight.setText("Police Light");
	
	sharedPrefsdialog =  PreferenceManager.getDefaultSharedPreferences(this);
	msoundpreferencedialog = sharedPrefsdialog.getBoolean("siernsound_updates", false);
	
	policescreen = (RelativeLayout)findViewById(R.id.policelightscreen);
	home_btn = (ImageButton)findViewById(R.id.police_homebtn);
	// Both handlers are created on the main thread, so the title hide and the color changes they
	// receive run on the UI thread.
	handlerpolice = new Handler();
	flagvalpolice = true; 
	runnablepolice = new Runnable() 
	{
	    public void run() 
	    {
		    while(flagvalpolice)
		 	{ 
		 		
		 	 try
		 	 {
		 		// After each 5000 ms sleep the title is hidden again, so it vanishes after about
		 		// five seconds and stays hidden.
		 		Thread.sleep(5000);
		 	 }
		 	 catch (InterruptedException e) 
		 	 {
		    	e.printStackTrace();
		 	 }		 	 	    		
			 
		  handlerpolice.post(new Runnable()
		  {
		    public void run() 
		    {
			   policelight.setVisibility(View.INVISIBLE);
			}
		  });
		}
	  }
	};
	new Thread(runnablepolice).start();
	handler = new Handler();
	flagval = true; 
	runnable  =  new Runnable() 
	{
	 	 public void run() 
	 	 {
	 	    while(flagval)
	 	    { 
	 	    	try
	 	    	{
	 	    	     // Each color shows for about 200 ms, so a full blue-red cycle takes about 400
	 	    	     // ms.
	 	    	     Thread.sleep(200);
	 	    	}
	 	    	catch (InterruptedException e) 
	 	    	{
	 	           e.printStackTrace();
	 	    	}
	
	 	       handler.post(new Runnable()
	 	       {
	 	          public void run() 
	 	          {
	 	           // When the current color is not blue, blue is set and the flag flips, so
	 	           // successive posts alternate between the two colors.
	 	           if(!setcolorblue)
	 	           {
	 	        	setBluecolor();   
	 				}
	 				else if(setcolorblue)
	 				{
	 				 setRedcolor();
	 				}
	 				
				   }
	 	       });
	    	}
	     }
	};
	new Thread(runnable).start();
	
	home_btn.setOnClickListener(new View.OnClickListener()
    {

 	@Override
 	public void onClick(View v)
 	{
 	  Intent policehome = new Intent(PoliceLightScreen.this,LightAppActivity.class);
 	  startActivity(policehome);
 	  // Finishing here triggers onDestroy, which stops both loops.
 	  finish();
 	}
    });
	
}
 @Override
protected void onDestroy() 
{
	super.onDestroy();
	// Each loop exits after its current sleep, so one more post may still arrive after this.
	flagval = false;
	flagvalpolice = false;
	
}
@Override
   public void onBackPressed() 
   {
    
	  if(msoundpreferencedialog)
	  {
	    try
	    {
		  
		  new AlertDialog.Builder(this).setIcon(android.R.drawable.ic_dialog_alert)
		  		.setTitle("Closing Activity").setMessage("Are you sure you want to exit app?")
		  		.setPositiveButton("Yes", new DialogInterface.OnClickListener()
		  		{

		  			@Override
		  			public void onClick(DialogInterface dialog,
		  					int which) 
		  			{
		  			    finish();
		  			}

		  		}).setNegativeButton("No", null).show();
	    }
	    catch(Exception e)
	    {
	    	Log.e(" On Back press key exception", ""+e.getMessage());
	        finish();
	    }
	   }
	  else
	  {
		finish();
	  }
   }
 
 @Override
protected void onResume() 
 {
	super.onResume();
	// Rereads the flag in case it changed while this screen was paused.
	msoundpreferencedialog = sharedPrefsdialog.getBoolean("siernsound_updates", false);
 }
public void setBluecolor()
{
 policescreen.setBackgroundColor(Color.rgb(0,0,255));
 setcolorblue = true;
}
public void setRedcolor()
{
 policescreen.setBackgroundColor(Color.rgb(255, 0, 0));
 setcolorblue = false;
}
}
