/*
 * Base type for every model element bound from XML. EclipseLink MOXy picks the concrete subclass
 * from each element's _javaType attribute. Once a node is unmarshalled, its callback links it to
 * its parent and, if it carries an EBM id, passes it to EBMHelper. Parent links feed two lazily
 * cached derivations, the XMI id and the qualified name. Stereotype references are resolved
 * through EBMHelper.
 */
package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlTransient;

import org.eclipse.persistence.oxm.annotations.XmlDiscriminatorNode;

@XmlDiscriminatorNode("@_javaType")
public class EBMElement implements EBMElementInterface {
    static final String NAMESPACE_EBM = "http://e2e.ch/bridge/models";
    static final String NAMESPACE_XMI = "http://schema.omg.org/spec/XMI";

    @XmlAttribute
    private String name;
    @XmlAttribute(namespace = EBMElement.NAMESPACE_EBM, name = "id")
    private String ebmId;
    @XmlAttribute
    private Boolean isFinalSpecialization;
    @Override
    public Boolean isFinalSpecialization() {
        return isFinalSpecialization;
    }
    @XmlAttribute(namespace = EBMElement.NAMESPACE_XMI, name = "id")
    private String xmiId;
    @XmlAttribute(namespace = EBMElement.NAMESPACE_XMI, name = "idref")
    private String xmiIdref;
    @XmlAttribute
    private String href;

    @XmlElement(name = "appliedStereotype", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMAppliedStereotype> appliedStereotypes = new ArrayList<>();

    /**
     * Transient, so it is filled only by afterUnmarshal. It stays null for a root element or when
     * the owner is not an EBMElement.
     */
    @XmlTransient
    EBMElement parent;
    public EBMElement getParent() {
        return parent;
    }

    @XmlTransient
    private String qualifiedName;

    /**
     * JAXB callback that runs after this node's content is read. The parent is linked before the
     * element goes to EBMHelper.
     */
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        if (parent instanceof EBMElement) {
            this.parent = (EBMElement) parent;
        }
        if (ebmId != null) {
            EBMHelper.putElement(this);
        }
    }

    public String getName() {
        return name;
    }

    public String getEbmId() {
        return ebmId;
    }

    /**
     * Drops the first three characters of the simple class name, so EBMProperty yields "Property".
     * This assumes every subclass name starts with a three-letter prefix.
     */
    protected String getTypeName() {
        return getClass().getSimpleName().substring(3);
    }

    /**
     * Results are cached in xmiId, so a value from the XML is kept unchanged. With an EBM id "7"
     * the result is "e2e_bridge_profile__7". Otherwise the id is built from the parent's id, so an
     * element with neither id needs a parent. For example, a property named age under parent id P
     * gives "P_Property_age".
     */
    @Override
    public String getXmiId() {
        if (xmiId == null) {
            if (ebmId != null) {
                xmiId = "e2e_bridge_profile__" + ebmId;
            } else {
                xmiId = getParent().getXmiId()+'_'+getTypeName() + (getName() != null ? "_" + getName() : "");
            }
        }
        return xmiId;
    }


    public String getHref() {
        return href;
    }

    public String getXmiIdref() { return xmiIdref; }

    /**
     * Maps each applied stereotype's reference through EBMHelper.getStereotype and silently skips
     * any that do not resolve.
     */
    public List<EBMStereotype> getAppliedStereotypesInstances() {
        List<EBMStereotype> list = new ArrayList<>();
        for (EBMAppliedStereotype appliedStereotype : getAppliedStereotypes()) {
            EBMStereotype extended = EBMHelper.getStereotype(appliedStereotype.getStereotype());
            if (extended != null) {
                list.add(extended);
            }
        }
        return list;
    }

    public List<EBMAppliedStereotype> getAppliedStereotypes() {
        return appliedStereotypes;
    }

    /**
     * Prepends ancestor names and stops at the first null parent or unnamed ancestor, then adds
     * "Data::". A property age in class Person in package Core, under an unnamed root, gives
     * "Data::Core::Person::age". The result is cached on first call.
     */
    public String getQualifiedName() {
        if (qualifiedName == null) {
            qualifiedName = getName();
            EBMElementInterface parent = getParent();
            while (parent != null && parent.getName() != null) {
                qualifiedName = parent.getName() + "::"+qualifiedName;
                parent = parent.getParent();
            }
            qualifiedName = "Data::" + qualifiedName;
        }
        return qualifiedName;
    }


}
