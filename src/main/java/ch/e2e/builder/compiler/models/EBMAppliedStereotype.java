/*
 * Binds an ebm:appliedStereotype element to the stereotype attribute, plus any other attributes
 * and child elements kept as raw DOM. It then looks up tagged values by key in both places.
 */
package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.annotation.XmlAnyAttribute;
import javax.xml.bind.annotation.XmlAnyElement;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;
import javax.xml.namespace.QName;

import org.w3c.dom.Element;

@XmlRootElement(namespace = EBMElement.NAMESPACE_EBM, name = "appliedStereotype")
public class EBMAppliedStereotype extends EBMElement {
	@XmlAttribute
	private String stereotype;
	@XmlAnyElement
	private List<Element> elements = new ArrayList<Element>();
	@XmlAnyAttribute
	private Map<QName,String> attributes=new HashMap<QName,String>();
	
	public String getStereotype() {
		return stereotype;
	}
	public List<Element> getElements() {
		return elements;
	}
	public Map<QName, String> getAttributes() {
		return attributes;
	}
	
	/**
	 * Attribute keys are compared by QName.toString(), which gives "{namespace}local" for
	 * namespaced attributes and the bare local name otherwise. Element keys are compared by tag
	 * name, including any prefix. Attributes win over elements, and only elements with an href
	 * count, resolved through EBMHelper.getElement. The result is null when nothing matches.
	 */
	Object getPropertyFirst(String key) {
		for (Map.Entry<QName, String> e : getAttributes().entrySet()) {
			if (e.getKey().toString().equals(key)) return e.getValue();
		}
		for (Element e : getElements()) {
			if (e.getTagName().equals(key) && e.hasAttribute("href")) return EBMHelper.getElement(e.getAttribute("href"));
		}
		return null;
	}
	/**
	 * Collects matches in the same way: at most one attribute value, since the map keys are
	 * QNames, followed by one resolved entry per matching href element. The list is empty when
	 * none match.
	 */
	List<Object> getProperty(String key) {
		List<Object> list = new ArrayList<Object>() ;
		for (Map.Entry<QName, String> e : getAttributes().entrySet()) {
			if (e.getKey().toString().equals(key)) list.add(e.getValue());
		}
		for (Element e : getElements()) {
			if (e.getTagName().equals(key) && e.hasAttribute("href")) list.add(EBMHelper.getElement(e.getAttribute("href"))) ;
		}
		return list;
	}
}
