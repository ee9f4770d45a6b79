/*
 * Maps integer message IDs to localized display strings from the app's string resources. The
 * Context comes either from construction or from each call. The one-argument converter passes a
 * stored Context to the two-argument one and returns an empty string when none was stored, so an
 * instance built with the default constructor yields text only through the overload that takes a
 * Context.
 */
package com.belsalix.vidyo;

import android.content.Context;

import com.belsalix.adverhong.R;

/**
 * NativeMessageIDs
 * provides methods for obtaining localized strings
 * that correspond to Vidyo Mobile native message IDs
 *
 */
public class ErrorMessageStrings
{
       
    /**
     * Set only by the one-argument constructor; it stays null otherwise.
     */
    private Context m_context = null;
    
    public ErrorMessageStrings( ) {
        // Default constructor - without a context every message converts to an empty string
    }
    
    public ErrorMessageStrings( Context AContext  ) {
        // Constructor when other functions need to be executed
        m_context = AContext;
    }
    
    /**
     * Checks for a missing Context before any resource lookup, because the overload it calls
     * dereferences the Context for every ID except 13.
     */
    public String convertMessageIDToString( int AWhatMessage )
    //convertMessageIDToString()
    // pass in a message ID and
    //  Returns a message string to display to the user
    {
        String sMessage;
        if( m_context == null ) {
            sMessage ="";
        } else {
            sMessage = convertMessageIDToString( m_context, AWhatMessage );
        }
        return( sMessage );
    }
    
    /**
     * Looks up one string resource per recognized ID, so ctx must be non-null unless the ID is 13.
     */
    public String convertMessageIDToString( Context ctx, int AWhatMessage )
    //convertMessageIDToString()
    // pass in a message ID and
    //  Returns a message string to display to the user
    {
        String returnValue = "";
        
        switch( AWhatMessage )
        {
            case 1:
                {
                    returnValue = ctx.getString(R.string.message_error_vidyoportalprotocol);
                    break;
                }
            case 2:
                {
                    returnValue = ctx.getString(R.string.message_error_notlicensed);
                    break;
                }
            case 4:
                {
                    returnValue = ctx.getString(R.string.message_join_error_roomlocked);
                    break;
                }
            case 5:
                {
                    returnValue = ctx.getString(R.string.message_error_licenseexpired);
                    break;
                }
            case 7:
                {
                    returnValue = ctx.getString(R.string.message_error_usernotfound);
                    break;
                }
            case 8:
                {
                    returnValue = ctx.getString(R.string.message_error_ipcnotallowed);
                    break;
                }
            case 9:
                {
                    returnValue = ctx.getString(R.string.message_join_error_roomdisabled);
                    break;
                }
            case 10:
                {
                    returnValue = ctx.getString(R.string.message_error_failedplacedirectcall);
                    break;
                }
            case 11:
                {
                    returnValue = ctx.getString(R.string.message_error_seatlicenseexpired);
                    break;
                }
            case 12:
                {
                    returnValue = ctx.getString(R.string.message_error_endpointnotfound);
                    break;
                }
            // ID 13 yields an empty string instead of falling through to the general failure text.
            case 13:
                {
                    returnValue = "";
                    break;
                }
            case 14:
                {
                    returnValue = ctx.getString(R.string.message_error_membernotonline);
                    break;
                }
            case 15:
                {
                    returnValue = ctx.getString(R.string.message_error_alllinesinuse);
                    break;
                }
            case 16:
                {
                    returnValue = ctx.getString(R.string.message_error_notownerofroom);
                    break;
                }
            // Any ID without a case, such as 3, 6, 0 or a negative number, gets the general
            // failure message, so an unknown ID still shows some text.
            default:
                {
                    returnValue = ctx.getString(R.string.message_error_generalfailure);
                    break;
                }
            
        }
        
        return returnValue;
    }
    
}
