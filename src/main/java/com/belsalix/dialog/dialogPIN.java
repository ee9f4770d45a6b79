/*
 * Shows a modal dialog with a ten-digit keypad and a text field, collects a PIN of 3 to 10
 * characters, and reports it through Callback4PinDialog together with the PortalEntity it was
 * opened for. The constructor or the three-argument showPopUp sets the starting PIN and target,
 * and showPopUp(boolean) builds and shows the dialog. Keypad taps, hardware keys and the delete
 * icon all edit pinEditText and then call updateDialog. updateDialog copies the text into
 * currentPin and enables OK only from the minimum length up. isActive is true while the dialog is
 * up and is cleared by OK, Cancel, back-cancel, an Enter confirm or destroy.
 */
package com.belsalix.dialog;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.text.InputFilter;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageButton;
import android.widget.TextView;

import com.belsalix.adverhong.R;
import com.belsalix.vidyo.PortalEntity;

public class dialogPIN{
	private static final String TAG = "dialogPIN"; 
	
	/**
	 * PinDialogOkay gets the dialog's context, the pinned object as callbackData and the field
	 * text; PinDialogCancel is called from both the Cancel button and a dialog cancel.
	 */
	public interface Callback4PinDialog{
		void PinDialogOkay(Context context,Object callbackData, String strPIN);
		void PinDialogCancel();
	}
	
	private EditText pinEditText;
	private View pinLayout;
	private Button okayButton;
	private PortalEntity pinnedObject; 
	/**
	 * Text put into the field each time the dialog is shown.
	 */
	private String initialPin;
	/**
	 * Latest field text, refreshed by updateDialog and returned by getPin; before the first show
	 * it holds the constructor PIN.
	 */
	private String currentPin;
	
    /**
     * Set as the tag of each keypad button so that one shared listener can tell which digit to
     * append.
     */
    class DigitInfo {
        String digit;
        public DigitInfo( String newDigit ) {
            digit = newDigit;
        }
    }
    /**
     * Gates both the OK button and the Enter-key confirm.
     */
    private static final int MIN_PIN_LENGTH = 3;
    /**
     * Enforced twice: by the field's LengthFilter and by the keypad listener's own length check.
     */
    private static final int MAX_PIN_LENGTH = 10; 
    /**
     * Down and up times of a touch on the delete icon, used to tell a tap from a long press.
     */
    private long downtime;
    private long uptime;
    private Drawable xDrawable;
    private boolean downflag = false;
    private Callback4PinDialog callback;
    private Context	context;
    /**
     * Null until showPopUp first runs, which is why destroy checks it.
     */
    private AlertDialog alertDialog = null;
    public boolean isActive = false;
    public boolean isInitial = false; //To keep track if initial call or invalid pin

	/**
	 * Only stores state; no UI exists until showPopUp is called.
	 */
	public dialogPIN(Context mContext, Callback4PinDialog mCallBack, PortalEntity pinnedObject, String roomPIN)
    {
        context = mContext;
        callback = mCallBack;
        initialPin = roomPIN;
        currentPin = roomPIN;
        this.pinnedObject = pinnedObject;
    }

    /**
     * Needs pinLayout already inflated, so it is only called from showPopUp after the inflate.
     */
    private void setupDigit( int buttonId, String digit ) {
    	
        ImageButton btnDigit = (ImageButton)pinLayout.findViewById(buttonId);
        btnDigit.setTag(new DigitInfo(digit));
        btnDigit.setOnClickListener(digitListener);
        
        
    }
    
    private View.OnClickListener digitListener = new View.OnClickListener() {
        public void onClick(View v) {
            if (v != null) {
            	DigitInfo digitInfo = (DigitInfo) v.getTag(); 
            	String currentText = pinEditText.getText().toString();
            	
            	
            	// At 9 characters a press still appends, giving 10; at 10 the press is ignored,
            	// but the OK state is still refreshed.
            	if(currentText.length() < MAX_PIN_LENGTH)
            	{
    				pinEditText.setText(currentText + digitInfo.digit);
    				
            	}
                updateDialog();
                
            }
        }
    };

