/*
 * Screen that flashes the camera light in a pattern built from typed text. On a press, the text is
 * read on the UI thread and handed to blinkthread. There, convertMorse turns the text into a
 * string of '0' and '1' digits in blinkPattern, and blink drives the flash one digit per
 * blinkDelay. The camera field is shared by blink, the home button and onDestroy, and each of them
 * releases it and sets it to null. A plain thread hides the title, and the main thread's uncaught
 * exception handler sends the user back to the main screen.
 */
package com.veltelor.lightapp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.SharedPreferences;
import android.hardware.Camera;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.preference.PreferenceManager;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import java.util.HashMap;
import java.util.List;

/**
 * The activity is its own uncaught exception handler, so onCreate can install it on the main
 * thread.
 */
public class MorseCode extends Activity implements Thread.UncaughtExceptionHandler
{
    EditText morse_ed;
    Button morse_btn;
    ImageButton home_btn;
    TextView morse;
    /**
     * Created on the main thread in onCreate; the title loop posts through it because views may
     * only be changed on the UI thread.
     */
    private Handler handler;
    // Playing sleeps between digits, so each press is converted and played on this thread, after
    // any earlier press, and the screen keeps responding.
    private final HandlerThread blinkthread = new HandlerThread("morse");
    {
        // This block must stay above blinkhandler. Initializers run in textual order, and
        // getLooper() returns null for a thread that has not started.
        blinkthread.start();
    }
    /**
     * Runs the posted presses one after another on blinkthread, so the sleeps in blink block only
     * that thread.
     */
    private final Handler blinkhandler = new Handler(blinkthread.getLooper());
    Runnable runnable;
    /**
     * Keeps the title loop running until onDestroy clears it.
     */
    boolean flagval;
    String mMorsecode;
    /**
     * Entry count of morsecode, set once in onCreate and not read elsewhere here.
     */
    int length;
    boolean msoundpreferencedialog;
    SharedPreferences sharedPrefsdialog;
    
    /**
     * Keys are one-character strings (lowercase letters, digits and some punctuation), and each
     * value is a digit string that blink plays one digit at a time.
     */
    HashMap<String,Object> morsecode = new HashMap<String, Object>();
    /**
     * convertMorse writes it and blink reads it, both only on blinkthread. A later press therefore
     * waits and cannot overwrite a pattern that is still playing.
     */
    String blinkPattern = "";
    /**
     * Each digit holds its flash state this long. For example, a nine-digit pattern keeps
     * blinkthread busy for about 9000 ms.
     */
    long blinkDelay = 1000;  //Delay in ms
    Camera camera = null;
    Camera.Parameters parameters;
    
