/*
 * Builds the merged EBM model and generates the profile and base outputs from it. main deletes the
 * old models-final.xml, has collectModels assemble models.xml with the folder trees under profile
 * and base, and saves the merge as models-final.xml. That file is then the single input for every
 * stylesheet. The profile and base XML always go through TransformerLoader, optionally zipped. The
 * two JSON outputs come from XSLT 3.0 runs through the Saxon s9api and only happen for the generic
 * extender.
 */
package ch.e2e.builder.compiler.models;

import ch.e2e.builder.ActivateSaxon;
import ch.e2e.dom.DomUtilities;
import ch.e2e.io.FileUtilities;
import ch.e2e.transformer.TransformerLoader;
import ch.e2e.util.ArgumentParser;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.net.URISyntaxException;

import javax.xml.parsers.ParserConfigurationException;
import javax.xml.transform.Templates;
import javax.xml.transform.Transformer;
import javax.xml.transform.dom.DOMResult;
import javax.xml.transform.stream.StreamSource;

import net.sf.saxon.s9api.Processor;
import net.sf.saxon.s9api.Serializer;
import net.sf.saxon.s9api.Xslt30Transformer;
import net.sf.saxon.s9api.XsltCompiler;
import net.sf.saxon.s9api.XsltExecutable;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;
import org.xml.sax.SAXException;

public class E2EBridgeModelGenerator {

	public static void main(String argv[]) throws Exception {
		ActivateSaxon.activate() ;
		ArgumentParser argsParser = new ArgumentParser(argv);
		
		String extender = "generic";
		// The extender picks the stylesheet variant. It is "MD-18.0" only when that exact value is
		// passed and "generic" otherwise, so "-extender MD-18.0" loads "ebm2profile-MD-18.0".
		if (argsParser.isSet("extender") && argsParser.getArgumentValue("extender").equals("MD-18.0")) extender = "MD-18.0";

		// Converting the resource URL to a File needs models.xml to sit in a directory on the file
		// system. A resource inside a jar has a non-file URI, which File rejects.
		File models = new File(E2EBridgeModelGenerator.class.getResource("models.xml").toURI());
		File dest = models.getParentFile();
		if (argsParser.isSet("dest")) dest = new File(argsParser.getArgumentValue("dest"));
		dest.mkdirs();
		
		File source = new File(models.getParent(), "models-final.xml");
		// The old merge is deleted so collectModels cannot find it next to models.xml and rebuilds
		// from the folders instead.
		source.delete();
		
		Document modelsDoc = collectModels();

		DomUtilities.serialize(source, modelsDoc, true);

		TransformerLoader transformerLoader = 
				new TransformerLoader(new File("src/main/xslt"), E2EBridgeModelGenerator.class.getClassLoader());
		
		String profileName = "E2E Bridge Profile.xml";
		String profileTransformerPath = "ch/e2e/builder/compiler/models/xslt/ebm2profile/ebm2profile-"+extender;
		Templates profileTemplates = transformerLoader.getTemplates(profileTransformerPath);
		Transformer transformer = profileTemplates.newTransformer();
		
		DOMResult result = new DOMResult();
		transformer.transform(new StreamSource(source), result);
		DomUtilities.serialize(new File(dest, profileName), result.getNode(), true);
		// With zip set, the archive is written next to models.xml first and then copied to dest,
		// so both places hold it.
		if (argsParser.isSet("zip")) {
			profileName = profileName+".zip";
			File tmpDest = new File(models.getParentFile(), profileName);
			DomUtilities.serializeToZip(tmpDest, (Document)result.getNode(), true);
			FileUtilities.copyFile(tmpDest, new File(dest, profileName));
		}
		
		String baseName = "E2E Bridge Base.xml";
		String baseTransformerPath = "ch/e2e/builder/compiler/models/xslt/ebm2base/ebm2base-"+extender;
		Templates baseTemplates = transformerLoader.getTemplates(baseTransformerPath);
		Transformer baseTransformer = baseTemplates.newTransformer();
		
		DOMResult baseResult = new DOMResult();
		baseTransformer.transform(new StreamSource(source), baseResult);
		DomUtilities.serialize(new File(dest, baseName), baseResult.getNode(), true);
		if (argsParser.isSet("zip")) {
			baseName = baseName+".zip";
			File tmpDest = new File(models.getParentFile(), baseName);
			DomUtilities.serializeToZip(tmpDest, (Document)baseResult.getNode(), true);
			FileUtilities.copyFile(tmpDest, new File(dest, baseName));
		}
		
		// This stylesheet is compiled straight from src/main/xslt by path and run with an XSLT 3.0
		// transformer. Its output goes to dest as "Bridge Base.json".
		if (extender.equals("generic")) {
			String jsonbaseName = "Bridge Base.json";
			String jsonbaseTransformerPath = "ch/e2e/builder/compiler/models/xslt/ebm2jsonbase/ebm2jsonbase-"+extender;
			// The false argument asks for a processor without licensed-edition features.
			Processor processor = new Processor(false);
			XsltCompiler compiler = processor.newXsltCompiler();
			XsltExecutable stylesheet = 
				compiler.compile(new StreamSource("src/main/xslt/"+jsonbaseTransformerPath+".xsl"));
			Xslt30Transformer xslt30transformer = stylesheet.load30() ;
			Serializer out = processor.newSerializer(new File(dest, jsonbaseName));
			xslt30transformer.transform(new StreamSource(source), out);
		}
		
		if (extender.equals("generic")) {
			String stereotypesName = "stereotypes.json";
			String stereotypesTransformerPath = "ch/e2e/builder/compiler/models/xslt/ebm2stereotype/stereotype.root-"+extender;
			Processor processor = new Processor(false);
			XsltCompiler compiler = processor.newXsltCompiler();
			XsltExecutable stylesheet = 
				compiler.compile(new StreamSource("src/main/xslt/"+stereotypesTransformerPath+".xsl"));
			Xslt30Transformer xslt30transformer = stylesheet.load30();
			Serializer out = processor.newSerializer(new File(dest, stereotypesName));
			xslt30transformer.transform(new StreamSource(source), out);
		}
	}
	
