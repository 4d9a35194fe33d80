/*
 * Reads one named entry from a zip archive and parses it into a DOM document through DomUtilities,
 * keeping comments. Both the entry stream and the archive are closed before returning.
 */
package ch.e2e.io;

import ch.e2e.dom.DomUtilities;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Document;
import org.xml.sax.SAXException;

public class ZipUtilities {

	public static Document getZippedDocumentFromFile(File zip, String entryName, boolean validating, boolean namespaceAware)
			throws IOException, ParserConfigurationException, SAXException {
		try (ZipFile zipFile = new ZipFile(zip)) {
			ZipEntry entry = zipFile.getEntry(entryName);
			// A missing entry is reported as a FileNotFoundException that names both the entry and
			// the archive, instead of passing null on to getInputStream.
			if (entry==null) throw new FileNotFoundException(entryName+" not in "+zip);
			try (InputStream inputStream = zipFile.getInputStream(entry)) {
				return DomUtilities.parse(inputStream, validating, false, namespaceAware);
			}
		}
	}
}