    @Override
    protected void onCreate(Bundle savedInstanceState) 
    {
    	super.onCreate(savedInstanceState);
    	setContentView(R.layout.morsecode);
    	// Only the UI thread gets this handler. Failures inside convertMorse and blink are caught
    	// in those methods.
    	Thread.currentThread().setUncaughtExceptionHandler(this);
    	
    	sharedPrefsdialog =  PreferenceManager.getDefaultSharedPreferences(this);
    	msoundpreferencedialog = sharedPrefsdialog.getBoolean("siernsound_updates", false);
    	morse_ed = (EditText)findViewById(R.id.morsecode_editText);
		morse_btn = (Button)findViewById(R.id.morsecode_button);
		home_btn = (ImageButton)findViewById(R.id.morse_homebtn);
		morse = (TextView)findViewById(R.id.morsetextView);
		morse.setText("Morse Code");
		
		 try
		    {
		    // setting custom full screen with this window option, keeping the screen on while the app is in the foreground
		    getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN| WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		    }
		    catch(Exception e)
		    {
		    	Log.e(" screen lock time out cancel", ""+e.getMessage());
		    }
		 
		 
		 handler = new Handler();
			flagval = true; 
			runnable  =  new Runnable() 
			 	 {
			 	    public void run() 
			 	    {
			 	    	// Every 5000 ms the title is hidden again. Later hides change nothing, so
			 	    	// the title disappears after about five seconds and stays hidden.
			 	    	while(flagval)
			 	    	{ 
			 	    		
			 	    	 try
			 	    	 {
			 	    		Thread.sleep(5000);
			 	    	 }
			 	    	 catch (InterruptedException e) 
			 	    	 {
			 	        	e.printStackTrace();
			 	    	 }		 	 	    		
			 	    	  
			 	       handler.post(new Runnable()
			 	       {
			 	        public void run() 
			 	        {
			 	        	morse.setVisibility(View.INVISIBLE);
						}
			 	       });
			 	    	}
			 	    }
			 	  };
			 	  new Thread(runnable).start();
			 	 
		 morsecode.put("a", "01");
		 morsecode.put("b", "1000");
		 morsecode.put("c", "1010");
		 morsecode.put("d", "100");
		 morsecode.put("e", "0");
		 morsecode.put("f", "0010");
		 morsecode.put("g", "110");
		 morsecode.put("h", "0000");
		 morsecode.put("i", "00");
		 morsecode.put("j", "0111");
		 morsecode.put("k", "101");
		 morsecode.put("l", "0100");
		 morsecode.put("m", "11");
		 morsecode.put("n", "10");
		 morsecode.put("o", "111");
		 morsecode.put("p", "0110");
		 morsecode.put("q", "1101");
		 morsecode.put("r", "010");
		 morsecode.put("s", "000");
		 morsecode.put("t", "1");
		 morsecode.put("u", "001");
		 morsecode.put("v", "0001");
		 morsecode.put("w", "011");
		 morsecode.put("x", "1001");
		 morsecode.put("y", "1011");
		 morsecode.put("z", "1100");
		 
		 // numbers hash map values 
		 
		 morsecode.put("0", "11111");
		 morsecode.put("1", "01111");
		 morsecode.put("2", "00111");
		 morsecode.put("3", "00011");
		 morsecode.put("4", "00001");
		 morsecode.put("5", "00000");
		 morsecode.put("6", "10000");
		 morsecode.put("7", "11000");
		 morsecode.put("8", "11100");
		 morsecode.put("9", "11110");
		 
		 // Symbols and punctuation hash map values 
		 
		 morsecode.put(".", "010101");
		 morsecode.put(",", "110011");
		 morsecode.put("?", "001100");
		 morsecode.put("'", "011110");
		 morsecode.put("/", "10010");
		 morsecode.put("(", "10110");
		 morsecode.put(")", "101101");
		 morsecode.put("&","01000");
		 morsecode.put(":", "111000");
		 morsecode.put(";", "101010");
		 morsecode.put("=", "10001");
		 morsecode.put("+",  "01010");
		 morsecode.put("-", "100001");
		 morsecode.put("_",  "001101");
		 morsecode.put("$", "0001001");
		 morsecode.put("@", "011010");
		 
		 
		 
		 length = morsecode.size();
		 
		 
		
		 Log.e(" hash map morse code size", ""+morsecode.size());
		 
		 morse_btn.setOnClickListener(new View.OnClickListener() 
	        {
			      
					@Override
					public void onClick(View v) 
					{
						Log.e(" morse code enter text" ,""+morse_ed.getText().toString());
						// The text is read here on the UI thread and captured as a final, so the
						// runnable on blinkthread never touches the EditText.
						final String text = morse_ed.getText().toString();
						blinkhandler.post(new Runnable()
						{
							public void run()
							{
								// convertMorse always returns true, so blink runs for every press.
								// When no character had a code, the pattern is empty and blink
								// only opens and releases the camera.
								if(convertMorse(text))
								{
									blink();
								}
							}
						});
					}
			  });
		
		  home_btn.setOnClickListener(new View.OnClickListener() 
	        {
			       public void onClick(View v) 
			       {
			    	    try
			    	    {
			    	    	// Released before leaving, so the main screen's light button can open
			    	    	// the camera.
			    	    	if(camera!=null)
			    	    	{
			    	    	 camera.release();
			    	    	 camera = null;
			    	    	}
			        	    // when you press home button morse code should be stoped and transfer to home activity
			    	    	Log.e(" morse code home btn click listener ", "");
			    	    }
			    	    catch(Exception e)
			    	    {
			    	    	Log.e(" mores code home btn thread exception ", ""+e.getMessage());
			    	    }
			    	    Intent morse = new Intent(MorseCode.this,LightAppActivity.class);
			    	    // CLEAR_TOP removes the screens above an existing LightAppActivity in the
			    	    // task instead of adding another copy.
			    	    morse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
			    	    startActivity(morse);
			    	    finish();
			       }
		 });
    }
    
    @Override
    public void onBackPressed() 
    {
      
  	  // Same exit confirmation as the main screen, gated by the flag that onResume rereads.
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
    	msoundpreferencedialog = sharedPrefsdialog.getBoolean("siernsound_updates", false);
    }
    
    /**
     * All whitespace is removed first, so word gaps are lost: "so s" becomes "sos", which gives
     * "000"+"111"+"000" = "000111000". blinkPattern is emptied first, so each press plays only its
     * own text; the codes are appended to blinkPattern rather than returned.
     * Characters with no entry are logged and skipped.
     */
    public boolean convertMorse(String edittext)
    {
       String txt =	edittext.replaceAll("\\s+","");
       blinkPattern = "";
    	
    	for(int i=0;i<txt.length();i++)
    	{
    	   try
    	   {
    		  char mkey = txt.charAt(i);
    		  
    		  // The lookup uses the exact character, so 'a' finds its code while 'A' has no key
    		  // and is skipped.
    		  if(morsecode.get(Character.toString(mkey))!=null)
    		  {
    		
    		    mMorsecode = morsecode.get(Character.toString(mkey)).toString();
    		    blinkPattern+=mMorsecode; 
    		  }
    		  else
    		  {
    			 Log.e(" coverted morse not in key and value  ", ""+mkey); 	
    		  }
    		 
    		
    	   }
    	   catch(Exception e)
    	   {
    		Log.e(" conevrt morse code exception ", ""+e.getMessage());
    	   }
    		
    	}
    	return true;
    }
    
