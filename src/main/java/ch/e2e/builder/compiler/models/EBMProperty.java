/*
 * Represents a property with an optional default value and a read-only flag.
 */
package ch.e2e.builder.compiler.models;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "property", namespace = EBMElement.NAMESPACE_EBM)
public class EBMProperty extends EBMTypedElement {
    @XmlElement
    EBMDefaultValue defaultValue;

    /**
     * Defaults to false when the attribute is absent. Both fields are package-private and can be
     * reached directly within the package.
     */
    @XmlAttribute
    Boolean isReadOnly = false;



    public Boolean isReadOnly() {
        return isReadOnly;
    }


    public EBMDefaultValue getDefaultValue() {
        return defaultValue;
    }


}
