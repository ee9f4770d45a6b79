package com.belsalix.adverhong;

import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.media.MediaPlayer;
import android.media.RingtoneManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;

import com.belsalix.global.clsGlobal;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.enumVar;

public class CATIProgressDialog extends ProgressDialog {
	
	private static String TAG = "CATIProgressDialog";
	

	public interface Callback {
		public void CATIProgressDialogClose();
	}	
	
	@Override
    protected void onStop() {
        super.onStop();
        try {
            if(threadDirectCalling != null){
    	        threadDirectCalling.setState(enumThreadStatus.STOPPING);
    	        threadDirectCalling.join();
    	        threadDirectCalling = null;
    		}
            
            RingtoneStop();
            
        } catch(Exception Ex) {
        	clsUtil.DebugError(TAG, "onStop() : " +Ex.toString());
        }
    }

	public enum enumCATIProgressAction {
		NONE, DIRECT_CALL, INCOMING_CALL, INVITE_TO_CONFERENCE, JOIN, JOINIPC, CLOSEbyNotResponse, DISCONNECTCALL, CLOSE, 
	}
	private enumCATIProgressAction CATIProgressAction = enumCATIProgressAction.NONE;
	private Callback callback;
	private String stringMsg = "";

	private boolean isVibrator = false;
	private MediaPlayer mRingtoneAudio = new MediaPlayer();
	private Vibrator 	mVibrator;
	private Context 	mContext;
	private boolean 	isPlayRingtone = false;

	public CATIProgressDialog(Context context) {
		super(context);
		Set_DialogMessage(context, false, context.getString(R.string.app_name), "");
	}

	public CATIProgressDialog(Context context, int theme) {
		super(context, theme);
		mContext = context;
		Set_DialogMessage(context, false, context.getString(R.string.app_name), "");
	}

	public CATIProgressDialog(Context context, Callback callback, boolean isCancelable, String stringTitle, String stringMsg, enumCATIProgressAction CATIProgressAction) {  
		super(context);
		mContext = context;
		this.callback = callback;
		this.CATIProgressAction = CATIProgressAction;
		Set_DialogMessage(context, isCancelable, stringTitle, stringMsg);
	}

	private void CloseDialog() {
		clsUtil.DebugInfo(TAG, "CloseDialog() Begin");
		
		try {
			RingtoneStop();
			switch(CATIProgressAction) {
				case DIRECT_CALL :
					if (!CATIClient.CATIApp.CallInProgress()) // a call that has started is not cancelled by this dialog's timeout
						CATIClient.CATIApp.CancelConference();
					break;
				case INCOMING_CALL :
				case INVITE_TO_CONFERENCE :
					CATIClient.CATIApp.Call_Decline();
					break;
				case JOIN :
					if (!CATIClient.CATIApp.CallInProgress())
						CATIClient.CATIApp.CancelConference();
					break;
				case JOINIPC :
					CATIClient.CATIApp.CancelConference();
					break;
				default :
					break;
			}
			
			if(threadDirectCalling != null){
				threadDirectCalling.setState(enumThreadStatus.STOPPING);
				threadDirectCalling = null;
			}
			
			noticeTimeHandler = null;
			
			if(callback != null) callback.CATIProgressDialogClose();
			
		} catch(Exception Ex){ 
			clsUtil.DebugError(TAG, "CloseDialog() : " +Ex.toString());
		}
		
		clsUtil.DebugInfo(TAG, "CloseDialog() End");
	}
	
	public void RingtonePlay() {
		clsUtil.DebugInfo(TAG, "Start Ringtone!");
		try {
			AudioManager audioManager;
			audioManager = (AudioManager)mContext.getSystemService(Context.AUDIO_SERVICE);
			
			switch(audioManager.getRingerMode()) {
			case AudioManager.RINGER_MODE_SILENT :
				break;
			case AudioManager.RINGER_MODE_VIBRATE :
				mVibrator = (Vibrator)mContext.getSystemService(Context.VIBRATOR_SERVICE);
				Vibrator_Play();
				isVibrator = true;
				break;
			case AudioManager.RINGER_MODE_NORMAL : 
				Uri ringtoneUri = RingtoneManager.getDefaultUri(RingtoneManager.TYPE_RINGTONE);
				mRingtoneAudio.setDataSource	(ringtoneUri.toString());
				mRingtoneAudio.setAudioStreamType(AudioManager.STREAM_RING);
				mRingtoneAudio.setLooping		(true);
				mRingtoneAudio.prepare			();
				mRingtoneAudio.start			();
				break;
			default : 
				break;
			}
			isPlayRingtone = true;
		} catch(Exception Ex) {
			clsUtil.DebugError(TAG, "PlayRingtone() : " +Ex.toString());
		}
	}
	
