/*
 * Checks the EBMHelper lookup API against the built-in model. It covers stereotype lookup by plain
 * and ebm-prefixed name, properties gathered through parent stereotypes, the applied stereotypes
 * and tag values of the Logger component, and the typing of class properties and operation
 * parameters. All access goes through static EBMHelper calls and the returned element objects.
 */
package ch.e2e.builder.compiler.models;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertSame;
import static org.junit.jupiter.api.Assertions.assertTrue;

import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import org.junit.jupiter.api.Test;

class EBMHelperTest {

    /**
     * Maps elements to their names in order, so results can be compared with literal name lists.
     */
    static List<String> names(List<? extends EBMElement> elements) {
        return elements.stream().map(EBMElement::getName).collect(Collectors.toList());
    }

    @Test
    void stereotypesByNameAndIdWithParentsProperties() {
        EBMStereotype service = EBMHelper.getStereotype("E2EService");
        EBMStereotype named = EBMHelper.getStereotype("ebm:E2ENamed");
        // assertSame requires both spellings to return the very same instance.
        assertSame(service, EBMHelper.getStereotype("ebm:E2EService"));
        assertTrue(named.isAbstract());
        // Meta class hrefs start with 'uml:UML.xmi#'; stripping that prefix leaves the meta class
        // name.
        assertEquals(List.of("Component"), service.getMetaClasses().stream().map(m -> m.getHref().substring("uml:UML.xmi#".length())).collect(Collectors.toList()));

        // The map is keyed by the stereotype that declares each property, so inherited properties
        // stay apart from the service's own.
        Map<EBMStereotype, List<EBMProperty>> properties = EBMHelper.getPropertiesIncludingParents(service);
        assertEquals(List.of("port", "protocol", "library"), names(properties.get(service)));
        assertEquals(List.of("description"), names(properties.get(named)));
        assertEquals(2, properties.size());

        // Asked on named, the lookup finds the one generalization whose parent is service and
        // whose general is named; service itself has none.
        List<EBMGeneralization> generalizations = EBMHelper.getGeneralizationsOf(named);
        assertEquals(1, generalizations.size());
        assertSame(service, generalizations.get(0).getParent());
        assertSame(named, EBMHelper.getGeneralizationGeneral(generalizations.get(0)));
        assertTrue(EBMHelper.getGeneralizationsOf(service).isEmpty());
    }

    @Test
    void appliedStereotypesAndTagValues() {
        EBMStereotype service = EBMHelper.getStereotype("E2EService");
        EBMComponent logger = EBMHelper.getElement("ebm:Logger", EBMComponent.class);
        assertEquals(List.of(service), logger.getAppliedStereotypesInstances());
        assertEquals(List.of(service), EBMHelper.getStereotypes(logger));
        assertTrue(EBMHelper.hasStereotype(logger, service));
        // Returns the first value of the port tag as text.
        assertEquals("9090", EBMHelper.getStereotypePropertyFirst(logger, service, "port"));
        EBMElement jar = EBMHelper.getElement("logger_jar");
        assertEquals("logger.jar", jar.getName());
        // The library tag yields the referenced model elements, not strings.
        assertEquals(List.of(jar), EBMHelper.getStereotypeProperty(logger, service, "library"));
        assertSame(logger, jar.getParent());
        // The qualified name joins the chain of owners with '::'.
        assertEquals("Data::Base Components::Logger::logger.jar", jar.getQualifiedName());
        assertEquals(EBMHelper.getElement("Message"), logger.getRealizations().get(0).getRealizingClassifier());
        assertEquals(EBMHelper.getElement("Message"), ((EBMArtifact) jar).getManifestations().get(0).getUtilizedElement());
    }

    @Test
    void typeNamesOfEbmAndUmlReferences() {
        EBMClass message = EBMHelper.getElement("Message", EBMClass.class);
        List<EBMProperty> properties = message.getProperties();
        // getTypeName gives a plain name for every property type, and for LogLevel getType also
        // resolves to the model element itself.
        assertEquals(List.of("String", "Date", "LogLevel"), properties.stream().map(EBMTypedElement::getTypeName).collect(Collectors.toList()));
        assertSame(EBMHelper.getElement("LogLevel"), properties.get(2).getType());
        // A single bound reads '1' and an optional one '0..1'.
        assertEquals("0..1", properties.get(2).getMultiplicityValue());
        assertEquals("1", properties.get(0).getMultiplicityValue());
        assertEquals("INFO", properties.get(2).getDefaultValue().getValue());
        // Index 2 is library, the third declared property of E2EService.
        EBMProperty library = EBMHelper.getStereotype("E2EService").getProperties().get(2);
        assertEquals("Artifact", library.getTypeName());
        // The first operation's second parameter is its return parameter.
        assertEquals("return", message.getOperations().get(0).getParameters().get(1).getDirection());
    }
}
