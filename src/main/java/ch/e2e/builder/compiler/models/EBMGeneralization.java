package ch.e2e.builder.compiler.models;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "generalization")
public class EBMGeneralization extends EBMElement {
    @XmlElement
    private EBMElement general;

    public String getGeneralKey() {
        if (general != null) {
            return general.getHref();
        }
        return null;
    }
}
