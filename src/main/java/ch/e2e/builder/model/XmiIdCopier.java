/*
 * Rewrites xmi:id values in target files so that elements paired between two documents share the
 * first document's ids. copy loads every target from args[1] on into memory, applies one
 * whole-token replacement per pair that has ids on both sides, and writes all files back only
 * after every pair is processed.
 */
package ch.e2e.builder.model;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.ArrayList;
import java.util.Collection;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.w3c.dom.Node;

public class XmiIdCopier {
	
	public static void copy(Collection<Object[]> elements, String[] args) throws Exception {
		Collection<FileContent> targetFiles = new ArrayList<FileContent>();
		for (int i=1; i<args.length; i++) {
			targetFiles.add(new FileContent(new File(args[i])));
		}
		for (Object[] element : elements) {
			// Each entry is {key, Node[]{first, second}} as built by XmiNodeCollector.collect;
			// either node is null when the key exists in only one document.
			Node nodes[] = (Node[])element[1];
			if (nodes[0]!=null && nodes[1]!=null) {
				Node xmiIdNode1 = nodes[0].getAttributes()!=null? nodes[0].getAttributes().getNamedItem("xmi:id"):null;
				Node xmiIdNode2 = nodes[1].getAttributes()!=null? nodes[1].getAttributes().getNamedItem("xmi:id"):null;
				String xmiId1 = xmiIdNode1!=null?xmiIdNode1.getTextContent():"";
				String xmiId2 = xmiIdNode2!=null?xmiIdNode2.getTextContent():"";
				// Pairs where either side lacks an id are skipped.
				if (!xmiId1.isEmpty() && !xmiId2.isEmpty()) {
					// The lookarounds stop partial matches: id 'a1' is replaced in '"a1"' but not
					// inside 'xa1' or 'a1.b'.
					Pattern wholeXmiId2 = Pattern.compile("(?<![\\w.-])" + Pattern.quote(xmiId2) + "(?![\\w.-])");
					// Keeps any $ or \ in the id literal in the replacement.
					String replacement = Matcher.quoteReplacement(xmiId1);
					for (FileContent fileContent : targetFiles) {
						// Pairs are applied one after another to the same text, so an id written
						// by an earlier pair can be matched again by a later one.
						fileContent.content = wholeXmiId2.matcher(fileContent.content).replaceAll(replacement);
					}
				}
			}
		}
		for (FileContent fileContent : targetFiles) {
			fileContent.save();
		}
	}
	
	static class FileContent {
		public File file;
		public String content;
		FileContent(File file) throws IOException {
			this.file = file;
			// The whole file is held as a UTF-8 string until save writes it back over the same
			// path.
			this.content = new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
		}
		void save() throws IOException {
			Files.write(this.file.toPath(), this.content.getBytes(StandardCharsets.UTF_8));
		}
	}
	
}
