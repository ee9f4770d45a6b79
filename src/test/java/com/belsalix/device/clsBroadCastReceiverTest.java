/*
 * Checks what clsBroadCastReceiver reports to its listener on a wifi state broadcast. Wifi is
 * switched off and the shadow ConnectivityManager reports the wifi network as DISCONNECTED, so the
 * listener must hear NETWORK_STATE_DISCONNECTED exactly once.
 */
package com.belsalix.device;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.wifi.WifiManager;

import java.util.ArrayList;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowNetworkInfo;

// The wifi receiver (nothing in the app registers it): tells its listener what became of the wifi network
@RunWith(RobolectricTestRunner.class)
public class clsBroadCastReceiverTest {

	@Test
	public void wifiSwitchedOffIsReportedAsDisconnected() {
		Context context = RuntimeEnvironment.getApplication();
		((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).setWifiEnabled(false);
		// The Robolectric shadow sets the NetworkInfo for TYPE_WIFI directly: detailed and plain
		// state DISCONNECTED, subtype 0, not available.
		shadowOf((ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
				ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.DISCONNECTED, ConnectivityManager.TYPE_WIFI, 0, false, NetworkInfo.State.DISCONNECTED));
		List<Integer> heard = new ArrayList<>();
		clsBroadCastReceiver receiver = new clsBroadCastReceiver(context);
		// heard::add records every status in order, so the assertion also catches extra or
		// repeated reports.
		receiver.setOnChangeNetworkStatusListener(heard::add);
		// onReceive is called directly on the test thread, with no registration or real broadcast.
		receiver.onReceive(context, new Intent(WifiManager.WIFI_STATE_CHANGED_ACTION));
		assertEquals(List.of(clsBroadCastReceiver.NETWORK_STATE_DISCONNECTED), heard);
	}
}
