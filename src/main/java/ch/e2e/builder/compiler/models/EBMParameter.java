/*
 * Represents an operation parameter with a direction and nested properties. When no direction is
 * given it reports "in".
 */
package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "parameter", namespace = EBMElement.NAMESPACE_EBM)
public class EBMParameter extends EBMTypedElement {

    @XmlAttribute
    private String direction;

    /**
     * Bound without the EBM namespace, unlike the property lists on other elements.
     */
    @XmlElement(name = "property")
    private List<EBMProperty> properties = new ArrayList<>();

    public List<EBMProperty> getProperties() {
        return properties;
    }

    public String getDirection() {
        return direction != null ? direction : "in";
    }
}