    /**
     * Opens the camera only if it is not already held, then sets the flash mode once per digit of
     * blinkPattern and holds it for blinkDelay. Torch mode is used if the device supports it,
     * otherwise FLASH_MODE_ON with preview and autofocus. Digits other than '0' and '1' change
     * nothing.
     */
    public void blink()
    {
    	try
    	{
    		// The whole loop sits inside this check, so a press does nothing while camera is still
    		// held.
    		if(camera==null)
    		{
    		  camera = Camera.open();
    		  parameters = camera.getParameters();
    	  
           // debugging part console torch flash light on and of status
   		
    	  List<String> flashModes = parameters.getSupportedFlashModes();
    	  
    	  for(int i=0;i<blinkPattern.length();i++)
    	  {
    		    // Only logs when the last digit is reached; it does not change the flash.
    		    if(i==blinkPattern.length()-1)
    		    {
    		    	Log.e(" for loop i value and -1 value remove handler", i+" and -1 "+" "+(blinkPattern.length()-1));
    		    }
    		    // The supported modes are tested for each digit. In torch mode, '0' sets the torch
    		    // and '1' turns it off.
    		    if (flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_TORCH))
			    {
			      if(blinkPattern.charAt(i)=='0')
			      {
			    	 Log.e(" blink light flash mode torch on state value ", ""+blinkPattern.charAt(i));
			         parameters.setFlashMode(Camera.Parameters.FLASH_MODE_TORCH);    	  
			         camera.setParameters(parameters);
			      }
			      else if(blinkPattern.charAt(i)=='1')
			      {
			    	 Log.e(" blink light flash mode torch off state value ", ""+blinkPattern.charAt(i));
			         parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			         camera.setParameters(parameters);
			      }
			    }
			    else if(flashModes != null && flashModes.contains(Camera.Parameters.FLASH_MODE_ON))
			    {
			    	Log.e(" flash modes not null and flash mode on ", "");
        			    	
			    	// In this mode, each '0' sets FLASH_MODE_ON and then starts the preview and
			    	// runs autofocus again.
			    	if(blinkPattern.charAt(i)=='0')
			        {
			      	 Log.e(" blink light flash mode on (on) state value ", ""+blinkPattern.charAt(i));
			          parameters.setFlashMode(Camera.Parameters.FLASH_MODE_ON);
			          camera.setParameters(parameters);
			          
			          camera.startPreview();
					   
					  camera.autoFocus(new Camera.AutoFocusCallback() 
					  {
			           public void onAutoFocus(boolean success, Camera camera) 
			           { 
			            return; 
				       }	
					 });
			        }
			        else if(blinkPattern.charAt(i)=='1')
			        {
			      	 Log.e(" blink light flash mode  on (off) state value ", ""+blinkPattern.charAt(i));
			         parameters.setFlashMode(Camera.Parameters.FLASH_MODE_OFF);
			         camera.setParameters(parameters);
			        }
			    }
			    // The sleep runs for every digit, whichever branch matched. During it, later
			    // presses wait in blinkthread's queue.
			    Thread.sleep(blinkDelay);
   		     
    	   }	
    	  	// The camera is released after the last digit, so the next press opens it again. If an
    	  	// exception is thrown mid-loop, the catch logs it and releases the camera.
    	  	if(camera != null)
    		 {
    		     camera.release();
    		     camera = null;
    		 }
    	}
    	}
    	catch(Exception e)
    	{
    		Log.e(" blink method exception ", ""+e.getMessage());
    		if(camera != null)
    		{
    		    camera.release();
    		    camera = null;
    		}
    	}
    }
    @Override
    protected void onDestroy() 
    {
    	super.onDestroy();
    	// The heading loop ends after its current sleep; presses not yet played are dropped.
    	flagval = false;
    	blinkthread.quit();
    	try
    	{
    	Log.e(" morse code destory ", "");
   
    		  // Releases a camera still held when the screen closes before blink has finished with
    		  // it.
    		  if(camera != null)
	    		 {
	    		     camera.release();
	    		     camera = null;
	    		 }	 
    	}
    	catch(Exception e)
    	{
    		Log.e(" morse code on destory exception ", ""+e.getMessage());
    	}
    	
    	
    }

	@Override
	public void uncaughtException(Thread thread, Throwable ex) 
	{
		// Runs on the thread that failed, here the UI thread. It reopens the main screen with the
		// same flags as the home button and finishes this one.
		Log.e(" Uncaught Ecxeption method in Morse code Activity ",ex.getMessage()+" and thread "+thread.getName());
		Intent morse = new Intent(MorseCode.this,LightAppActivity.class);
	    morse.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
	    startActivity(morse);
	    finish();
	}
}
