/*
 * Holds a default value read from XML: a plain value attribute, an XMI type attribute, and
 * optional nested instance and element children.
 */
package ch.e2e.builder.compiler.models;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "defaultValue",  namespace= EBMElement.NAMESPACE_EBM)
public class EBMDefaultValue extends EBMElement {
    @XmlAttribute
    private String value;
    /**
     * Unlike value, this attribute is bound in the XMI namespace, so an unqualified type attribute
     * in the XML is not picked up here.
     */
    @XmlAttribute(namespace = EBMElement.NAMESPACE_XMI)
    private String type;

    @XmlElement
    private EBMElement instance;

    public EBMElement getInstance() {
        return instance;
    }

    @XmlElement
    private EBMElement element;

    public EBMElement getElement() {
        return element;
    }

    public String getType() {
        return type;
    }

    public String getValue() {
        return value;
    }
}
