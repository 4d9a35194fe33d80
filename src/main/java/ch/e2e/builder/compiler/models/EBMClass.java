/*
 * JAXB binding for an ebm:class element, with an optional isAbstract flag and lists of
 * EBM-namespace property, operation, nested class and enumeration children.
 */
package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(namespace = EBMElement.NAMESPACE_EBM, name = "class")
public class EBMClass extends EBMElement implements EBMClassifier {
	@XmlAttribute
	private Boolean isAbstract;

	@XmlElement(namespace=EBMElement.NAMESPACE_EBM, name = "property")
	private List<EBMProperty> properties = new ArrayList<EBMProperty>();
	@XmlElement(namespace=EBMElement.NAMESPACE_EBM, name = "operation")
	private List<EBMOperation> operations = new ArrayList<EBMOperation>();
	@XmlElement(namespace=EBMElement.NAMESPACE_EBM, name = "class")
	private List<EBMClass> classes = new ArrayList<EBMClass>();
	@XmlElement(namespace=EBMElement.NAMESPACE_EBM, name = "enumeration")
	private List<EBMEnumeration> enumerations = new ArrayList<EBMEnumeration>();
	
	public List<EBMProperty> getProperties() {
		return properties;
	}
	public List<EBMOperation> getOperations() {
		return operations;
	}
	public List<EBMClass> getClasses() {
		return classes;
	}
	/**
	 * Linear search of the directly nested classes only, returning the first whose name matches or
	 * null.
	 */
	public EBMClass findClass(String name) {
		for (EBMClass c : getClasses()) if (c.getName().equals(name)) return c;
		return null;
	}
	public List<EBMEnumeration> getEnumerations() {
		return enumerations;
	}
	@Override
	public List<EBMClassifier> getNestedClassifiers() {
		return new ArrayList<EBMClassifier>(classes);
	}
}
