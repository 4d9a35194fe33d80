/*
 * Represents a realization whose realizingClassifier child points at a classifier. The reference
 * is resolved through EBMHelper as a typed lookup.
 */
package ch.e2e.builder.compiler.models;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "realization")
public class EBMRealization extends EBMElement {

    @XmlElement
    private EBMElement realizingClassifier;
    /**
     * Reads xmiIdref rather than href, unlike the generalization and manifestation keys.
     */
    public String getRealizingClassifierKey() {
        if (realizingClassifier != null) {
            return realizingClassifier.getXmiIdref();
        }
        return null;
    }

    /**
     * Returns null when the key is missing. Otherwise it asks EBMHelper for the element with that
     * key, typed as EBMClassifier.
     */
    public EBMClassifier getRealizingClassifier() {
        String key = getRealizingClassifierKey();
        if (key != null) {
            return EBMHelper.getElement(key, EBMClassifier.class);
        }
        return null;
    }

}
