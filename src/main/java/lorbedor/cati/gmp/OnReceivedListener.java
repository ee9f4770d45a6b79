/*
 * Callback receiving the parsed response map when a request completes.
 */
package lorbedor.cati.gmp;

import java.util.HashMap;

public interface OnReceivedListener {
	public void onReceived(HashMap<String, String> map);
}
