/*
 * Read-only view shared by model elements: naming, ids, parent link, applied stereotypes and the
 * final-specialization flag. EBMElement implements it.
 */
package ch.e2e.builder.compiler.models;

import java.util.List;

public interface EBMElementInterface {
    EBMElement getParent();

    String getName();

    String getEbmId();

    String getXmiId();

    String getHref();

    List<EBMAppliedStereotype> getAppliedStereotypes();
    List<EBMStereotype> getAppliedStereotypesInstances();

    String getQualifiedName();

    Boolean isFinalSpecialization();
}
