/*
 * Root of the model tree, a package that can also contain profiles. It widens the package lookup
 * so that profiles can be found alongside packages.
 */
package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.List;

import javax.xml.bind.annotation.XmlElement;
import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "models", namespace = EBMElement.NAMESPACE_EBM)
public class EBMModels extends EBMPackage {

    @XmlElement(name = "profile", namespace = EBMElement.NAMESPACE_EBM)
    private List<EBMProfile> profiles = new ArrayList<>();

    /**
     * For EBMProfile it returns the profiles list itself. For EBMPackage it returns a freshly
     * built list of profiles followed by packages, so changes to that list do not reach the model.
     * Every other type falls through to the EBMPackage mapping.
     */
    @Override
    protected List<? extends EBMElement> getFindElements(Class type) {
        List<? extends EBMElement> elements = new ArrayList<>();
        if (type == EBMProfile.class) {
            elements = profiles;
        } else if (type == EBMPackage.class) {
            List<EBMPackage> list = new ArrayList<>();
            list.addAll(profiles);
            list.addAll(packages);
            elements = list;
        } else {
            return super.getFindElements(type);
        }
        return elements;
    }
}
