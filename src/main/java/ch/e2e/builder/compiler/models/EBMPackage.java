/*
 * Represents a package and its typed child lists, including nested packages. getFindElements maps
 * a requested class to the matching list, and subclasses override it to add their own kinds.
 * findById searches this package and then descends into nested packages, while find looks only at
 * this level. Both return the first match in document order.
 */
package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "package", namespace = EBMElement.NAMESPACE_EBM)
public class EBMPackage extends EBMElement {

    @XmlElement(name = "stereotype", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMStereotype> stereotypes = new ArrayList<>();

    @XmlElement(name = "primitiveType", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMPrimitiveType> primitiveTypes = new ArrayList<>();

    @XmlElement(name = "enumeration", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMEnumeration> enumerations = new ArrayList<>();

    @XmlElement(name = "signal", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMSignal> signals = new ArrayList<>();

    @XmlElement(name = "class", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMClass> classes = new ArrayList<>();

    @XmlElement(name = "component", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMComponent> components = new ArrayList<>();

    @XmlElement(name = "artifact", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMArtifact> artifacts = new ArrayList<>();

    /**
     * Protected so that EBMModels and EBMProfile can merge it with their profiles when asked for
     * EBMPackage.
     */
    @XmlElement(name = "package", namespace = EBMElement.NAMESPACE_EBM)
    protected List<EBMPackage> packages = new ArrayList<>();



    public List<EBMStereotype> getStereotypes() {
        return stereotypes;
    }

    /**
     * Compares by exact class, so a subclass such as EBMProfile maps to nothing here. A type with
     * no list gets a new empty list, which makes both searches return null.
     */
    protected List<? extends EBMElement> getFindElements(Class type) {
        List<? extends EBMElement> elements = new ArrayList<>();
        if (type == EBMEnumeration.class) {
            elements = enumerations;
        } else if (type == EBMSignal.class) {
            elements = signals;
        }
        if (type == EBMClass.class)
            elements = classes;
        if (type == EBMComponent.class)
            elements = components;
        if (type == EBMArtifact.class)
            elements = artifacts;
        if (type == EBMPackage.class)
            elements = packages;
        if (type == EBMStereotype.class)
            elements = stereotypes;
        if (type == EBMPrimitiveType.class)
            elements = primitiveTypes;
        return elements;
    }


    /**
     * Matches against getXmiId, which may generate and cache ids on first use. For example, a
     * class id is first checked among this package's classes and then in each nested package,
     * depth first. Only the packages field is descended, not the profiles held by subclasses.
     */
    public EBMElement findById(Class type, String id) {

        for (EBMElement ebmElement : getFindElements(type)) {
            if (ebmElement.getXmiId().equals(id)) {
                return ebmElement;
            }
        }
        for (EBMPackage ebmPackage : packages) {
            EBMElement element = ebmPackage.findById(type, id);
            if (element != null)
                return element;
        }
        return null;
    }


    /**
     * Unlike findById, this does not recurse into nested packages.
     */
    public EBMElement find(Class type, String name)  {
        for (EBMElement ebmElement : getFindElements(type)) {
            if (ebmElement.getName().equals(name)) {
                return ebmElement;
            }
        }
        return null;
    }
}
