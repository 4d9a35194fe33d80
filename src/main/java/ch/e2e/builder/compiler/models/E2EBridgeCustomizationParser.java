/*
 * Merges stereotype customizations into the split profile files and rewrites their
 * cross-references to EBM ids. main loads the merged model into modelDoc and prepares
 * propertyGroupTransformer. It then extracts customizations from the edited base model and walks
 * the profile folder tree. stereotypeFile depends on both static fields, so it only works after
 * main has set them. It rewrites each "*stereotype.xml" file in place in three passes.
 */
package ch.e2e.builder.compiler.models;

import ch.e2e.dom.DomUtilities;
import ch.e2e.transformer.TransformerLoader;
import ch.e2e.util.ArgumentParser;

import java.io.File;

import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;
import javax.xml.xpath.XPath;
import javax.xml.xpath.XPathConstants;
import javax.xml.xpath.XPathFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;

public class E2EBridgeCustomizationParser {
	/**
	 * Shared between main and stereotypeFile. main assigns both before the folder walk starts.
	 */
	private static Transformer propertyGroupTransformer ;
	static Document modelDoc ;
	public static void main(String argv[]) throws Exception {
		new ArgumentParser(argv);

		modelDoc = DomUtilities.parse(new File("target/classes/ch/e2e/builder/compiler/models/models-final.xml"));
		
		TransformerLoader transformerLoader = new TransformerLoader(
				new File("src/main/xslt"), E2EBridgeModelGenerator.class.getClassLoader());

		Templates transformPropertyGroupTemplates = transformerLoader.getTemplates(new File("templates/MD 18.0/transformPropertyGroup.xsl"));
		propertyGroupTransformer = transformPropertyGroupTemplates.newTransformer();

		Templates customizationParseTemplate = transformerLoader.getTemplates(new File("templates/MD 18.0/parse_customizations.xsl"));
		Transformer customizationParseTransformer = customizationParseTemplate.newTransformer();
		 
		File source = new File("templates/MD 18.0/E2E Bridge Base edit.xml");
		File dest = new File("templates/MD 18.0/E2E Bridge Customization parsed edit.xml");

		DOMResult result = new DOMResult();
		customizationParseTransformer.transform(new StreamSource(source), result);
		DomUtilities.serialize(dest, result.getNode(), true);
		Document customizations = DomUtilities.parse(dest, false, false, false);

		File rootProfileFolder = new File("src/main/resources/ch/e2e/builder/compiler/models/profile");
		profileFolder(rootProfileFolder, customizations);
	}
	
	private static void profileFolder(File folder, Document customizations) throws Exception {
		// listFiles returns null for a path that is not a readable directory, so the profile root
		// must exist.
		for (File file : folder.listFiles()) {
			if (file.isDirectory()) profileFolder(file, customizations);
			else if (file.getName().endsWith("stereotype.xml")) stereotypeFile(file, customizations);
		}
	}

	private static void stereotypeFile(File file, Document customizations) throws Exception {
		XPath xPath =  XPathFactory.newInstance().newXPath();
		Document stereotypeDoc = DomUtilities.parse(file, false, false, false);
		
		Element stereotype = stereotypeDoc.getDocumentElement();
		String stereotypeId = stereotype.getAttribute("xmi:id");
		
		// The stereotype's xmi:id, say "S1", selects a class whose id attribute in any namespace
		// equals "E2E Bridge Profile.xml#S1". The first customization child of that class is used,
		// and if none matches the file is left unchanged.
		NodeList customizationNodeList = (NodeList)xPath.compile(
				"//*[local-name()='class' and @*[local-name() = 'id'] = '"+
				"E2E Bridge Profile.xml#"+stereotypeId+"']/*[local-name()='customization']").evaluate(customizations, XPathConstants.NODESET);
		Node customizationNode = customizationNodeList.item(0);
		
		if (customizationNode!=null) {
			Node importElement = stereotype.getOwnerDocument().importNode(customizationNode, true);
			stereotype.appendChild(importElement);
		}
		// The file is saved before the property-group transform because that transform reads from
		// the file, not from stereotypeDoc.
		DomUtilities.serialize(file, stereotypeDoc, true);

		DOMResult result = new DOMResult();
		propertyGroupTransformer.transform(new StreamSource(file), result);
		DomUtilities.serialize(file, result.getNode(), true);
		stereotypeDoc = DomUtilities.parse(file, false, false, false);
		
		// Reference-bearing attributes are type, href and idref anywhere, plus every attribute of
		// an appliedStereotype element.
		NodeList refNodes = (NodeList)xPath.compile(
				"//@type | "+
				"//@href | "+
				"//@idref | "+
				"//@*[parent::*[local-name()='appliedStereotype']]").evaluate(stereotypeDoc, XPathConstants.NODESET);
		for (int ix=refNodes.getLength()-1; ix>=0; ix--) {
			Node node = refNodes.item(ix);
 			String value = node.getNodeValue();
			// A value such as "E2E Bridge Profile.xml.zip#abc" yields xmiId "abc". If modelDoc has
			// an element whose XMI-namespace id is "abc" and whose EBM-namespace id is "X1", the
			// value becomes "ebm:X1". Values without that prefix, or without a matching element,
			// stay as they are.
			if (value.startsWith("E2E Bridge Profile.xml.zip#")) {
				String xmiId = value.substring(value.lastIndexOf("#")+1);
				Node ebmId = ((NodeList)xPath.compile(
						"//*[@*[local-name() = 'id' and namespace-uri() = 'http://schema.omg.org/spec/XMI'] = '"+xmiId+"']/@*[local-name() = 'id' and namespace-uri() = 'http://e2e.ch/bridge/models']").evaluate(modelDoc, XPathConstants.NODESET)).item(0);
				if (ebmId!=null) {
					node.setNodeValue("ebm:"+ebmId.getNodeValue());
				}
			}
		}
		DomUtilities.serialize(file, stereotypeDoc, true);
	}
}
