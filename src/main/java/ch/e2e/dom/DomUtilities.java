/*
 * Builds DOM documents: it creates empty namespace-aware ones and parses XML from files or
 * streams. It also writes nodes back out through the JAXP identity transformer, either to a plain
 * file or as the single entry of a zip archive. The file-based methods open and close their own
 * streams and delegate to the stream-based overloads, so parser settings and serialization are
 * each configured in one place.
 */
package ch.e2e.dom;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.OutputKeys;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.dom.DOMSource;
import javax.xml.transform.stream.StreamResult;

import org.w3c.dom.Document;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class DomUtilities {

	public static Document newDocument() {
		try {
			DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
			factory.setNamespaceAware(true);
			return factory.newDocumentBuilder().newDocument();
		} catch (ParserConfigurationException e) {
			// The checked configuration exception becomes an unchecked one, so callers need not
			// declare it.
			throw new IllegalStateException(e);
		}
	}

	public static Document parse(File file) throws ParserConfigurationException, SAXException, IOException {
		// Defaults are no DTD validation, comments kept and namespace awareness on.
		return parse(file, false, false, true);
	}

	public static Document parse(File file, boolean validating, boolean ignoringComments, boolean namespaceAware)
			throws ParserConfigurationException, SAXException, IOException {
		// try-with-resources closes the file whether parsing returns or throws.
		try (InputStream inputStream = new FileInputStream(file)) {
			return parse(inputStream, validating, ignoringComments, namespaceAware);
		}
	}

	public static Document parse(InputStream inputStream, boolean validating, boolean ignoringComments, boolean namespaceAware)
			throws ParserConfigurationException, SAXException, IOException {
		DocumentBuilderFactory factory = DocumentBuilderFactory.newInstance();
		factory.setValidating(validating);
		factory.setIgnoringComments(ignoringComments);
		factory.setNamespaceAware(namespaceAware);
		return factory.newDocumentBuilder().parse(inputStream);
	}

	public static void serialize(File file, Node node, boolean indent) throws TransformerException, IOException {
		try (OutputStream outputStream = new FileOutputStream(file)) {
			serialize(outputStream, node, indent);
		}
	}

	public static void serializeToZip(File zip, Document document, boolean indent) throws TransformerException, IOException {
		try (ZipOutputStream zipStream = new ZipOutputStream(new FileOutputStream(zip))) {
			// The entry name is the zip file name minus its last four characters; for example
			// "out.xml.zip" gives "out.xml". The name is expected to end in ".zip", and a name
			// shorter than four characters makes substring throw.
			zipStream.putNextEntry(new ZipEntry(zip.getName().substring(0, zip.getName().length()-".zip".length())));
			serialize(zipStream, document, indent);
			// The entry is closed before the zip stream so the entry's data is complete before the
			// archive's central directory is written.
			zipStream.closeEntry();
		}
	}

	private static void serialize(OutputStream outputStream, Node node, boolean indent) throws TransformerException {
		// newTransformer() with no stylesheet copies the node unchanged. After
		// ActivateSaxon.activate() this factory is Saxon's.
		Transformer transformer = TransformerFactory.newInstance().newTransformer();
		transformer.setOutputProperty(OutputKeys.INDENT, indent ? "yes" : "no");
		transformer.transform(new DOMSource(node), new StreamResult(outputStream));
	}
}
