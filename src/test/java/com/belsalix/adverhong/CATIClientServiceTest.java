/*
 * Checks that two start commands leave one polling thread in CATIClientService and that destroying
 * the service ends that thread.
 */
package com.belsalix.adverhong;

import static org.junit.Assert.assertEquals;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ServiceController;

// The background service (started only outside the ad mode, so the app as started never runs it): its polling thread
@RunWith(RobolectricTestRunner.class)
public class CATIClientServiceTest {

	private static long pollingThreads() throws InterruptedException {
		// The 300 ms pause gives the thread time to start or stop. A thread counts when any stack
		// frame belongs to a class whose name starts with the service's class name, which also
		// matches its nested classes.
		Thread.sleep(300);
		return Thread.getAllStackTraces().entrySet().stream().filter(e -> e.getKey() != Thread.currentThread()
				&& Arrays.stream(e.getValue()).anyMatch(frame -> frame.getClassName().startsWith(CATIClientService.class.getName()))).count();
	}

	@Test
	public void startsOnePollingThreadThatEndsWithTheService() throws InterruptedException {
		ServiceController<CATIClientService> service = Robolectric.buildService(CATIClientService.class).create();
		// The second start command, with a new start id, must not start a second thread.
		service.startCommand(0, 1);
		service.startCommand(0, 2);
		assertEquals(1, pollingThreads());
		service.destroy();
		assertEquals(0, pollingThreads());
	}
}
