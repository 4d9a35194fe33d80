/*
 * Represents an operation with its visibility, static and abstract flags, and ordered parameter
 * list.
 */
package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "operation", namespace = EBMElement.NAMESPACE_EBM)
public class EBMOperation extends EBMElement {
    /**
     * Stays null when the attribute is absent, because no default is set.
     */
    @XmlAttribute
    private String visibility;
    /**
     * These initial values stay in place when the attribute is missing from the XML, so both flags
     * default to false rather than null.
     */
    @XmlAttribute
    private Boolean isStatic = false;
    @XmlAttribute
    private Boolean isAbstract = false;


    @XmlElement(name = "parameter", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMParameter> parameters = new ArrayList<>();

    public List<EBMParameter> getParameters() {
        return parameters;
    }

    public String getVisibility() {
        return visibility;
    }

    public Boolean isStatic() {
        return isStatic;
    }

    public Boolean isAbstract() {
        return isAbstract;
    }
}
