/*
 * Maps a customization element onto four lists (classes, operations, properties and enumerations),
 * each filled during unmarshalling and starting empty when its element is absent. The getters hand
 * back the live lists rather than copies. Classes and enumerations can also be looked up by name.
 */
package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "customization", namespace = EBMElement.NAMESPACE_EBM)
public class EBMCustomization extends EBMElement {

    @XmlElement(name = "class", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMClass> classes = new ArrayList<>();

    @XmlElement(name = "operation", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMOperation> operations = new ArrayList<>();

    @XmlElement(name = "property", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMProperty> properties = new ArrayList<>();

    @XmlElement(name = "enumeration", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMEnumeration> enumerations = new ArrayList<>();
    public List<EBMEnumeration> getEnumerations() {
        return enumerations;
    }
    /**
     * Scans the enumerations in document order and returns the first whose name equals the
     * argument, or null when none matches.
     */
    public EBMEnumeration findEnumeration(String name) {
        for (EBMEnumeration ebmEnumeration : getEnumerations()) {
            if (ebmEnumeration.getName().equals(name))
                return ebmEnumeration;
        }
        return null;
    }

    public List<EBMProperty> getProperties() {
        return properties;
    }

    public List<EBMClass> getClasses() {
        return classes;
    }
    /**
     * Works like findEnumeration but over the classes. A name shared by two classes resolves to
     * the one listed first.
     */
    public EBMClass findClass(String name) {
        for (EBMClass ebmClass : getClasses()) {
            if (ebmClass.getName().equals(name)) {
                return ebmClass;
            }
        }
        return null;
    }
    public List<EBMOperation> getOperations() {
        return operations;
    }
}
