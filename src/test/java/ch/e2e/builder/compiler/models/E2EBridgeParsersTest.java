package ch.e2e.builder.compiler.models;

import static ch.e2e.builder.Xml.strings;
import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.ArrayList;
import java.util.List;
import java.util.function.Predicate;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

/**
 * The parsers and the generator write into src/main/resources, and EBMHelper reads its model once a JVM: each runs in a
 * child JVM whose working folder is a copy of what it reads, with that copy's model first on the class path, and checks
 * there what it wrote through EBMHelper.
 */
class E2EBridgeParsersTest {
	static final String MODELS = "src/main/resources/ch/e2e/builder/compiler/models";
	static final String EDIT = "templates/MD 18.0/E2E Bridge Base edit.xml";
	static final String SERVICE = MODELS + "/profile/E2E Bridge Profile/E2EService.stereotype.xml";

	/**
	 * Entry point of the child JVM; args[0] selects the check, and any uncaught failure makes the
	 * exit code non-zero for runChild.
	 */
	public static void main(String[] args) throws Exception {
		EBMStereotype service;
		if (args[0].equals("generator")) {
			Path named = Path.of(MODELS, "profile/E2E Bridge Profile/E2ENamed.stereotype.xml");
			E2EBridgeModelGenerator.main(new String[]{"-dest", "out"});
			// The abstract flag is removed between two runs in one JVM; the second run must still
			// reflect the edit.
			Files.writeString(named, Files.readString(named).replace("<isAbstract>true</isAbstract>", ""));
			E2EBridgeModelGenerator.main(new String[]{"-dest", "out"});
			assertEquals(List.of(), strings(new File("out/E2E Bridge Profile.xml"), "//*[@isAbstract = 'true']/@name"));
		} else if (args[0].equals("broken")) {
			// The truncated stereotype file must make model loading fail with
			// IllegalStateException.
			assertThrows(IllegalStateException.class, () -> EBMHelper.getElement("Message"));
		} else if (args[0].equals("base")) {
			E2EBridgeBaseParser.main(new String[0]);
			EBMClass alarm = EBMHelper.getElement("_18_0_alarm", EBMClass.class);
			assertEquals("Data::Base Types::Alarm", alarm.getQualifiedName());
			assertEquals("LogLevel", alarm.getProperties().get(0).getTypeName());
			// Message's text property was retyped to Date in baseParserBringsAnEditBack, hence two
			// Dates.
			assertEquals(List.of("Date", "Date", "LogLevel"), EBMHelper.getElement("Message", EBMClass.class).getProperties().stream()
					.map(EBMTypedElement::getTypeName).collect(Collectors.toList()));
			service = EBMHelper.getStereotype("E2EService");
			assertEquals("9090", EBMHelper.getStereotypePropertyFirst(EBMHelper.getElement("Logger"), service, "port"));
			assertEquals(List.of(EBMHelper.getElement("logger_jar")), EBMHelper.getStereotypeProperty(EBMHelper.getElement("Logger"), service, "library"));
		} else {
			// Any argument other than generator, broken or base runs the customization parser.
			E2EBridgeCustomizationParser.main(new String[0]);
			service = EBMHelper.getStereotype("E2EService");
			EBMCustomization customization = service.getCustomization();
			assertEquals("hideMetatype", customization.getProperties().get(0).getName());
			List<EBMAppliedStereotype> applied = customization.findClass("Connection").getAppliedStereotypes();
			// port and protocol, the first two properties of E2EService.
			assertEquals(service.getProperties().subList(0, 2), applied.get(0).getProperty("properties"));
			assertEquals("ebm:E2EService.library", applied.get(1).getPropertyFirst("property"));
		}
	}

	@Test
	void baseParserBringsAnEditBack() throws Exception {
		Path edit = dir.resolve(EDIT);
		String added = "<packagedElement xmi:type=\"uml:Class\" xmi:id=\"_18_0_alarm\" name=\"Alarm\">"
				+ "<ownedAttribute xmi:type=\"uml:Property\" xmi:id=\"_18_0_alarm_level\" name=\"level\" type=\"e2e_bridge_profile__LogLevel\"/>"
				+ "</packagedElement><packagedElement name=\"Date\"";
		// Alarm is inserted before Date; replaceFirst retypes only the first text property from an
		// href to an idref pointing at Date.
		Files.writeString(edit, Files.readString(edit).replace("<packagedElement name=\"Date\"", added)
				.replaceFirst("(name=\"text\"[^>]*>\\s*<type )href=\"[^\"]*\"", "$1xmi:idref=\"e2e_bridge_profile__Date\""));
		runChild("base");
		assertTrue(Files.exists(dir.resolve(MODELS + "/base/Base Types/Alarm.class.xml")));
	}

