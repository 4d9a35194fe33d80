/*
 * Model element types that can report their directly nested classifiers.
 */
package ch.e2e.builder.compiler.models;

import java.util.List;

public interface EBMClassifier extends EBMElementInterface {
	List<EBMClassifier> getNestedClassifiers() ;
}