    private void updateDialog() {     
        // okayButton is null before the first show, so currentPin also stays unchanged until then.
        if (okayButton != null) {
        	currentPin = pinEditText.getText().toString();
           
            // For example, "12" leaves OK disabled and "123" enables it.
            if (currentPin.length() < MIN_PIN_LENGTH)
                okayButton.setEnabled(false);
            else
                okayButton.setEnabled(true);
        }
    }
    
    public void destroy() {
        if (alertDialog != null) {
            alertDialog.dismiss();
        }
        isActive = false;}
    
    public String getPin(){
    	return(currentPin);
    }

    public void showPopUp(PortalEntity pinnedObject, String stringPIN, boolean isInitTime)
    {
    	initialPin = stringPIN;
        currentPin = stringPIN;
    	this.pinnedObject = pinnedObject;
    	showPopUp(isInitTime);
    	
    }

    /**
     * A fresh layout is inflated on every call, so the field, header and button listeners are all
     * rewired against the new views.
     */
    public void showPopUp(final boolean isInitTime)
    {
    	isActive = true;
    	isInitial = isInitTime;
    	final TextView textPinHeader ;
	  	LayoutInflater factory = (LayoutInflater)context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
	  	pinLayout = factory.inflate(R.layout.pin, null);
    	AlertDialog.Builder dialogBuilder = new AlertDialog.Builder(context)
                .setTitle("")
                .setView(pinLayout)
                .setPositiveButton(R.string.general_ok_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	isActive = false;
                    	// Reads the field directly rather than currentPin.
                    	String strPIN = pinEditText.getText().toString(); 
                        callback.PinDialogOkay(context,pinnedObject, strPIN);
                        dialog.dismiss();                       
                    }
                 })
                .setNegativeButton(R.string.general_cancel_button, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int whichButton) {
                    	isActive = false;
                    	callback.PinDialogCancel();
                    	dialog.dismiss();
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    // Reached by the back key, since touches outside are disabled below.
                    public void onCancel(DialogInterface dialog) {
                    	isActive = false;                      
                    	callback.PinDialogCancel();
                    	dialog.cancel();
                    }
                })
                ;
               
     textPinHeader = (TextView) pinLayout.findViewById(R.id.pin_header);
                
     // A non-initial call shows the invalid-PIN header instead of the enter-PIN one.
     if(!isInitTime)
     {
        	textPinHeader.setText(context.getString(R.string.pin_invalid_msg));
     }
     else
     {
    		textPinHeader.setText(context.getString(R.string.pin_enter_msg));
     }
                
    pinEditText = (EditText) pinLayout.findViewById(R.id.pin);
    pinEditText.setText(initialPin);
    pinEditText.setFilters(new InputFilter[] { new InputFilter.LengthFilter(MAX_PIN_LENGTH) });
    
    
    xDrawable = pinLayout.getResources().getDrawable(R.drawable.ic_input_delete);
    // setCompoundDrawables uses the drawable's existing bounds, so they must be set first or the
    // icon is not drawn at its size.
    xDrawable.setBounds(0, 0, xDrawable.getIntrinsicWidth(), xDrawable.getIntrinsicHeight());
	pinEditText.setCompoundDrawables(null, null, xDrawable, null);
    // Tapping the delete icon removes the last digit; a long press (over 1 s) clears the field
    pinEditText.setOnTouchListener(new View.OnTouchListener()
    { 		@Override 
    		public boolean onTouch(View v, MotionEvent event) 
    		{ 
    			boolean returnValue = false;
    			if (event.getAction() == MotionEvent.ACTION_UP)
    			{ 
    				// Touches at or right of the icon's left edge count as hitting it; with width
    				// 400, right padding 10 and icon width 48, x of 342 or more qualifies. Touches
    				// further left do nothing but are still consumed.
    				if (event.getX() < pinEditText.getWidth() - pinEditText.getPaddingRight() - xDrawable.getIntrinsicWidth()) 
    				{
    				}
    				else
    				{
    					uptime = event.getEventTime();
    					// For example, a down at 5000 ms and an up at 6200 ms gives 1200 > 1000,
    					// so the field is cleared.
    					if((downflag == true) &&  (uptime - downtime > 1000))
    					{
    						pinEditText.setText("");
    						updateDialog();
    						downflag = false;
    					}
    					else
    					{
	    					String currentText = pinEditText.getText().toString();
	    					if(currentText.length() > 0)
	    					{
	    						
	    						// A short tap drops one character, so "1234" becomes "123".
	    						pinEditText.setText(currentText.substring(0, currentText.length() - 1));
	    						updateDialog();
	    					}
    					}
    				}
    				// Both down and up are consumed, so the field gets no default touch handling.
    				returnValue = true;
    			} 
    			else if(event.getAction() == MotionEvent.ACTION_DOWN)
    			{
    				downtime = event.getEventTime();
    				downflag = true;
    				returnValue = true;
    			}
    			return returnValue;
    		
    		} 
    });
                
   pinEditText.setOnKeyListener(new View.OnKeyListener() {
                	     
  	  public boolean onKey(View v, int keyCode, KeyEvent event) {
  		  	boolean returnValue = false;
  		    if (event.getAction() == KeyEvent.ACTION_UP) {
  		    	String inputString = "", lastString;
  		        switch (keyCode) {
  		        case KeyEvent.KEYCODE_0:
  		        case KeyEvent.KEYCODE_1:
  		        case KeyEvent.KEYCODE_2:
  		        case KeyEvent.KEYCODE_3:
  		        case KeyEvent.KEYCODE_4:
  		        case KeyEvent.KEYCODE_5:
  		        case KeyEvent.KEYCODE_6:
  		        case KeyEvent.KEYCODE_7:
  		        case KeyEvent.KEYCODE_8:
  		        case KeyEvent.KEYCODE_9:
  		            // Only re-checks the OK state from the current text.
  		            updateDialog();
  		            break;
  		            
  		        case KeyEvent.KEYCODE_ENTER:
  		            lastString = pinEditText.getText().toString();  		           
  		           
  		            // Enter acts like OK only with enough digits while the dialog is active;
  		            // otherwise it drops the last character, so "12" becomes "1".
  		            if(lastString.length() >= MIN_PIN_LENGTH && isActive == true)
  		            {
  		            	isActive = false;
  		            	callback.PinDialogOkay(context,pinnedObject, lastString);                    
  		            	alertDialog.dismiss();
  		            }
  		            else
  		            {
                    	lastString = pinEditText.getText().toString();
                    	if(lastString.length() > 0)
                    	{
                    		pinEditText.setText(lastString.substring(0, lastString.length() - 1));
                    		updateDialog();
                    	}
                     }
                     break;
  		            
  		        case KeyEvent.KEYCODE_DEL:
  		        	String currentText = pinEditText.getText().toString();
  		        	
  		            
  		            // inputString is still empty here, so the text is set back unchanged and
  		            // updateDialog re-checks its length.
  		            if(currentText.length() < MAX_PIN_LENGTH)
  		            {
  		                pinEditText.setText(currentText + inputString);
  		                
  		            }
  		            updateDialog();
  		            break;
  		            
  		        default:
  		           
  		            returnValue = false;
  		        }
  		    }
                                            
  		    // returnValue is never set true, so every key also goes on to the field's default
  		    // handling.
  		    return(returnValue);
  	  }
    });
                
                

        // Binds each keypad button id to the digit it appends.
        setupDigit(R.id.digit_0, "0");
        setupDigit(R.id.digit_1, "1");
        setupDigit(R.id.digit_2, "2");
        setupDigit(R.id.digit_3, "3");
        setupDigit(R.id.digit_4, "4");
        setupDigit(R.id.digit_5, "5");
        setupDigit(R.id.digit_6, "6");
        setupDigit(R.id.digit_7, "7");
        setupDigit(R.id.digit_8, "8");
        setupDigit(R.id.digit_9, "9");
           
        alertDialog = dialogBuilder.create();
        // Outside touches cannot close the dialog; only the buttons, Enter, the back key or
        // destroy do.
        alertDialog.setCanceledOnTouchOutside(false);
        alertDialog.show();
        // Fetched after show(), when the dialog's buttons exist; the following updateDialog then
        // sets its enabled state from the prefilled PIN.
        okayButton = alertDialog.getButton(AlertDialog.BUTTON_POSITIVE);
        updateDialog();

    }
}
