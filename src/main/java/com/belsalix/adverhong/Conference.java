/*
 * In-call activity for one conference. onCreate wires the buttons, marks the call as in progress
 * and applies CATIApp's on-join camera, microphone and speaker settings through setDevice, which
 * alone changes the on-off flags, the button labels and the engine mute. The buttons only call
 * CATIApp's setters with the opposite of the stored flag, and device messages arriving on
 * conference_handler also go to setDevice. onResume publishes conference_handler in the static
 * ApplicationCATI.conferenceMessageHandle and registers message_handler as a wide handler, and
 * onDestroy gives both up only if they are still its own. Leaving asks the engine to leave; wide
 * message 0 then ends the call, restarts the pre-call screen and closes this one.
 */
package com.belsalix.adverhong;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import com.belsalix.global.AppMessageID;
import com.belsalix.library.clsUtil;
import com.belsalix.vidyo.PortalEntity;

/**
 * The in-call screen: the conference joined ("entity" extra or ApplicationCATI's conference entity) or the
 * INTENT_MESSAGE text, camera / microphone / speaker on-off and leave.
 */
public class Conference extends Activity {
	private static final String TAG = "Conference";

	/**
	 * When this extra is present, its text becomes the title in place of the conference name.
	 */
	public static final String INTENT_MESSAGE = "com.belsalix.adverhong.Conference.MESSAGE";

	// device types given to the engine's MuteDevice
	static final int DEVICE_CAMERA = 0;
	static final int DEVICE_MICROPHONE = 1;
	static final int DEVICE_SPEAKER = 2;

	private ApplicationCATI CATIApp;
	private Button btnCamera;
	private Button btnMic;
	private Button btnSpeaker;
	private CharSequence labelCamera;
	private CharSequence labelMic;
	private CharSequence labelSpeaker;
	private boolean cameraOn;
	private boolean micOn;
	private boolean speakerOn;

	// Brings the in-call screen to the front
	public static void start(Context mContext) {
		// REORDER_TO_FRONT brings an existing in-call screen forward, and its onNewIntent then
		// refreshes the title; NEW_TASK is added because Android requires it when an activity is
		// started from a context that is not an activity, such as the application.
		Intent intentConference = new Intent(mContext, Conference.class);
		intentConference.addFlags(Intent.FLAG_ACTIVITY_REORDER_TO_FRONT);
		if (!(mContext instanceof Activity)) {
			intentConference.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		}
		mContext.startActivity(intentConference);
	}

	// ApplicationCATI.setCameraEnabled / setMicrophoneEnabled / setSpeakerEnabled: 1/2 camera, 3/4 microphone, 5/6 speaker (on/off)
	final Handler conference_handler = new Handler() {
		@Override
		public void handleMessage(Message bMsg) {
			// Ids other than the six device messages fall through setDevice's switch and change
			// nothing.
			clsUtil.DebugInfo(TAG, "conference_handler.handleMessage() [" + bMsg.what + "]");
			setDevice(bMsg.what);
		}
	};

	final Handler message_handler = new Handler() {
		@Override
		public void handleMessage(Message bMsg) {
			switch (bMsg.what) {
			// The flag is cleared first so that a resumed in-call screen finishes itself; finish
			// runs outside the try, so the screen closes even if ending the conference throws.
			case 0: // call ended
				clsUtil.DebugMessage(TAG, "Call ended, closing the conference");
				try {
					CATIApp.setCallInProgress(false);
					CATIApp.restartPreCallActivity();
					CATIApp.EndConference();
				} catch (Exception Ex) {
					clsUtil.DebugError(TAG, "message_handler() : " + Ex.toString());
				}
				finish();
				break;
			case AppMessageID.KILL_APPLICATION: // request to kill the application
				clsUtil.DebugMessage(TAG, "Receive from Handler to destroy all activity and dialog for killing application");
				finish();
				break;
			}
		}
	};

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		clsUtil.DebugMessage(TAG, "onCreate Begin");

