/*
 * Represents a signal element that has only the attributes inherited from EBMElement.
 */
package ch.e2e.builder.compiler.models;

import javax.xml.bind.annotation.XmlRootElement;

@XmlRootElement(name = "signal", namespace = EBMElement.NAMESPACE_EBM)
public class EBMSignal extends EBMElement {
}
