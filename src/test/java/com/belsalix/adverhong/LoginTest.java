package com.belsalix.adverhong;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.widget.EditText;
import android.widget.TextView;

import com.belsalix.global.clsGlobal;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import portal.PortalServer;

// Job 2: log in from the login screen
@RunWith(RobolectricTestRunner.class)
public class LoginTest {

	private PortalServer portal;

	@Before
	public void startPortal() {
		portal = PortalServer.start(0);
	}

	@After
	public void stopPortal() {
		portal.stop();
	}

	@Test
	public void goodCredentialsOpenTheHomeScreen() {
		Host host = Session.toLogin();
		Act_Login login = host.find(Act_Login.class);
		Session.type(login, "127.0.0.1:" + portal.getPort(), "alice", "alice123");
		login.findViewById(R.id.btnLogin).performClick();
		UIPortalMain home = host.waitFor(UIPortalMain.class, 10000);
		assertEquals("Alice Kim", clsGlobal.myInformation.displayName);
		System.out.println(host.shown);
	}
}
