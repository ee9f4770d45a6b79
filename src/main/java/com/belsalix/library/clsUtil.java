package com.belsalix.library;

import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
import android.content.res.Configuration;
import android.net.Uri;
import android.os.Environment;
import android.util.Log;

import java.io.BufferedReader;
import java.io.ByteArrayInputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FileWriter;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.security.cert.CertificateException;
import java.security.cert.CertificateFactory;
import java.security.cert.X509Certificate;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.security.auth.x500.X500Principal;

public class clsUtil {

	private static String TAG = "clsUtil";
	/**
	 * Gates DebugMessage, DebugInfo and DebugError; while it is false, none of them log anything.
	 */
	public static boolean isDebugMode = false;

	private static final X500Principal DEBUG_DN = new X500Principal(
			"CN=Android Debug,O=Android,C=US");

	/**
	 * Returns the fully qualified path to the directory
	 * where package's files are located. Files stored in this directory is private 
	 * to the package, and will be deleted when the package is un-installed.
	 * <pre>
	 * Ex.
	 * Package : com.belsalix.jroad.log 
	 * Return String : /data/data/com.belsalix.jroad.log/files/
	 * </pre>
	 */
	public static String getAndroidInternalMemDir(Context bContext)
			throws IOException {

		String returnValue = null;
		File bFileDir;

		bFileDir = bContext.getFilesDir();

		// getFilesDir can return null, so callers must handle a null result. The trailing "/" lets
		// file names be appended directly.
		if (bFileDir != null) {
			returnValue = bFileDir.toString() + "/";
			DebugMessage(TAG, "getAndroidInternalMemDir() : " + returnValue);
		} else {
			DebugError(TAG, "getAndroidInternalMemDir() : NULL!!!");
		}

		return returnValue;

	}

	/**
	 * Returns the fully qualified path to the directory
	 * where package's files are located.  
	 * <pre>
	 * Ex.
	 * Package : com.belsalix.jroad.log 
	 * Folder Name : jroad 
	 * Return String : /mnt/sdcard/jroad/
	 * </pre>
	 */
	public static String getAndroidSDcardMemDir(Context bContext, String appFolderName)
			throws IOException {

		File ExternalName = Environment.getExternalStorageDirectory();
		File ExternalFolder = new File(ExternalName.getAbsolutePath() + "/" + appFolderName);
		// mkdirs does nothing when the folder already exists; the path is returned whether or not
		// the folder was created.
		ExternalFolder.mkdirs();

		// ((sdcard)/appFolderName/)  変換結果返す
		return (ExternalFolder.toString() + "/");
	}

	/**
	 * Returns the fully qualified path to the cache directory of package's files are located.
	 * <pre>
	 * Ex.
	 * Package : com.belsalix.jroad.roadimg 
	 * Return String : /data/data/com.belsalix.jroad.roadimg/cache/ 
	 * </pre>
	 */
	public static String getAndroidCacheDir(Context bContext)
			throws IOException {

		String returnValue = null;
		File cacheFolder;

		cacheFolder = bContext.getCacheDir();

		if (cacheFolder != null) {
			returnValue = cacheFolder.toString() + "/";
			DebugMessage(TAG, "getAndroidCacheDir() : " + returnValue);
		} else {
			DebugMessage(TAG, "getAndroidCacheDir() : NULL!!!");
		}

		return returnValue;

	}

	/**
	 * Delete Files with Extended List.
	 * @param pathName Path name of file
	 * @param params Extended List of file
	 * @return Count number of deleted files
	 */
	public static int removeFiles(String pathName, final String... params) {
		int returnValue = 0;
		try {

			// pathName must end with a separator, because each listed name is appended to it
			// directly when the File is built; a null pathName ends in the catch below and returns
			// 0.
			if (pathName.length() > 0) {

				File logFiles = new File(pathName);

				String[] fileList = logFiles.list(new FilenameFilter() {
					public boolean accept(File dir, String name) {

						boolean returnValue = false;

						// A null or empty params list matches every file; otherwise a name matches
						// if it ends with any one of the suffixes.
						if (params != null) {
							if (params.length > 0) {
								for (int iCount = 0; iCount < params.length; iCount++) {
									returnValue = name.endsWith(params[iCount]);
									if (returnValue)
										break;
								}
							} else
								returnValue = true;
						} else
							returnValue = true;

						return returnValue;
					}
				});

				if (fileList != null) {
					for (int iCount = 0; iCount < fileList.length; iCount++) {

						String fileName = fileList[iCount];
						// Files ending in .xml or .crt are never deleted, even when they match the
						// suffix filter.
						if (fileName.endsWith(".xml") == false
								&& fileName.endsWith(".crt") == false) {
							File dFile = new File(pathName + fileName);
							if (dFile.exists() == true
									&& dFile.canRead() == true) {
								if (dFile.delete()) {
									returnValue++;
								}
							}
						}
					}
				}
			}
		} catch (Exception Ex) {
			DebugMessage(TAG, Ex.toString());
		}
		return returnValue;
	}

