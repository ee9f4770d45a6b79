/*
 * Loads a configuration XML file into a name-to-value table, first creating the file from the
 * default string if it does not exist. Each "config" element adds the text of its first "name" and
 * "value" elements, and any failure is logged and yields an empty table.
 */
package com.belsalix.library;

import java.io.BufferedInputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.InputStream;
import java.util.Hashtable;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

/**
 * Common structure and functions for parsing XML.
 *
 */
public class clsXMLUtil {

	private static String TAG = "clsXMLUtil";

	public static Hashtable<String, String> parsingXML(String pathName, String fileName, String defaultString) {

		Hashtable<String, String> returnValue = new Hashtable<String, String>();

		try {

			// Joins the directory and file name with a separator, so "conf" and "a.xml" become
			// "conf/a.xml".
			if (pathName.endsWith("/") == false)
				pathName += "/";

			File xmlFile = new File(pathName + fileName);

			if (xmlFile.exists() == false) {

				clsUtil.createFile(pathName, fileName, defaultString);
				xmlFile = new File(pathName + fileName);
			}

			InputStream is = new BufferedInputStream(new FileInputStream(xmlFile));

			DocumentBuilderFactory dbf = DocumentBuilderFactory.newInstance();
			DocumentBuilder db = dbf.newDocumentBuilder();
			Document doc = db.parse(is);
			doc.getDocumentElement().normalize();

			NodeList nodeList = doc.getElementsByTagName("config");

			for (int iCount = 0; iCount < nodeList.getLength(); iCount++) {
				Node node = nodeList.item(iCount);
				Element fstElmnt = (Element) node;

				NodeList nameList = fstElmnt.getElementsByTagName("name");
				nameList = ((Element) nameList.item(0)).getChildNodes();
				// A missing or empty name element throws here, which empties the whole table
				// rather than skipping one entry.
				String name = nameList.item(0).getNodeValue();

				NodeList valueList = fstElmnt.getElementsByTagName("value");
				valueList = ((Element) valueList.item(0)).getChildNodes();

				String value = "";

				// An empty value element has no text child, so its value stays "".
				if (valueList.item(0) != null)
					value = valueList.item(0).getNodeValue();

				// With duplicate names, the later entry replaces the earlier one.
				returnValue.put(name, value);
			}

		} catch (Exception Ex) {

			clsUtil.DebugError(TAG, Ex.toString());
			// Drops the entries already read, so callers never receive a partial table.
			returnValue.clear();
		}

		return returnValue;
	}

}