	public void Vibrator_Play() {
		mVibrator.vibrate(250);
	}
	
	public void RingtoneStop() {
		clsUtil.DebugInfo(TAG, "Stop Ringtone!");
		try {
			if(mRingtoneAudio != null && isPlayRingtone == true && mRingtoneAudio.isPlaying()) mRingtoneAudio.stop();
			if(mRingtoneAudio != null) mRingtoneAudio.release();
			if(mVibrator != null) mVibrator.cancel();
		} catch(Exception Ex) {
			clsUtil.DebugError(TAG, "RingtoneStop() : " +Ex.toString());
		}
		isPlayRingtone = false;
	}

	private void Set_DialogMessage(Context mContext, boolean isCancelable, String stringTitle, String stringMsg) {
		clsUtil.DebugInfo(TAG, "Set_DialogMessage() Start");
		try {
			this.stringMsg = stringMsg;
			Drawable imgProgress = mContext.getResources().getDrawable(R.drawable.cati_progress);

			setTitle						(stringTitle);
			setMessage						(stringMsg);
			setProgressStyle(STYLE_SPINNER);
			setCancelable	(isCancelable);
			setCanceledOnTouchOutside		(false);
			setIndeterminate				(true);
			setIndeterminateDrawable		(imgProgress);
			
			if(isCancelable == true) {
				switch(CATIProgressAction) {
					case INCOMING_CALL :
					case INVITE_TO_CONFERENCE :
						String btnString = "받기";
						final enumVar.enumCallType type = enumVar.enumCallType.INCOMING_CALLFROM;
						if(CATIProgressAction == enumCATIProgressAction.INVITE_TO_CONFERENCE) {
							btnString = "입장";
							setButton(BUTTON_POSITIVE, btnString, new DialogInterface.OnClickListener() {
								@Override 
								public void onClick(DialogInterface dialog, int which) {
									RingtoneStop();
									
									CATIClient.CATIApp.Call_Answer();
									CATIClient.CATIApp.callUser(null, clsGlobal.myInformation, enumVar.enumCallType.INVITE_CALLFROM, enumVar.ActivityType.CONFERENCE);
									
									CloseDialog();
								}
							});
						} else { 
							setButton(BUTTON_POSITIVE, btnString, new DialogInterface.OnClickListener() {
								@Override
								public void onClick(DialogInterface dialog, int which) {
									RingtoneStop();
									
									CATIClient.CATIApp.Call_Answer();
									CATIClient.CATIApp.callUser(null, clsGlobal.myInformation, type, enumVar.ActivityType.CONFERENCE);
									
									CloseDialog();
								}
							});
						}
						setButton(BUTTON_NEGATIVE, mContext.getString(R.string.general_cancel_button), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								CloseDialog();
							}
						});
						break;
					case DISCONNECTCALL :
						RingtoneStop();
						setButton(mContext.getString(R.string.general_ok_button), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								CloseDialog();
							}
						});
						break;
					default : 
						RingtoneStop();
						setButton(mContext.getString(R.string.general_cancel_button), new DialogInterface.OnClickListener() {
							@Override
							public void onClick(DialogInterface dialog, int which) {
								CloseDialog();
							}
						});
						break;
				}
				
				setOnCancelListener(new OnCancelListener() {
					@Override
					public void onCancel(DialogInterface dialog) {
						CloseDialog();
					}
				});
			}
			
			switch(CATIProgressAction) {
				case DIRECT_CALL :
					threadDirectCalling = new ThreadDirectCalling(noticeTimeHandler, enumCATIProgressAction.DIRECT_CALL, 15000);
					threadDirectCalling.start();
					break;
				case INCOMING_CALL :
					// Ringtone Play
					RingtonePlay();
					threadDirectCalling = new ThreadDirectCalling(noticeTimeHandler, enumCATIProgressAction.INCOMING_CALL, 15000);
					threadDirectCalling.start();
					break;
				case INVITE_TO_CONFERENCE :
					// Ringtone Play
					RingtonePlay();
					threadDirectCalling = new ThreadDirectCalling(noticeTimeHandler, enumCATIProgressAction.INVITE_TO_CONFERENCE, 15000);
					threadDirectCalling.start();
					break;
				case JOIN :
					threadDirectCalling = new ThreadDirectCalling(noticeTimeHandler, enumCATIProgressAction.JOIN, 15000);
					threadDirectCalling.start();
					break;
				case JOINIPC :
					threadDirectCalling = new ThreadDirectCalling(noticeTimeHandler, enumCATIProgressAction.JOINIPC, 15000);
					threadDirectCalling.start();
					break;
				default :
					break;
			}
			
		} catch(Exception Ex){ 
			clsUtil.DebugError(TAG, "Set_DialogMessage() : " +Ex.toString());
		}
		
		clsUtil.DebugInfo(TAG, "Set_DialogMessage() End");
	}
	
	@Override
	public void setMessage(CharSequence stringMsg) {
		super.setMessage(stringMsg);
	}

	public void setTimeMessage(String stringTime) {
		super.setMessage(stringMsg + "... " + stringTime);
	}

	enum enumThreadStatus {
		NONE,
		RUNNING,
		STOPPING,
	}

	Handler noticeTimeHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) { 
			switch(enumCATIProgressAction.values()[msg.what]){
				case DIRECT_CALL :
				case INCOMING_CALL :
					String TimeString = msg.getData().getString("timeString");
					setTimeMessage(TimeString);
					break;
				case CLOSEbyNotResponse : 
					CloseDialog();
					break;
				case CLOSE :
					CloseDialog();
					break;
				default :
					break;
			}
		}
	};

	class ThreadDirectCalling extends Thread {
		private volatile enumThreadStatus threadStatus;
		private int timeOfMax = (5 * 1000);
		private long timeOfStart = 0;
		private long timeOfNow = 0;
		private Handler handler;
		private enumCATIProgressAction CATIProgressAction;
		
		public ThreadDirectCalling(Handler handler, enumCATIProgressAction CATIProgressAction, int timeOfMax) { 
			this.CATIProgressAction = CATIProgressAction;
			this.handler	= handler;
			this.timeOfNow 	= System.currentTimeMillis();
			this.timeOfStart= this.timeOfNow;
			this.timeOfMax	= timeOfMax;
			this.threadStatus = enumThreadStatus.NONE;
		}

		public void setState(enumThreadStatus threadStatus) {
			this.threadStatus = threadStatus;
		}

		@Override
		public void run() {
			threadStatus = enumThreadStatus.RUNNING;
			
			long timeVibrator = System.currentTimeMillis();
			while(threadStatus == enumThreadStatus.RUNNING) { 
				if(threadStatus == enumThreadStatus.STOPPING) break;
				try {
					Thread.sleep(100);
				} catch(Exception ex){ 
					clsUtil.DebugError(TAG, "CATIProgressDialog : " +ex.toString());
				}
				
				timeOfNow = System.currentTimeMillis();
				long cTime = timeOfNow - timeOfStart;

				Message msg = handler.obtainMessage();
				if(isVibrator == true) {
					switch (CATIProgressAction) {
						case DIRECT_CALL :
						case INCOMING_CALL :
							if(timeOfNow - timeVibrator > 1000) {
								timeVibrator = System.currentTimeMillis();
								Vibrator_Play();
							}
							break;
						default :
							break;
					}
				}
				if(cTime <= timeOfMax) { 
					msg.what = CATIProgressAction.ordinal();

					int seconds = Math.round((cTime/1000.0f) % 60);
					int minutes = Math.round((cTime/(60 * 1000.0f)) % 60);
					int hours   = Math.round((cTime/(60 * 60 * 1000.0f)) % 24);

					String timeString = "";
					if(minutes == 0) {
						timeString = String.format("%d 초", seconds);
					} else { 
						timeString = String.format("%d 분 %d 초", minutes, seconds);
					}
					
					Bundle bnd = new Bundle();
		            bnd.putString("timeString", timeString);
		            msg.setData(bnd);
				} else { 
					msg.what = enumCATIProgressAction.CLOSEbyNotResponse.ordinal();
					threadStatus = enumThreadStatus.STOPPING;
				}
				handler.sendMessage(msg);
				if(threadStatus == enumThreadStatus.STOPPING) break;
			}
			threadStatus = enumThreadStatus.STOPPING;
		}
	}

	ThreadDirectCalling threadDirectCalling;
}
