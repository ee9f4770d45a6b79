/*
 * Runs a sign-in request. startProcess validates the app ID and checks for the auth module
 * package; when the package is present, it posts the app ID, version and language through
 * HttpRequestManager, with this object as the receive listener. onReceived turns the response map
 * into a result code plus a three-element array of url, email and pwd and forwards both to
 * OnReceivedCompleted. When the module is missing, an install dialog is shown and its buttons
 * report through the same callback.
 */
package lorbedor.cati.gmp;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;

import java.util.HashMap;
import java.util.Locale;

// SK TokTok sign-in: asks the sign-in server for the private info (portal, e-mail, password)
// and reports it through OnReceivedCompleted
public class GMPAuth implements OnReceivedListener {

	private Context mContext;
	private OnReceivedCompleted onCompleted;

	public GMPAuth(Context context, OnReceivedCompleted completed) {
		mContext = context;
		onCompleted = completed;
	}

	// RETURN_CODE_1000 when the request is sent; the answer comes through OnReceivedCompleted
	public String startProcess(String appId, int titleRes, int msgRes, int yesRes, int noRes) {
		if (appId == null || appId.length() == 0) {
			// A null or empty app ID fails at once, with no request and no callback.
			return GMPConst.RETURN_CODE_E002;
		}

		if (!isAuthModuleInstalled()) {
			showInstallDialog(titleRes, msgRes, yesRes, noRes);
			// E001 is returned while the dialog stays open; declining later reports E001 again
			// through the callback, so a caller may see it twice.
			return GMPConst.RETURN_CODE_E001;
		}

		HashMap<String, String> authMap = new HashMap<String, String>();
		authMap.put("appId", appId);
		authMap.put("appVer", getAppVersion());
		authMap.put("lang", Locale.getDefault().getLanguage());

		HttpRequestManager requestManager = new HttpRequestManager();
		requestManager.setOnrecivedListener(this);
		requestManager.startHttpRequest(HttpRequestManager.HTTP_METHOD_POST, GMPConst.AUTH_URL, authMap);

		return GMPConst.RETURN_CODE_1000;
	}

	@Override
	public void onReceived(HashMap<String, String> map) {
		String resultCode = null;
		// Fixed order url, email, pwd; missing values become empty strings, so receivers never get
		// null entries.
		String[] endPoints = new String[] { "", "", "" };

		if (map != null) {
			resultCode = map.get("resultCode");
			endPoints[0] = valueOf(map.get("url"));
			endPoints[1] = valueOf(map.get("email"));
			endPoints[2] = valueOf(map.get("pwd"));
		}

		// A null map, or a response without resultCode, is reported as E002.
		if (resultCode == null) {
			resultCode = GMPConst.RETURN_CODE_E002;
		}

		if (onCompleted != null) {
			onCompleted.onReceivedPrivateInfo(resultCode, endPoints);
		}
	}

	private String valueOf(String value) {
		return (value != null) ? value : "";
	}

	private boolean isAuthModuleInstalled() {
		try {
			mContext.getPackageManager().getPackageInfo(GMPConst.AUTH_MODULE_PACKAGE, 0);
			return true;
		} catch (PackageManager.NameNotFoundException e) {
			return false;
		}
	}

	private String getAppVersion() {
		// Falls back to an empty version string if the package lookup fails.
		try {
			return mContext.getPackageManager().getPackageInfo(mContext.getPackageName(), 0).versionName;
		} catch (PackageManager.NameNotFoundException e) {
			e.printStackTrace();
			return "";
		}
	}

	// Offer to install the auth module; the caller's onActivityResult (request 1) starts again
	private void showInstallDialog(int titleRes, int msgRes, int yesRes, int noRes) {
		new AlertDialog.Builder(mContext)
				.setTitle(titleRes)
				.setMessage(msgRes)
				.setCancelable(false)
				.setPositiveButton(yesRes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						try {
							Intent intent = new Intent(Intent.ACTION_VIEW,
									Uri.parse("market://details?id=" + GMPConst.AUTH_MODULE_PACKAGE));
							// Only an Activity can receive a result; starting an activity from any
							// other context needs FLAG_ACTIVITY_NEW_TASK.
							if (mContext instanceof Activity) {
								((Activity) mContext).startActivityForResult(intent, 1);
							} else {
								intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
								mContext.startActivity(intent);
							}
						} catch (Exception e) {
							e.printStackTrace();
							// A failed launch is reported as E002 through onReceived(null).
							onReceived(null);
						}
					}
				})
				.setNegativeButton(noRes, new DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						if (onCompleted != null) {
							onCompleted.onReceivedPrivateInfo(GMPConst.RETURN_CODE_E001, new String[] { "", "", "" });
						}
					}
				})
				.create()
				.show();
	}
}
