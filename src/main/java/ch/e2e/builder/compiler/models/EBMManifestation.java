/*
 * Binds an artifact element that points at a utilized element, and resolves that pointer by its
 * href through EBMHelper.
 */
package ch.e2e.builder.compiler.models;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "artifact", namespace = EBMElement.NAMESPACE_EBM)
public class EBMManifestation extends EBMElement {

    @XmlElement
    private EBMElement utilizedElement;

    public String getUtilizedElementKey() {
        if (utilizedElement != null) {
            return utilizedElement.getHref();
        }
        return null;
    }

    /**
     * Returns null when there is no utilizedElement child or it has no href. Otherwise the result
     * is whatever EBMHelper.getElement returns for that key.
     */
    public EBMElement getUtilizedElement() {
        String key = getUtilizedElementKey();
        if (key != null) {
            return EBMHelper.getElement(key);
        }
        return null;
    }


}
