package com.belsalix.adverhong;

import android.app.Activity;
import android.os.Bundle;
import android.view.Menu;
import android.view.View;

public class Act_JoinConference extends Activity {

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layer_joinconference);
	}

	@Override
	public boolean onCreateOptionsMenu(Menu menu) {
		// Inflate the menu; this adds items to the action bar if it is present.
		getMenuInflater().inflate(R.menu.layer_joinconference, menu);
		return true;
	}
	
	public void mOnClick(View v) {
		finish();
	}
}
