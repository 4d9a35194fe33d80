/*
 * Command-line entry point: args[0] is the source model, read either as a named entry inside a zip
 * or as a plain XML file, and args[1] onward are target files. Elements of source and first target
 * are paired by name path, then every target's text is rewritten so its ids match the source.
 */
package ch.e2e.builder.model;

import ch.e2e.dom.DomUtilities;
import ch.e2e.io.ZipUtilities;

import java.io.File;
import java.util.Collection;

import org.w3c.dom.Document;

public class E2EBridgeBaseXmiIdCopier extends XmiIdCopier {

	public static void main(String args[]) throws Exception {
    File sourceFile = new File(args[0]);
    
    Document sourceDocument;
    try {
      // Any failure reading the file as a zip falls back to parsing it directly as XML.
      sourceDocument = ZipUtilities.getZippedDocumentFromFile(sourceFile, "E2E Bridge Base.xml", false, false);
    }
    catch (Exception e) {
      sourceDocument = DomUtilities.parse(sourceFile);
    }
    
    File targetFile = new File(args[1]);
    // Only this first target is parsed for pairing, while copy rewrites every file from args[1]
    // on.
    Document targetDocument = DomUtilities.parse(targetFile);
    
		XmiNodeCollector xmiNodeCollector = new E2EBridgeBaseNodeCollector(sourceDocument, targetDocument);
		
		Collection<Object[]> elements = xmiNodeCollector.collect();
		copy(elements, args);
		
	}
	
}
