/*
 * Base for model elements that carry a type reference and a multiplicity read from XML. The type
 * key comes from a type attribute or else from the href of a nested type element; getType resolves
 * only keys prefixed ebm: through EBMHelper, and getTypeName turns the key into a plain name.
 */
package ch.e2e.builder.compiler.models;

import javax.xml.bind.annotation.XmlAttribute;
import javax.xml.bind.annotation.XmlElement;

public abstract class EBMTypedElement extends EBMElement {

	@XmlElement(namespace=EBMElement.NAMESPACE_EBM)
	private EBMMultiplicity multiplicity;

	@XmlAttribute(name="type")
	private String typeAttr;

	@XmlElement(name="type")
	private EBMElement typeElt;

	/**
	 * The attribute wins over the nested element; null when neither is set.
	 */
	public String getTypeKey() {
		if (this.typeAttr!=null) {
			return this.typeAttr;
		}
		else if (this.typeElt!=null) {
			return this.typeElt.getHref();
		}
		return null;
	}

	public EBMElement getType() {
		String typeKey = this.getTypeKey();
		if (typeKey!=null && typeKey.startsWith("ebm:")) {
			return EBMHelper.getElement(typeKey);
		}
		return null;
	}
	
	public String getTypeName() {
		String typeKey = this.getTypeKey();
		if (typeKey!=null) {
			if (typeKey.startsWith("ebm:")) {
				EBMElement ebmElement = this.getType();
				if (ebmElement!=null) {
					return ebmElement.getName();
				}
				else {
					// An ebm: key that does not resolve falls back to the text after the prefix,
					// so 'ebm:Foo' gives 'Foo'.
					return typeKey.substring("ebm:".length());
				}
			}
			if (typeKey.startsWith("uml:UML.xmi#")) {
				return typeKey.substring("uml:UML.xmi#".length());
			}
			if (typeKey.startsWith("uml:PrimitiveTypes.xmi#")) {
				return typeKey.substring("uml:PrimitiveTypes.xmi#".length());
			}
		}
		// No key, or a key with any other prefix, gives null.
		return null;
	}

  public String getMultiplicityValue() {
    if (multiplicity!=null) {
      return multiplicity.getValue();
    }
    else {
      // A missing multiplicity element is read as exactly one.
      return "1";
    }
  }

}
