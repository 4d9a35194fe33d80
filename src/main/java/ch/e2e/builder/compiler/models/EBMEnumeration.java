/*
 * Represents an enumeration element with its literal children and any properties, both collected
 * as lists that start empty.
 */
package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "enumeration", namespace = EBMElement.NAMESPACE_EBM)
public class EBMEnumeration extends EBMElement {

    /**
     * No namespace is given, so ownedLiteral children are matched without the EBM namespace.
     * Literals are bound as plain EBMElement, carrying only the base attributes.
     */
    @XmlElement(name = "ownedLiteral")
    private List<EBMElement> ownedLiterals = new ArrayList<>();
    public List<EBMElement> getOwnedLiterals() {
        return ownedLiterals;
    }

    @XmlElement(name = "property", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMProperty> properties = new ArrayList<>();
    public List<EBMProperty> getProperties() {
        return properties;
    }


}
