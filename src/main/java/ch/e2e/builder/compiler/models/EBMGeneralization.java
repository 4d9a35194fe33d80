/*
 * Represents a generalization whose general child points at a target by href. Each instance
 * reports itself to EBMHelper as soon as it is unmarshalled.
 */
package ch.e2e.builder.compiler.models;

import javax.xml.bind.Unmarshaller;
import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "generalization")
public class EBMGeneralization extends EBMElement {
    @XmlElement
    private EBMElement general;

    @Override
    void afterUnmarshal(Unmarshaller unmarshaller, Object parent) {
        // The super call must come first so that the parent link and EBM id registration are in
        // place before the generalization is handed to EBMHelper.
        super.afterUnmarshal(unmarshaller, parent);
        EBMHelper.addGeneralization(this);
    }

    public String getGeneralKey() {
        if (general != null) {
            return general.getHref();
        }
        return null;
    }
}
