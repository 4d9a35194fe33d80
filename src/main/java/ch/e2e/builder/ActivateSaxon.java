/*
 * Makes Saxon the JAXP transformer factory and gives it an extension function that passes a string
 * to XSLTInput.readHexImage and returns that method's string result. activate() sets a system
 * property that TransformerFactory.newInstance() consults, so it must run before any factory is
 * created. Each Factory registers the function on its own processor when it is constructed.
 */
package ch.e2e.builder;

import ch.e2e.builder.compiler.models.xsltinterface.XSLTInput;

import java.io.IOException;

import net.sf.saxon.TransformerFactoryImpl;
import net.sf.saxon.s9api.ExtensionFunction;
import net.sf.saxon.s9api.ItemType;
import net.sf.saxon.s9api.OccurrenceIndicator;
import net.sf.saxon.s9api.QName;
import net.sf.saxon.s9api.SaxonApiException;
import net.sf.saxon.s9api.SequenceType;
import net.sf.saxon.s9api.XdmAtomicValue;
import net.sf.saxon.s9api.XdmValue;

public class ActivateSaxon {

	public static void activate() {
		// Storing the class name here means later TransformerFactory.newInstance() calls in this
		// JVM build a Factory, so each one has the extension function.
		System.setProperty("javax.xml.transform.TransformerFactory", Factory.class.getName());
	}

	public static class Factory extends TransformerFactoryImpl {
		public Factory() {
			getProcessor().registerExtensionFunction(new ReadHexImage());
		}
	}

	static class ReadHexImage implements ExtensionFunction {
		public QName getName() {
			// Stylesheets call the function as readHexImage in a namespace made of "java:" plus
			// the XSLTInput class name.
			return new QName("java:"+XSLTInput.class.getName(), "readHexImage");
		}
		public SequenceType getResultType() {
			return SequenceType.makeSequenceType(ItemType.STRING, OccurrenceIndicator.ONE);
		}
		public SequenceType[] getArgumentTypes() {
			return new SequenceType[]{SequenceType.makeSequenceType(ItemType.STRING, OccurrenceIndicator.ONE)};
		}
		public XdmValue call(XdmValue[] arguments) throws SaxonApiException {
			try {
				// Only the first item of the single string argument is read. An IOException is
				// wrapped so Saxon raises it as a dynamic error during the transform.
				return new XdmAtomicValue(XSLTInput.readHexImage(arguments[0].itemAt(0).getStringValue()));
			} catch (IOException e) {
				throw new SaxonApiException(e);
			}
		}
	}
}