		try {
			CATIApp = (ApplicationCATI) getApplication();
			setContentView(R.layout.conference);

			btnCamera = (Button) findViewById(R.id.action_camera);
			btnMic = (Button) findViewById(R.id.action_mic);
			btnSpeaker = (Button) findViewById(R.id.action_volume);
			// The layout's labels are saved once, so showButton always appends the on or off word
			// to the bare label; reading the button's current text instead would add another word
			// on every toggle.
			labelCamera = btnCamera.getText();
			labelMic = btnMic.getText();
			labelSpeaker = btnSpeaker.getText();

			btnCamera.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					// Uses the state setDevice last applied, so a click asks for the opposite of
					// what the button shows.
					CATIApp.setCameraEnabled(!cameraOn);
				}
			});
			btnMic.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CATIApp.setMicrophoneEnabled(!micOn);
				}
			});
			btnSpeaker.setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					CATIApp.setSpeakerEnabled(!speakerOn);
				}
			});
			((Button) findViewById(R.id.action_stop)).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					leaveConference();
				}
			});

			showTitle(getIntent());

			// Set before the devices are applied; onResume finishes the screen whenever this flag
			// is false.
			CATIApp.setCallInProgress(true);

			// start from the on-join settings
			setDevice(CATIApp.getCameraEnabled() ? AppMessageID.START_CAMERA : AppMessageID.STOP_CAMERA);
			setDevice(CATIApp.getMicrophoneEnabled() ? AppMessageID.START_MICROPHONE : AppMessageID.STOP_MICROPHONE);
			setDevice(CATIApp.getSpeakerEnabled() ? AppMessageID.START_SPEAKER : AppMessageID.STOP_SPEAKER);
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "onCreate() : " + Ex.toString());
		}
		clsUtil.DebugMessage(TAG, "onCreate End");
	}

	@Override
	protected void onNewIntent(Intent intent) {
		super.onNewIntent(intent);
		// Stored so that later getIntent calls see the newest extras.
		setIntent(intent);
		showTitle(intent);
	}

	@Override
	protected void onResume() {
		super.onResume();
		clsUtil.DebugMessage(TAG, "onResume Begin");

		// the call ended while another screen was in front
		if (!CATIApp.CallInProgress()) {
			finish();
			return;
		}
		// Each resume replaces the static handle, so device messages go to the in-call screen
		// resumed last.
		ApplicationCATI.conferenceMessageHandle = conference_handler;
		CATIApp.WideMessageHandler_Add(TAG, message_handler);
		clsUtil.DebugMessage(TAG, "onResume End");
	}

	@Override
	public void onBackPressed() {
		leaveConference();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		clsUtil.DebugMessage(TAG, "onDestroy Begin");

		// release the handles only if a newer in-call screen has not taken them
		if (ApplicationCATI.conferenceMessageHandle == conference_handler) {
			// The wide handler key is TAG, the same for every Conference instance, so an older
			// screen removing it here would also unregister a newer screen's handler.
			ApplicationCATI.conferenceMessageHandle = null;
			CATIApp.WideMessageHandler_Remove(TAG);
		}
		clsUtil.DebugMessage(TAG, "onDestroy End");
	}

	// The engine ends the call (wide message 0 closes the screen)
	private void leaveConference() {
		clsUtil.DebugMessage(TAG, "leaveConference()");
		try {
			// Failures are only logged and the screen stays open, because it is closed by wide
			// message 0, not here.
			CATIApp.LeaveConference();
		} catch (Exception Ex) {
			clsUtil.DebugError(TAG, "leaveConference() : " + Ex.toString());
		}
	}

	private void showTitle(Intent intent) {
		// The title comes from the INTENT_MESSAGE extra, else the "entity" extra's display name,
		// else the application's current conference entity, else an empty string.
		String title = intent.getStringExtra(INTENT_MESSAGE);
		if (title == null) {
			PortalEntity entity = (PortalEntity) intent.getSerializableExtra("entity");
			if (entity == null) entity = CATIApp.getConferenceEntity();
			title = (entity == null) ? "" : entity.getDisplayName();
		}
		((TextView) findViewById(R.id.title)).setText(title);
	}

	// Shows a device state and tells the engine
	private void setDevice(int deviceMessage) {
		// Odd ids count as on and even ids as off, so each START_ id must be odd and each STOP_ id
		// even: an id of 3 gives 3 % 2 = 1, on, and 6 gives 0, off.
		boolean isOn = (deviceMessage % 2) == 1;
		switch (deviceMessage) {
		case AppMessageID.START_CAMERA:
		case AppMessageID.STOP_CAMERA:
			cameraOn = isOn;
			showButton(btnCamera, labelCamera, isOn);
			// MuteDevice takes a mute flag, the opposite of on, so turning the camera on sends
			// false.
			CATIApp.MuteDevice(DEVICE_CAMERA, !isOn);
			break;
		case AppMessageID.START_MICROPHONE:
		case AppMessageID.STOP_MICROPHONE:
			micOn = isOn;
			showButton(btnMic, labelMic, isOn);
			CATIApp.MuteDevice(DEVICE_MICROPHONE, !isOn);
			break;
		case AppMessageID.START_SPEAKER:
		case AppMessageID.STOP_SPEAKER:
			speakerOn = isOn;
			showButton(btnSpeaker, labelSpeaker, isOn);
			CATIApp.MuteDevice(DEVICE_SPEAKER, !isOn);
			break;
		}
	}

	private void showButton(Button button, CharSequence label, boolean isOn) {
		// setSelected marks the button for state-based styling, and the text is the saved label
		// plus the on or off word.
		button.setSelected(isOn);
		button.setText(label + (isOn ? " 켜짐" : " 꺼짐"));
	}
}
