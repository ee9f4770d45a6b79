/*
 * Flattens an HTTP response body of XML into a map from element names to trimmed text, taking only
 * leaf elements whose single child is a text node.
 */
package lorbedor.cati.gmp;

import java.io.InputStream;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilderFactory;

import org.apache.http.HttpEntity;
import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class XMLParser {

	// The response XML as element name -> text
	public HashMap<String, String> stringToXML(HttpEntity entity) {
		HashMap<String, String> result = new HashMap<String, String>();
		try {
			InputStream is = entity.getContent();
			Document doc = DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(is);
			NodeList nodeList = doc.getElementsByTagName("*");
			// Elements come in document order, so a repeated name keeps its last value; two email
			// elements leave the second.
			for (int i = 0; i < nodeList.getLength(); i++) {
				Node node = nodeList.item(i);
				if (node.getChildNodes().getLength() == 1 && node.getFirstChild().getNodeType() == Node.TEXT_NODE) {
					result.put(node.getNodeName(), node.getTextContent().trim());
				}
			}
			is.close();
		} catch (Exception e) {
			e.printStackTrace();
		}
		return result;
	}
}
