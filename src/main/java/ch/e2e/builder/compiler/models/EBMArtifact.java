/*
 * JAXB binding for an ebm:artifact element, which carries a list of manifestations and never nests
 * other classifiers.
 */
package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = EBMElement.NAMESPACE_EBM, name = "artifact")
public class EBMArtifact extends EBMElement implements EBMClassifier {
	@XmlElement(name = "manifestation")
	private List<EBMManifestation> manifestations = new ArrayList<EBMManifestation>();
	
	public List<EBMManifestation> getManifestations() {
		return manifestations;
	}

	@Override
	public List<EBMClassifier> getNestedClassifiers() {
		return new ArrayList<EBMClassifier>() ;
	}
}
