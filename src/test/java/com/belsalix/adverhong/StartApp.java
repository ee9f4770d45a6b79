package com.belsalix.adverhong;

import android.content.ComponentName;
import android.content.Intent;
import android.net.Uri;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import portal.PortalServer;

/**
 * The start: the portal stand-in on loopback, then CATIClient launched as Android launches it (ACTION_MAIN, or
 * ACTION_VIEW with -Dlink=URL), printing each screen and dialog that comes up.
 * mvn -q test -Dtest=StartApp [-Dlink=URL] [-Dport=N] [-Dseconds=N]
 */
@RunWith(RobolectricTestRunner.class)
public class StartApp {

	@Test
	public void start() {
		// Port 0 (no -Dport) lets the system pick a free loopback port, which the next line
		// prints.
		PortalServer portal = PortalServer.start(Integer.getInteger("port", 0));
		System.out.println("portal stand-in: 127.0.0.1:" + portal.getPort());
		Intent intent = Host.launcher();
		String link = System.getProperty("link");
		if (link != null && link.length() > 0) {
			intent = new Intent(Intent.ACTION_VIEW, Uri.parse(link));
			// The explicit component sends the link straight to CATIClient, as a launched VIEW
			// intent reaches it.
			intent.setComponent(new ComponentName(RuntimeEnvironment.getApplication(), CATIClient.class));
		}
		// -Dseconds counts seconds; the default of 5 runs the host for 5000 ms.
		new Host(true).start(intent).run(1000L * Integer.getInteger("seconds", 5));
		portal.stop();
	}
}
