/*
 * Runs the model generator end to end into a temporary directory and checks the produced XMI
 * profile, base model and JSON descriptions with XPath queries. The generic run checks
 * stereotypes, extensions, base elements and tag values, then reads the JSON files through
 * json-doc. The MagicDraw run with -zip checks that each output is a single-entry zip and that
 * cross-file hrefs name the .zip files. Both runs end with assertReferencesResolve.
 */
package ch.e2e.builder.compiler.models;

import static ch.e2e.builder.Xml.strings;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.util.HashSet;
import java.util.List;
import java.util.Set;
import java.util.zip.ZipFile;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class E2EBridgeModelGeneratorTest {

	/**
	 * Matches every stereotype definition anywhere in a document; tests append predicates or
	 * attribute steps to it.
	 */
	static final String STEREOTYPES = "//packagedElement[@xmi:type='uml:Stereotype']";

	@Test
	void genericRun(@TempDir File dest) throws Exception {
		E2EBridgeModelGenerator.main(new String[]{"-dest", dest.getPath()});
		File profile = new File(dest, "E2E Bridge Profile.xml");
		File base = new File(dest, "E2E Bridge Base.xml");

		// This check compares as a set, so the order of stereotype declarations does not matter,
		// but the list checks below depend on document order.
		assertEquals(Set.of("E2EService", "E2ENamed", "E2ELibrary"), new HashSet<>(strings(profile, STEREOTYPES + "/@name")));
		assertEquals(List.of("port", "protocol", "library", "base_Component"), strings(profile, STEREOTYPES + "[@name='E2EService']/ownedAttribute/@name"));
		assertEquals(List.of("E2ENamed"), strings(profile, STEREOTYPES + "[@isAbstract='true']/@name"));
		// Icon content is space-separated hex bytes, and only its leading bytes are matched, so
		// exactly one stereotype must carry such an icon.
		assertEquals(List.of("E2EService"), strings(profile, STEREOTYPES + "[icon[starts-with(@content, '89 50 4e 47 ')]]/@name"));
		assertEquals(List.of("E_E2ENamed_Class", "E_E2ENamed_Component"), strings(profile, "//packagedElement[@xmi:type='uml:Extension'][contains(@name, 'Named')]/@name"));

		// Each non-package element, nested artifacts included, becomes its kind and name; for
		// example uml:Class named Message gives 'Class Message'. Sorting removes any dependence on
		// document order.
		assertEquals(List.of("Artifact logger.jar", "Class Message", "Component Logger", "Enumeration LogLevel", "PrimitiveType Date", "Signal Tick"),
				strings(base, "sort(//(packagedElement|nestedArtifact)[@xmi:type != 'uml:Package'] ! (substring-after(@xmi:type, ':') || ' ' || @name))"));
		// The stereotype application is a top-level element in any namespace; its port value and
		// library reference are joined, giving '9090 e2e_bridge_profile__logger_jar'.
		assertEquals(List.of("9090 e2e_bridge_profile__logger_jar"), strings(base, "/xmi:XMI/*:E2EService ! (@port || ' ' || library/@xmi:idref)"));
		// Joins the value attribute of every child of the level property, in document order.
		assertEquals(List.of("0 1 INFO"), strings(base, "//ownedAttribute[@name='level'] ! string-join(*/@value, ' ')"));
		assertEquals(List.of("E2E Bridge Profile.xml#_E2E_Bridge_Profile"), strings(base, "//profileApplication/appliedProfile/@href"));
		assertReferencesResolve(dest, "E2E Bridge Profile.xml", "E2E Bridge Base.xml");

		// json-doc takes a URI, so the path is converted. The query still needs a context node, so
		// it runs against the profile without reading it.
		String json = "json-doc('" + new File(dest, "Bridge Base.json").toURI() + "')";
		// ?literals?1 takes only the first literal of each enumeration, which is why DEBUG is
		// listed and INFO is not.
		assertEquals(List.of("DEBUG", "Date", "LogLevel", "Logger", "Message", "Tick", "logger.jar"),
				strings(profile, "sort(" + json + "?packages?* ! (?components?*?name, ?components?*?artifacts?*?name, ?signals?*?name, ?primitiveTypes?*?name, ?classes?*?name, ?enumerations?*?name, ?enumerations?*?literals?1))"));
		assertEquals(List.of("text String 1", "created Date 1", "level LogLevel 0..1", "pattern String in", "result String return"),
				strings(profile, json + "?packages?*?classes?* ! (?properties?* ! (?name || ' ' || ?type || ' ' || ?multiplicity), ?operations?*?parameters?* ! (?name || ' ' || ?type || ' ' || ?direction))"));
		// Narrows stereotypes.json to the E2EService entry. string() turns an absent defaultValue
		// into an empty string, which leaves the trailing space in 'protocol Protocol 1 '.
		json = "json-doc('" + new File(dest, "stereotypes.json").toURI() + "')?*[?name = 'E2EService']";
		assertEquals(List.of("Component", "E2ENamed", "false", "port Integer 1 8080", "protocol Protocol 1 ", "library Artifact 0..* "),
				strings(profile, json + " ! (?metaClasses?*, ?parents?*, string(?isAbstract), ?properties?* ! string-join((?name, ?type, ?multiplicity, string(?defaultValue)), ' '))"));
	}

	@Test
	void magicDrawRunWithZip(@TempDir File dest) throws Exception {
		E2EBridgeModelGenerator.main(new String[]{"-extender", "MD-18.0", "-zip", "-dest", dest.getPath()});
		for (String name : List.of("E2E Bridge Profile.xml", "E2E Bridge Base.xml")) {
			try (ZipFile zip = new ZipFile(new File(dest, name + ".zip"))) {
				// Each archive must hold exactly one entry, named after the plain XML file.
				assertEquals(List.of(name), zip.stream().map(entry -> entry.getName()).toList());
			}
			assertEquals(List.of("18.0"), strings(new File(dest, name + ".zip"), "//xmi:exporterVersion"));
		}
		File base = new File(dest, "E2E Bridge Base.xml.zip");
		assertEquals(List.of("E2E Bridge Profile.xml.zip#_E2E_Bridge_Profile"), strings(base, "//appliedProfile/@href"));
		// No href may still point at the unzipped profile name.
		assertEquals(List.of(), strings(base, "//@href[starts-with(., 'E2E Bridge Profile.xml#')]"));
		assertEquals(List.of("hideMetatype", "Connection"), strings(base, "//packagedElement[@name='E2E Customizations']/packagedElement[@name='E2EService']/*/@name"));
		// Finds the customization whose base_Class is the E2EService class in the customization
		// package and checks that it targets the E2EService stereotype inside the zipped profile.
		assertEquals(List.of("E2E Bridge Profile.xml.zip#_E2EService"), strings(base, "/xmi:XMI/*:Customization[@base_Class = //packagedElement[@name='E2EService']/@xmi:id]/customizationTarget/@href"));
		assertEquals(List.of("E2E Bridge Profile.xml.zip#_E2EService_port", "E2E Bridge Profile.xml.zip#_E2EService_protocol"),
				strings(base, "/xmi:XMI/*:propertyGroup[@base_Class = //nestedClassifier[@name='Connection']/@xmi:id]/properties/@href"));
		assertReferencesResolve(dest, "E2E Bridge Profile.xml.zip", "E2E Bridge Base.xml.zip");
	}

	/**
	 * For each file, every id reference must match an xmi:id in that same file. Every href must
	 * name one of the given files and an xmi:id inside it, except hrefs into the standard UML and
	 * PrimitiveTypes XMI. Assertion messages give the reference and the file it came from.
	 */
	static void assertReferencesResolve(File dir, String... names) throws Exception {
		for (String name : names) {
			File file = new File(dir, name);
			Set<String> ids = new HashSet<>(strings(file, "//@xmi:id"));
			// memberEnd holds a space-separated list, so it is split into single ids before
			// matching.
			for (String ref : strings(file, "(//@xmi:idref, //@*[starts-with(local-name(), 'base_')], //@association, //@memberEnd ! tokenize(.), //ownedEnd/@type) ! string()")) {
				assertTrue(ids.contains(ref), ref + " in " + name);
			}
			for (String href : strings(file, "//@href")) {
				// Text before '#' is the target file name, and text after it is the id looked up
				// in that file.
				String target = href.substring(0, href.indexOf('#'));
				if (target.matches("http://www\\.omg\\.org/spec/UML/20131001/(UML|PrimitiveTypes)\\.xmi")) continue;
				assertTrue(List.of(names).contains(target), href + " in " + name);
				assertTrue(strings(new File(dir, target), "//@xmi:id").contains(href.substring(href.indexOf('#') + 1)), href + " in " + name);
			}
		}
	}
}
