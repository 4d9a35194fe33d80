/*
 * JAXB binding for an ebm:component element, holding manifestations, realizations, nested
 * EBM-namespace components and artifacts.
 */
package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = EBMElement.NAMESPACE_EBM, name = "component")
public class EBMComponent extends EBMElement implements EBMClassifier {
	@XmlElement(name = "manifestation")
	private List<EBMManifestation> manifestations = new ArrayList<EBMManifestation>();
	@XmlElement(name = "realization")
	private List<EBMRealization> realizations = new ArrayList<EBMRealization>();
	@XmlElement(namespace=EBMElement.NAMESPACE_EBM,name = "component")
	private List<EBMComponent> components = new ArrayList<EBMComponent>();
	@XmlElement(name = "artifact")
	private List<EBMArtifact> artifacts = new ArrayList<EBMArtifact>();
	
	public List<EBMManifestation> getManifestations() {
		return manifestations;
	}
	public List<EBMRealization> getRealizations() {
		return realizations;
	}
	@Override
	public List<EBMClassifier> getNestedClassifiers() {
		List<EBMClassifier> list = new ArrayList<EBMClassifier>(components);
		list.addAll(artifacts);
		return list;
	}
}
