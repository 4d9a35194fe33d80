/*
 * Splits the base model into one XML file per package and per element, in a folder tree under the
 * base resources directory. main runs parse.xsl over the edited base model, saves the result and
 * parses it again. It then hands each selected top-level package to doPackage. doPackage recurses
 * into nested packages and writes each recognised child through doElement. Every written node is
 * removed from the DOM, so each package file ends up holding only what was not split out. The
 * folder and file names follow the layout that E2EBridgeModelGenerator.addFolder reads back.
 */
package ch.e2e.builder.compiler.models;

import ch.e2e.dom.DomUtilities;
import ch.e2e.transformer.TransformerLoader;
import ch.e2e.util.ArgumentParser;

import java.io.File;
import java.io.IOException;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.TransformerException;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

public class E2EBridgeBaseParser {
	public static void main(String argv[]) throws Exception {
		new ArgumentParser(argv);

		TransformerLoader transformerLoader = new TransformerLoader(
				new File("src/main/xslt"), E2EBridgeModelGenerator.class.getClassLoader());

		Templates parseTemplate = transformerLoader.getTemplates(new File("templates/MD 18.0/parse.xsl"));
		Transformer parseTransformer = parseTemplate.newTransformer();
		 
		File source = new File("templates/MD 18.0/E2E Bridge Base edit.xml");
		File dest = new File("templates/MD 18.0/E2E Bridge Base parsed edit.xml");

		DOMResult result = new DOMResult();
		parseTransformer.transform(new StreamSource(source), result);
		DomUtilities.serialize(dest, result.getNode(), true);
		// The transform result is written to the parsed file and read back, so the walk below
		// works on a newly parsed document.
		Document baseDocumentation = DomUtilities.parse(dest, false, false, false);

		Element root = baseDocumentation.getDocumentElement();
 		for (Node node=root.getFirstChild(); node!=null; ) {
 			// The next sibling is read before the node is handled because doPackage detaches the
 			// node, and a detached node no longer leads to the rest of the children.
 			Node next = node.getNextSibling();
			String name = node.getNodeName();
			if (name==null) { node = next; continue; }
			// Only top-level packages named exactly "Base Components" or "Base Types" are split.
			// Other packages print their name attribute, and other non-text nodes print their node
			// name.
			if (name.equals("ebm:package")) {
				Node nameAttr = node.getAttributes().getNamedItem("name");
				if (nameAttr!=null && 
					(nameAttr.getNodeValue().equals("Base Components") || nameAttr.getNodeValue().equals("Base Types"))) {
					doPackage(node, new File("src/main/resources/ch/e2e/builder/compiler/models/base"));
				} else {
					System.out.println(nameAttr);
				}
			} else if (name.equals("#text")) {
			} else System.out.println(name);
 			node = next;
		}
	}

	/**
	 * Makes the folder base/name, then handles the children before saving the package itself, so
	 * the package file is written after its contents are stripped.
	 */
	static void doPackage(Node node, File base) throws TransformerException, IOException {
		String name = node.getAttributes().getNamedItem("name").getNodeValue();
		File dir = new File(base, name);
		// mkdir creates only this one level, so base must already exist. Nested packages still get
		// folders because this directory is made before the recursion below.
		dir.mkdir();
 		for (Node child=node.getFirstChild(); child!=null; ) {
 			Node next = child.getNextSibling();
 			String childName = child.getNodeName();
			if (childName==null) { child = next; continue; }
			if (childName.equals("ebm:package")) {
				doPackage(child, dir);
			} else if (childName.equals("ebm:class")) {
				doElement("class", child, dir);
			} else if (childName.equals("ebm:enumeration")) {
				doElement("enumeration", child, dir);
			} else if (childName.equals("ebm:node")) {
				doElement("node", child, dir);
			} else if (childName.equals("ebm:signal")) {
				doElement("signal", child, dir);
			} else if (childName.equals("ebm:component")) {
				doElement("component", child, dir);
			} else if (childName.equals("ebm:artifact")) {
				doElement("artifact", child, dir);
			} else if (childName.equals("ebm:interface")) {
				doElement("interface", child, dir);
			} else if (childName.equals("#text")) {
			} else if (childName.equals("ebm:comment")) {
			} else if (childName.equals("ebm:appliedStereotype")) {
			} else System.out.println(childName);
 			child = next;
		}
		// Each child handled above has already been removed from node, so this copy keeps only the
		// attributes plus text, comment, applied-stereotype and unrecognised children.
		Document doc = DomUtilities.newDocument();
		Element newNode = (Element)doc.importNode(node, true);
		addNamespaces(newNode);
		doc.appendChild(newNode);
		DomUtilities.serialize(new File(dir, name+".package.xml"), doc, true);
		// Detaching the saved package keeps it out of the enclosing package's own file.
		node.getParentNode().removeChild(node);
	}

	static void doElement(String type, Node node, File base) throws TransformerException, IOException {
		String name = node.getAttributes().getNamedItem("name").getNodeValue();
		Document doc = DomUtilities.newDocument();
		Element newNode = (Element)doc.importNode(node, true);
		addNamespaces(newNode);
		doc.appendChild(newNode);
		// Slashes cannot appear in a file name, so name "A/B" with type "class" becomes
		// "A_B.class.xml".
		String fullname = name.replace("/", "_")+"."+type.toLowerCase()+".xml";
		File file = new File(base, fullname);		
		// If the existing file's canonical name differs from the requested one (for example, the
		// file system treats names differing only in case as one file), an underscore is added so
		// that name gets its own file, such as "A_B_.class.xml".
		if (file.exists()) {
			File canonical = file.getCanonicalFile();
			if (!canonical.getName().equals(fullname)) file = new File(base, name.replace("/", "_")+"_."+type.toLowerCase()+".xml");
		}
		DomUtilities.serialize(file, doc, true);
		node.getParentNode().removeChild(node);
	}

	/**
	 * Like doElement for type "class", but the name is used as given, with no slash replacement or
	 * collision check.
	 */
	static void doClass(Node node, File base) throws TransformerException, IOException {
		String name = node.getAttributes().getNamedItem("name").getNodeValue();
		Document doc = DomUtilities.newDocument();
		Element newNode = (Element)doc.importNode(node, true);
		addNamespaces(newNode);
		doc.appendChild(newNode);
		DomUtilities.serialize(new File(base, name+".class.xml"), doc, true);
		node.getParentNode().removeChild(node);
	}

	/**
	 * The copied root is written as a standalone document, so both prefixes are declared on it to
	 * keep the ebm: and xmi: names bound.
	 */
	static void addNamespaces(Element elt) {
		elt.setAttribute("xmlns:ebm", EBMElement.NAMESPACE_EBM);
		elt.setAttribute("xmlns:xmi", EBMElement.NAMESPACE_XMI);
	}
}
