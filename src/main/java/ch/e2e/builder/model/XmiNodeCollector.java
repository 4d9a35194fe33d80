/*
 * Walks two XMI documents, indexes named elements by their name path plus xmi:type, and pairs
 * elements sharing a key so callers can align them. Each child of the document element starts a
 * recursive walk that skips ignored or unnamed nodes, descends through uml:Model without recording
 * it, records and descends into the kinds listed in collectNodes, and notes any other element name
 * in unknown. ignoredNodes is public, so subclasses add to it after construction and before
 * collect.
 */
package ch.e2e.builder.model;

import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

import org.w3c.dom.Document;
import org.w3c.dom.Node;

public class XmiNodeCollector {

	Document xmiDocument1;
	Document xmiDocument2;

	public Collection<NodeDefinition> ignoredNodes = new ArrayList<NodeDefinition>();
	/**
	 * Names of named elements that match no rule; it keeps growing across calls to collect.
	 */
	Set<String> unknown = new HashSet<String>();

	public Collection<NodeDefinition> collectChildrenNodes = new ArrayList<NodeDefinition>();
	public Collection<NodeDefinition> collectNodes = new ArrayList<NodeDefinition>();

	public XmiNodeCollector(Document xmiDocument1, Document xmiDocument2) {
		this(xmiDocument1, xmiDocument2, new ArrayList<NodeDefinition>());
	}
	public XmiNodeCollector(Document xmiDocument1, Document xmiDocument2, Collection<NodeDefinition> ignoredNodes) {
		this.xmiDocument1 = xmiDocument1;
		this.xmiDocument2 = xmiDocument2;
		// The given collection is kept, not copied; the two-argument constructor passes a fresh
		// list.
		this.ignoredNodes = ignoredNodes;
		
		collectChildrenNodes.add(new NodeDefinition("uml:Model"));

		collectNodes.add(new NodeDefinition("packagedElement"));
		collectNodes.add(new NodeDefinition("ownedLiteral"));
		collectNodes.add(new NodeDefinition("ownedAttribute"));
		collectNodes.add(new NodeDefinition("ownedOperation"));
		collectNodes.add(new NodeDefinition("ownedParameter"));
		collectNodes.add(new NodeDefinition("ownedRule"));
		collectNodes.add(new NodeDefinition("nestedArtifact"));

	}
	private Map<String, Node> collect(Document xmiDocument) {
		Map<String, Node> elementMap = new HashMap<String, Node>();
		for (Node child = xmiDocument.getDocumentElement().getFirstChild(); child!=null; child = child.getNextSibling()) {
			// Keys from different top-level children merge into one map; a repeated key keeps the
			// last node seen.
			elementMap.putAll(collectElement(child,""));
		}
		return elementMap;
	}
	public Collection<Object[]> collect() {
		Map<String, Node> allElements1 = this.collect(this.xmiDocument1);
		Map<String, Node> allElements2 = this.collect(this.xmiDocument2);

		// Union of both key sets, so a key found in only one document still appears, paired with
		// null for the other side.
		Set<String> keys = new HashSet<String>();
		keys.addAll(allElements1.keySet());
		keys.addAll(allElements2.keySet());

		List<Object[]> result = new ArrayList<Object[]>();
		for (String key : keys) {
			// Result order follows HashSet iteration and is not sorted.
			result.add(new Object[]{key,new Node[]{allElements1.get(key), allElements2.get(key)}});
		}
		return result;
	}

	public Set<String> getUnknown() {
		return this.unknown;
	}
	private Map<String, Node> collectElement(Node element, String path) {
		Map<String, Node> foundElements = new HashMap<String, Node>();
		Node namedItem = element.getAttributes()!=null?element.getAttributes().getNamedItem("name"):null;
		// Nodes without a name, text nodes included, add 'NULL' before being dropped; a
		// packagedElement 'Data' inside model 'Root' gets path '::Root::Data'.
		path+="::"+(namedItem!=null?namedItem.getTextContent():"NULL");

		// Ignore rules are checked first, so an ignored element's whole subtree is skipped even if
		// it would otherwise be collected.
		if (this.isIn(this.ignoredNodes, element, path)) {
			//DO NOTHING
		}
		else if (namedItem==null) {
			//DO NOTHING TOO
		}
		else if (this.isIn(this.collectChildrenNodes, element, path)) {
			for (Node child = element.getFirstChild(); child!=null; child = child.getNextSibling()) {
				foundElements.putAll(collectElement(child, path));
			}
		}
		else if (this.isIn(this.collectNodes, element, path)) {
			Node namedItemType = element.getAttributes()!=null?element.getAttributes().getNamedItem("xmi:type"):null;
			String pathType = path+">"+(namedItemType!=null?namedItemType.getTextContent():"NULL");
			// For the 'Data' example with type uml:Package the key is '::Root::Data>uml:Package'.
			foundElements.put(pathType, element);
			for (Node child = element.getFirstChild(); child!=null; child = child.getNextSibling()) {
				// Children extend the name path without the type suffix.
				foundElements.putAll(collectElement(child, path));
			}
		}
		else {
			// Named elements of other kinds are not descended into.
			this.unknown.add(element.getNodeName());
		}
		return foundElements;
	}

  private Boolean isIn(Collection<NodeDefinition> nodeList, Node node, String path) {
  	for (NodeDefinition nodeDefinition : nodeList) {
  		// A null name or path in the definition acts as a wildcard for that criterion.
  		if ((nodeDefinition.name!=null && !node.getNodeName().equals(nodeDefinition.name)) || (nodeDefinition.path!=null && !path.equals(nodeDefinition.path))) {
  			continue;
  		}
  		else {
  			Boolean matches = true;
  			// Every listed attribute must equal its value for the definition to match; an empty
  			// map matches on name and path alone.
  			for (Map.Entry<String, String> entry : nodeDefinition.attributes.entrySet()) {
  				Node attributeNode = node.getAttributes().getNamedItem(entry.getKey());
  				if (!attributeNode.getTextContent().equals(entry.getValue())) {
  					matches = false;
  					break;
  				}
  			}
  			if (matches) {
  				return true;
  			}
  		}
  	}
  	return false;
  }

  /**
   * Match rule used by isIn, combining element name, full name path and required attribute values,
   * any of which may be left unset.
   */
  public static class NodeDefinition {
  	public String name;
  	public String path;
  	public Map<String, String> attributes = new HashMap<String, String>();
  	
  	public NodeDefinition() {
  		
  	}
  	public NodeDefinition(String name) {
  		this.name = name;
  	}
  	public NodeDefinition(String name, String path) {
  		this.name = name;
  		this.path = path;
  	}
  }
}
