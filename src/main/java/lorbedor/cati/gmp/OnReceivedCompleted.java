package lorbedor.cati.gmp;

/**
 * Callback interface; implementers receive a result code and an array of endpoints.
 */
public interface OnReceivedCompleted {	
	public void onReceivedPrivateInfo(String resultCode, String[] endPoints); //call when it's get PrivateInfo
}
