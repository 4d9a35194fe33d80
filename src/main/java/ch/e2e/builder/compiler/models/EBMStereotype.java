/*
 * JAXB-bound model of a stereotype element in the EBM namespace, holding its meta classes,
 * generalizations, optional customization, properties and abstract flag. After JAXB fills the
 * fields, afterUnmarshal runs the parent hook and then registers the instance through
 * EBMHelper.putStereotype, so it becomes known to that helper only once unmarshalling of this
 * element has finished.
 */
package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "stereotype", namespace = EBMElement.NAMESPACE_EBM)
public class EBMStereotype extends EBMElement implements EBMClassifier {

  @XmlElement(name = "metaClass", namespace = EBMElement.NAMESPACE_EBM)
  private List<EBMElement> metaClasses = new ArrayList<>();

  @XmlElement(name = "generalization")
  private List<EBMGeneralization> generalizations = new ArrayList<>();

  @XmlElement(namespace = EBMElement.NAMESPACE_EBM)
  private EBMCustomization customization;

  @XmlElement(name = "property", namespace = EBMElement.NAMESPACE_EBM)
  private List<EBMProperty> properties = new ArrayList<>();

  @XmlElement
  private Boolean isAbstract = false;

  @Override
  void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
    super.afterUnmarshal(unmarshaller, parent);
    // Runs after the superclass hook, so registration sees the element as that hook leaves it.
    EBMHelper.putStereotype(this);
  }


  public List<EBMProperty> getProperties() {
    return properties;
  }

  public List<EBMGeneralization> getGeneralizations() {
    return generalizations;
  }

  public EBMCustomization getCustomization() {
    return customization;
  }

  public List<EBMElement> getMetaClasses() {
    return metaClasses;
  }

  public Boolean isAbstract() {
    return isAbstract;
  }

  /**
   * A stereotype reports no nested classifiers; a new empty list is built on each call, so adding
   * to it changes nothing held here.
   */
  public List<EBMClassifier> getNestedClassifiers() {
    return new ArrayList<>();
  }

}