	@Test
	void customizationParserWritesTheCustomizationBack() throws Exception {
		Path service = dir.resolve(SERVICE);
		// (?s) lets . span lines; the greedy match removes everything from the first opening tag
		// to the last closing one.
		Files.writeString(service, Files.readString(service).replaceAll("(?s)\\s*<ebm:customization>.*</ebm:customization>", ""));
		Path edit = dir.resolve(EDIT);
		Files.writeString(edit, Files.readString(edit).replace("</xmi:XMI>", "<DSL_Customization:metaProperty"
				+ " xmlns:DSL_Customization=\"http://www.magicdraw.com/schemas/DSL_Customization.xmi\" xmi:id=\"_18_0_meta\""
				+ " base_Class=\"_E2EService_Customization_Class_Connection\"><property href=\"E2E Bridge Profile.xml.zip#_E2EService_library\"/>"
				+ "</DSL_Customization:metaProperty></xmi:XMI>"));
		runChild("customization");
		// The parser rebuilt the customization from the edited template and refers to protocol by
		// its ebm: id.
		assertTrue(Files.readString(service).contains("<properties href=\"ebm:E2EService.protocol\"/>"));
	}

	@Test
	void generatorRunsAgainOnAnEditedModel() throws Exception {
		runChild("generator");
	}

	@Test
	void helperReportsAModelThatCannotBeRead() throws Exception {
		Files.writeString(dir.resolve(SERVICE), "<ebm:stereotype");
		runChild("broken");
	}

	@TempDir
	Path dir;

	@BeforeEach
	void copyWhatTheParsersRead() throws Exception {
		E2EBridgeModelGenerator.main(new String[]{"-dest", dir.resolve("out").toString()});
		// Relative paths resolve against the build's working folder; a single file such as
		// models-final.xml is copied to the same relative path.
		for (String path : List.of("templates", MODELS, "src/main/xslt", "target/classes/ch/e2e/builder/compiler/models/models-final.xml")) {
			copy(Path.of(path), dir.resolve(path), file -> true);
		}
		// Only class files go to classes; resources reach the child through the copied
		// src/main/resources.
		copy(Path.of("target/classes"), dir.resolve("classes"), file -> file.toString().endsWith(".class"));
	}

	void runChild(String parser) throws Exception {
		// The copied resources come first so their model is found before any other on the class
		// path.
		List<String> classPath = new ArrayList<>(List.of(dir.resolve("src/main/resources").toString(), dir.resolve("classes").toString()));
		// Falls back to java.class.path when not run under Surefire.
		for (String entry : System.getProperty("surefire.test.class.path", System.getProperty("java.class.path")).split(File.pathSeparator)) {
			// The original target/classes is dropped so the child never sees the unedited model.
			if (!Path.of(entry).toAbsolutePath().equals(Path.of("target/classes").toAbsolutePath())) classPath.add(entry);
		}
		Process process = new ProcessBuilder(Path.of(System.getProperty("java.home"), "bin", "java").toString(),
				"-cp", String.join(File.pathSeparator, classPath), getClass().getName(), parser)
				.directory(dir.toFile()).redirectErrorStream(true).start();
		// Output is drained before waitFor so a full pipe cannot block the child; it becomes the
		// failure message.
		String output = new String(process.getInputStream().readAllBytes());
		assertEquals(0, process.waitFor(), output);
	}

	/**
	 * Files.copy throws if a target already exists, so each target must be fresh; parent folders
	 * are created as needed.
	 */
	static void copy(Path from, Path to, Predicate<Path> filter) throws Exception {
		try (Stream<Path> paths = Files.walk(from)) {
			for (Path path : (Iterable<Path>) paths::iterator) {
				Path target = to.resolve(from.relativize(path).toString());
				if (!Files.isDirectory(path) && filter.test(path)) {
					Files.createDirectories(target.getParent());
					Files.copy(path, target);
				}
			}
		}
	}
}