	/**
	 * Create new file.
	 * @param pathName Path name of file
	 * @param fileName Name of file
	 * @param writeString File's contents
	 */
	public static void createFile(String pathName, String fileName,
			String writeString) {

		try {
			// A missing trailing "/" is added, so "dir" and "dir/" give the same file path.
			if (pathName.endsWith("/") == false)
				pathName += "/";

			File writeFile = new File(pathName + fileName);

			if (writeFile.exists())
				writeFile.delete();

			FileWriter writer = new FileWriter(writeFile);

			writer.write(writeString);

			writer.flush();
			writer.close();

			DebugMessage(TAG, "Write new config file : " + pathName + fileName);

		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param booleanString - "0" or "true"
	 * @return "0" = false / "true" = true
	 */
	public static boolean getBoolean(String booleanString) {

		boolean returnValue = false;

		// Only "0" and "true" are recognised, ignoring case; any other text gives false, and null
		// throws.
		if (booleanString.compareToIgnoreCase("0") == 0)
			returnValue = false;
		else if (booleanString.compareToIgnoreCase("true") == 0)
			returnValue = true;

		return returnValue;

	}

	/**
	 * @param ctx This Context
	 * @return Application is debuggable = true / otherwise = false
	 */
	public static boolean isDebuggable(Context ctx) {
		boolean debuggable = false;

		PackageManager pm = ctx.getPackageManager();
		try {
			ApplicationInfo appinfo = pm.getApplicationInfo(
					ctx.getPackageName(), 0);
			// The flags are masked with FLAG_DEBUGGABLE; if the package cannot be found, the
			// result stays false.
			debuggable = (0 != (appinfo.flags &= ApplicationInfo.FLAG_DEBUGGABLE));
		} catch (PackageManager.NameNotFoundException e) {
			/* debuggable variable will remain false */
		}

		return debuggable;
	}

	/**
	 * @param ctx This Context
	 * @return Using debug key = true / Using release key = false
	 */
	public static boolean isSigning(Context ctx) {

		boolean debuggable = false;

		try {

			PackageInfo pinfo = ctx.getPackageManager().getPackageInfo(
					ctx.getPackageName(), PackageManager.GET_SIGNATURES);
			Signature signatures[] = pinfo.signatures;

			// Returns true if any signer's subject equals DEBUG_DN. A certificate that fails to
			// parse ends the loop, and the result stays false.
			for (int i = 0; i < signatures.length; i++) {

				CertificateFactory cf = CertificateFactory
						.getInstance("X.509");

				ByteArrayInputStream stream = new ByteArrayInputStream(
						signatures[i].toByteArray());

				X509Certificate cert = (X509Certificate) cf
						.generateCertificate(stream);

				debuggable = cert.getSubjectX500Principal()
						.equals(DEBUG_DN);

				if (debuggable)
					break;
			}
		} catch (PackageManager.NameNotFoundException e) {
			// debuggable variable will remain false
		} catch (CertificateException e) {
			// debuggable variable will remain false
		}
		return debuggable;
	}

	/**
	 * Convert contents of the file to List type variable.
	 * @param fileObject File object
	 * @return List type variable getting from contents
	 */
	public List<String> getContentFromFile(File fileObject) {

		List<String> returnValue = new ArrayList<String>();

		try {
			BufferedReader input = new BufferedReader(new FileReader(fileObject));

			try {
				String line = null;
				while ((line = input.readLine()) != null) {
					returnValue.add(line);
				}
			} finally {
				input.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Convert contents of the file to List type variable.
	 * @param iFileName Input stream
	 * @return List type variable getting from contents
	 */
	public List<String> getContentFromFile(InputStream iFileName) {

		List<String> returnValue = new ArrayList<String>();

		try {
			BufferedReader input = new BufferedReader(new InputStreamReader(
					iFileName));

			try {
				String line = null;
				while ((line = input.readLine()) != null) {
					returnValue.add(line);
				}
			} finally {
				// This also closes the caller's stream.
				input.close();
			}
		} catch (IOException ex) {
			ex.printStackTrace();
		}

		return returnValue;
	}

	/**
	 * Verify contents of the input string.
	 * @param inputString Input string
	 * @return if Input string is empty, return null. 
	 * 		else return input string.
	 */
	public static String verifyInputString(String inputString) {
		// Whitespace-only input becomes null, e.g. "  " gives null, and " a " gives "a". A null
		// input throws.
		String returnValue = inputString.trim();
		if (returnValue.length() == 0)
			returnValue = null;

		return returnValue;
	}

	/**
	 * Verify address of server.
	 * When starting with "https://" or "http://", removing prefix.
	 * @param inputString Input string
	 * @return if Input string is empty, return null. 
	 * 		else verified server address
	 */
	public static String verifyServerAddress(String inputString) {

		// trim() runs outside the try, so a null input throws instead of returning null.
		String returnValue = inputString.trim();

		String[] ArrayRemoveString = { "https://", "http://" };

		try {

			if (returnValue.length() == 0)
				returnValue = null;

			else {
				for (int iCount = 0; iCount < ArrayRemoveString.length; iCount++) {
					if (returnValue.toLowerCase().startsWith(ArrayRemoveString[iCount])) {
						returnValue = returnValue.substring(ArrayRemoveString[iCount].length());
						break;
					}
				}
			}

		} catch (Exception Ex) {

			DebugError(TAG, "verifyServerAddress() :" + Ex.toString());

		}

		return returnValue;
	}

	/**
	 * This function check the using terminal size.<br>
	 * Tests the 0x04 bit of the screen layout, which is set for an extra large screen.
	 * 
	 * @return True if terminal size is extra large, false otherwise.
	 */
	public static boolean isTablet(Context context) {
		int xlargeBit = Configuration.SCREENLAYOUT_SIZE_XLARGE;
		Configuration config = context.getResources().getConfiguration();
		return (config.screenLayout & xlargeBit) == xlargeBit;

	}
	
	public static boolean runApplication(Context mContext, String packageName, String strHost, HashMap<String, String> extraInfo) {

		boolean returnValue = false;
		Intent newIntent;

		try {

			// getLaunchIntentForPackage returns null when the package has no launch activity; the
			// call below then throws, and the method returns false.
			newIntent = mContext.getPackageManager()
					.getLaunchIntentForPackage(packageName);

			// strHost is parsed as a URI and set as the intent's data.
			if (strHost != null && strHost.length() > 0)
				newIntent.setData(Uri.parse(strHost));

			if (extraInfo != null && extraInfo.size() > 0) {

				for (Map.Entry<String, String> e : extraInfo.entrySet()) {
					newIntent.putExtra(e.getKey(), e.getValue());
				}

			}

			mContext.startActivity(newIntent);
			// true only means startActivity did not throw.
			returnValue = true;

		} catch (Exception e) {
			/*
			 * Exception occur
			 */
			DebugError(TAG, "runApplication() [" + packageName
					+ "] Host String : " + strHost + ": Run error.");
		}

		return returnValue;

	}

	public static void DebugMessage(String strTAG, String strMessage) {

		if (isDebugMode == true) {

			Log.d(strTAG, strMessage);
		}
	}

	public static void DebugInfo(String strTAG, String strMessage) {

		if (isDebugMode == true) {

			Log.i(strTAG, strMessage);
		}
	}

	public static void DebugError(String strTAG, String strMessage) {

		if (isDebugMode == true) {

			Log.e(strTAG, strMessage);
		}
	}

	public static boolean containsOnlyNumbers(String orgString) {
		boolean returnValue = false;

		if (orgString == null)
			return returnValue;

		int strLen = orgString.length();

		if (strLen == 0)
			return returnValue;

		for (int iCount = 0; iCount < strLen; iCount++) {
			// Character.isDigit also accepts non-ASCII Unicode digits. A null or empty string
			// gives false.
			returnValue = Character.isDigit(orgString.charAt(iCount));
			if (!returnValue) {
				break;
			}
		}

		return returnValue;
	}
	/**
	 * Remove every occurrence of one char.
	 */
	public static String removeChar(String orgString, char removeChar) {

		String returnValue = "";

		// For example, removeChar("1-2-3", '-') gives "123".
		for (int i = 0; i < orgString.length(); i++) {
			if (orgString.charAt(i) != removeChar)
				returnValue += orgString.charAt(i);
		}
		
		return returnValue;
	}
	
	/**
	 * Remove leading spaces from string.
	 */
	public static String removeLeadingSpaces(String orgString) {
		return orgString.replaceAll("^\\s+", "");
	}
	
	public static String replaceCharWihString(String orgString, char replaceChar, String replaceString) {

		String returnValue = "";

		// Each match is replaced by the whole string, e.g. ('a.b', '.', "::") gives "a::b".
		for (int iCount = 0; iCount < orgString.length(); iCount++) {
			if (orgString.charAt(iCount) == replaceChar)
				returnValue += replaceString;
			else
				returnValue += orgString.charAt(iCount);
		}
		
		return returnValue;
	}
	
	public static void moveAppStrings2InternalMemory(Context bContext) {

		try {
			String[] arrayFiles = bContext.getAssets().list("");
			int numberOfFiles = arrayFiles.length;

			if (numberOfFiles > 0) {
				for (int iCount = 0; iCount < numberOfFiles; iCount++) {
					String fName = arrayFiles[iCount];
					// Copies every top-level asset whose name starts with "AppStrings" into the
					// app's files directory, replacing any file of the same name. Files are copied
					// in 1024-byte chunks.
					if (fName.startsWith("AppStrings")) {
						InputStream inputStream = bContext.getAssets().open(fName);
						FileOutputStream outputStream = new FileOutputStream(bContext.getFileStreamPath(fName));
						byte[] arrayOfByte = new byte[1024];
						while (true) {
							int sizeOfRead = inputStream.read(arrayOfByte);
							if (sizeOfRead == -1) {
								inputStream.close();
								outputStream.close();
								break;
							}
							outputStream.write(arrayOfByte, 0, sizeOfRead);
						}
					}
				}
			}

		} catch (Exception e) {

			DebugError(TAG, "Error on moveAppStrings2InternalMemory()");
		}
	}
	
}
