/*
 * Node collector for comparing two XMI documents that leaves out the customizations package and
 * the listed JMS jar artifacts, each identified by its full name path.
 */
package ch.e2e.builder.model;

import org.w3c.dom.Document;

public class E2EBridgeBaseNodeCollector extends XmiNodeCollector {

	public E2EBridgeBaseNodeCollector(Document xmiDocument1, Document xmiDocument2) {
		super(xmiDocument1, xmiDocument2);
		// A null name matches any element name, so only the path built from ancestor names, such
		// as '::Data::E2E Customizations', must be equal; the matching subtree is skipped in both
		// documents.
		ignoredNodes.add(new NodeDefinition(null, "::Data::E2E Customizations"));
		ignoredNodes.add(new NodeDefinition(null, "::Data::Base Components::Add Ons::JMS::Jarfiles::activemq-5.10.0/log4j.jar"));
		ignoredNodes.add(new NodeDefinition(null, "::Data::Base Components::Add Ons::JMS::Jarfiles::activemq-5.10.0/slf4j-log4j12.jar"));
		ignoredNodes.add(new NodeDefinition(null, "::Data::Base Components::Add Ons::JMS::Jarfiles::activemq-5.9.1/slf4j-log4j12.jar"));
		ignoredNodes.add(new NodeDefinition(null, "::Data::Base Components::Add Ons::JMS::Jarfiles::activemq-5.9.1/log4j.jar"));
	}

}
