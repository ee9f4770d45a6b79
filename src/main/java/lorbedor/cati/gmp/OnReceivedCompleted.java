package lorbedor.cati.gmp;

public interface OnReceivedCompleted {	
	public void onReceivedPrivateInfo(String infoType, String[] appImage); //call when it's get PrivateInfo
}
