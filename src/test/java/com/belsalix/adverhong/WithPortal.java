package com.belsalix.adverhong;

import org.junit.After;
import org.junit.Before;

import portal.PortalServer;

/**
 * The tests that need the portal: a stand-in portal of their own on a free loopback port for each test.
 */
public abstract class WithPortal {

	protected PortalServer portal;

	@Before
	public void startPortal() {
		// Port 0 gives each test a new server on a free port, so no test sees another's portal
		// state.
		portal = PortalServer.start(0);
	}

	@After
	public void stopPortal() {
		portal.stop();
	}
}
