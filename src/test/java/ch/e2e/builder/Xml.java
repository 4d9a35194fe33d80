/*
 * Test helper that parses an XML file, or the first entry of a zip archive, into a Saxon tree,
 * then evaluates XPath against it and returns each result item's string value. One static Saxon
 * processor does both the parsing and the XPath compiling.
 */
package ch.e2e.builder;

import java.io.File;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;
import java.util.zip.ZipFile;

import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.XPathCompiler;
import net.sf.saxon.s9api.XdmItem;
import net.sf.saxon.s9api.XdmNode;

public class Xml {
	static final Processor processor = new Processor(false);

	public static XdmNode load(File file) throws Exception {
		// Names not ending in .zip are parsed directly. For a zip, only the first entry is read,
		// and an empty archive makes nextElement throw.
		if (!file.getName().endsWith(".zip")) return processor.newDocumentBuilder().build(file);
		try (ZipFile zip = new ZipFile(file); InputStream in = zip.getInputStream(zip.entries().nextElement())) {
			return processor.newDocumentBuilder().build(new StreamSource(in));
		}
	}

	public static List<String> strings(XdmItem context, String expression) throws Exception {
		// A new compiler is built on each call, and the xmi and ebm prefixes are declared on it,
		// so every expression can use them.
		XPathCompiler compiler = processor.newXPathCompiler();
		compiler.declareNamespace("xmi", "http://www.omg.org/spec/XMI/20131001");
		compiler.declareNamespace("ebm", "http://e2e.ch/bridge/models");
		List<String> list = new ArrayList<String>();
		for (XdmItem item : compiler.evaluate(expression, context)) list.add(item.getStringValue());
		return list;
	}

	public static List<String> strings(File file, String expression) throws Exception {
		return strings(load(file), expression);
	}
}