	/**
	 * A models-final.xml already on the classpath is returned as it is. Otherwise models.xml
	 * becomes the root, and each subfolder of profile and then of base is appended under its
	 * document element.
	 */
	static Document collectModels() throws ParserConfigurationException, SAXException, IOException, URISyntaxException {
		InputStream inputStream = E2EBridgeModelGenerator.class.getResourceAsStream("models-final.xml");
		if (inputStream!=null) return DomUtilities.parse(inputStream, false, false, true);
		
		File models = new File(E2EBridgeModelGenerator.class.getResource("models.xml").toURI()); 
		Document modelsDoc = DomUtilities.parse(models, false, false, true);
		File profileRoot = new File(models.getParent(), "profile");
		File baseRoot = new File(models.getParent(), "base");
		// All profile folders are appended before any base folders. The order within each group
		// follows listFiles, which guarantees no order.
		for (File file : profileRoot.listFiles()) {
			if (file.exists() && file.isDirectory()) {
				addFolder(modelsDoc.getDocumentElement(), file);
			}
		}
		for (File file : baseRoot.listFiles()) {
			if (file.exists() && file.isDirectory()) {
				addFolder(modelsDoc.getDocumentElement(), file);
			}
		}
		return modelsDoc;
	}
	
	/**
	 * A folder is used only if it holds "<folder>.profile.xml" or "<folder>.package.xml", and the
	 * profile file wins when both exist. For folder "Base Types", "Base Types.package.xml" becomes
	 * the element. Subfolders nest under it, and every other .xml file, such as "Foo.class.xml",
	 * becomes one of its children. A folder without either file is skipped along with everything
	 * below it.
	 */
	private static void addFolder(Node parent, File folder) throws IOException, SAXException, ParserConfigurationException {
		File profileFile = new File(folder, folder.getName()+".profile.xml");
		File packageFile = new File(folder, folder.getName()+".package.xml");
		if (profileFile.exists() || packageFile.exists()) {
			File folderFile = profileFile.exists() ? profileFile : packageFile ;
			Document doc = DomUtilities.parse(folderFile, false, false, true);
			Element elt = doc.getDocumentElement();
			Node importElement = parent.getOwnerDocument().importNode(elt, true);
			parent.appendChild(importElement);
		
			for (File file : folder.listFiles()) {
				if (file.exists()) {
					if (file.isDirectory()) addFolder(importElement, file);
					if (file.getName().endsWith(".xml") &&
						!(file.getName().endsWith(".profile.xml") || file.getName().endsWith(".package.xml"))) {
						addFile(importElement, file);
					}
				}
			}
		}
	}

	/**
	 * Appends a copy of the file's root element under parent. A missing file adds nothing.
	 */
	private static void addFile(Node parent, File file) throws IOException, SAXException, ParserConfigurationException {
		if (file.exists()) {
			Document doc = DomUtilities.parse(file, false, false, true);
			Element elt = doc.getDocumentElement();
			Node importElement = parent.getOwnerDocument().importNode(elt, true);
			parent.appendChild(importElement);
		}
	}
}
