/*
 * Implements ApplicationCATI's activity factory. For the CONFERENCE type it hands off to
 * Conference.start; for other types it builds an explicit Intent for the matching screen and
 * starts it from the given context. The rooms, search and contacts types all open UIPortalMain.
 * The two detail screens receive the application's current conference entity as an extra. The
 * class holds no state.
 */
package com.belsalix.vidyo;

import android.content.Context;
import android.content.Intent;

import com.belsalix.adverhong.ApplicationCATI;
import com.belsalix.adverhong.Conference;
import com.belsalix.adverhong.UIMemberDetails;
import com.belsalix.adverhong.UIPortalMain;
import com.belsalix.adverhong.UIRoomDetails;
import com.belsalix.library.clsUtil;

public class ActivityFactoryImpl implements ApplicationCATI.ActivityFactory 
{
    private static final String TAG = "ActivityFactoryImpl";

    public ActivityFactoryImpl() {}
    
      /**
     * Starts the specific activity depending on the activity type
     */
    @Override
    public void startApplicationActivity(Context mContext, enumVar.ActivityType bActivityType) {
        clsUtil.DebugMessage(TAG, "startApplicationActivity Begin");
        // Conference launches return through this branch, so the End debug message is logged only
        // for the other types.
        if(bActivityType == enumVar.ActivityType.CONFERENCE) {
            Conference.start(mContext);
        } else {
            Intent intent = null;
            if(bActivityType == enumVar.ActivityType.ROOMS ||
               bActivityType == enumVar.ActivityType.SEARCH ||
               bActivityType == enumVar.ActivityType.CONTACTS) {
                    intent = new Intent(mContext, UIPortalMain.class);
            } else if (bActivityType == enumVar.ActivityType.ROOM_DETAILS) {
                    intent = new Intent(mContext, UIRoomDetails.class);
                    // Casts the application context to ApplicationCATI, so this branch needs the
                    // app's Application class to be ApplicationCATI.
                    intent.putExtra("entity", ((ApplicationCATI) mContext.getApplicationContext()).getConferenceEntity());
            } else if (bActivityType == enumVar.ActivityType.MEMBER_DETAILS) {
                    intent = new Intent(mContext, UIMemberDetails.class);
                    // Passes the same conference entity as the room-details case, but under the
                    // key "member" instead of "entity".
                    intent.putExtra("member", ((ApplicationCATI) mContext.getApplicationContext()).getConferenceEntity());
            } else if (bActivityType == enumVar.ActivityType.IPC_DETAILS) {
                    intent = new Intent(mContext, IPCDetails.class);
            }
            mContext.startActivity(intent);
            clsUtil.DebugMessage(TAG, "startApplicationActivity End");
        }
    }

}
