/*
 * Represents a primitive type with its generalizations. No getter exposes them, but each one
 * reports itself to EBMHelper from its own afterUnmarshal.
 */
package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "primitiveType", namespace = EBMElement.NAMESPACE_EBM)
public class EBMPrimitiveType extends EBMElement {
    @XmlElement(name = "generalization")
    private List<EBMGeneralization> generalizations = new ArrayList<>();
}
