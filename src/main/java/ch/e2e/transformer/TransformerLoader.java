/*
 * Compiles XSLT stylesheets into reusable Templates, looking a name up first as a .xsl file under
 * a directory and then as a classpath resource.
 */
package ch.e2e.transformer;

import java.io.File;
import java.io.IOException;
import java.net.URL;

import javax.xml.transform.Templates;
import javax.xml.transform.TransformerConfigurationException;
import javax.xml.transform.TransformerFactory;
import javax.xml.transform.stream.StreamSource;

public class TransformerLoader {
	private File dir;
	private ClassLoader classLoader;

	public TransformerLoader(File dir, ClassLoader classLoader) {
		this.dir = dir;
		this.classLoader = classLoader;
	}

	public Templates getTemplates(File file) throws TransformerConfigurationException {
		return TransformerFactory.newInstance().newTemplates(new StreamSource(file));
	}

	public Templates getTemplates(String path) throws TransformerConfigurationException, IOException {
		File file = new File(dir, path+".xsl");
		// For path "a/b" the loader checks dir/a/b.xsl first, so a file there takes precedence
		// over a bundled resource of the same name.
		if (file.exists()) return getTemplates(file);
		URL url = classLoader.getResource(path+".xsl");
		if (url==null) throw new IOException(path+".xsl not found");
		// Passing the URL's external form as the system ID lets relative includes, imports and
		// document() calls resolve against the resource's location.
		return TransformerFactory.newInstance().newTemplates(new StreamSource(url.openStream(), url.toExternalForm()));
	}
}
