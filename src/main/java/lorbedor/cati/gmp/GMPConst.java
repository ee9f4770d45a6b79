package lorbedor.cati.gmp;

public class GMPConst {
	// Result codes of the sign-in
	public static final String RETURN_CODE_1000 = "1000";	// success
	public static final String RETURN_CODE_E001 = "E001";	// the auth module is not installed
	public static final String RETURN_CODE_E002 = "E002";	// the request failed

	// SK's sign-in address and auth module package are not part of this project
	// (SKTOK mode is switched off in CATIClient.onCreate)
	public static final String AUTH_URL = "";
	public static final String AUTH_MODULE_PACKAGE = "";
}
