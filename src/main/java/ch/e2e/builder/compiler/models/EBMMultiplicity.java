/*
 * Carries a multiplicity as its raw value string. The getter is visible only within this package.
 */
package ch.e2e.builder.compiler.models;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "multiplicity", namespace = EBMElement.NAMESPACE_EBM)
public class EBMMultiplicity extends EBMElement {

    @XmlAttribute
    private String value;

    String getValue() {
        return value;
    }
}
