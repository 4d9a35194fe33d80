package ch.e2e.builder.compiler.models;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import javax.xml.bind.JAXBContext;
import javax.xml.bind.Unmarshaller;

import org.eclipse.persistence.jaxb.JAXBContextFactory;
import org.w3c.dom.Document;

/**
 * Static, lazily filled cache of the collected models, plus indexes built by afterUnmarshal
 * callbacks while they are read.
 */
public class EBMHelper {

    private static Document modelsDoc;
    private static EBMModels ebmModels;

    /**
     * Collected only once. A failure is wrapped in IllegalStateException and leaves modelsDoc
     * null, so the next call tries again.
     */
    private static Document getModelsDoc() {
        if (modelsDoc == null) {
            try {
                modelsDoc = E2EBridgeModelGenerator.collectModels();
            } catch (Exception e) {
                throw new IllegalStateException("The EBM models can't be collected", e);
            }
        }
        return modelsDoc;
    }


    /**
     * Unmarshalling fills the element and generalization indexes, which is why every lookup calls
     * this first. A failed read leaves ebmModels null and is retried on the next call.
     */
    public static EBMModels getModels() {
        if (ebmModels == null) {
            try {
                JAXBContext jaxbContext = JAXBContextFactory.createContext(new Class[]{EBMModels.class}, new HashMap<>());
                Unmarshaller jaxbUnmarshaller = jaxbContext.createUnmarshaller();
                ebmModels = (EBMModels) jaxbUnmarshaller.unmarshal(getModelsDoc(), EBMModels.class).getValue();
            } catch (Exception e) {
                throw new IllegalStateException("The EBM models can't be read", e);
            }
        }
        return ebmModels;
    }


    /**
     * Maps an EBM id without the "ebm:" prefix to its element. A later element with the same id
     * replaces the earlier one.
     */
    private static Map<String, EBMElement> elements = new HashMap<>();

    static void putElement(EBMElement ebmElement) {
        elements.put(ebmElement.getEbmId(), ebmElement);
    }

    /**
     * Keys work with or without the prefix: "ebm:X1" and "X1" give the same element. A null key
     * throws NullPointerException.
     */
    public static EBMElement getElement(String key) {
        getModels();
        if (key.startsWith("ebm:")) {
            key = key.substring("ebm:".length());
        }
        return elements.get(key);
    }

    /**
     * Returns null, not a ClassCastException, when the element exists but is not of the requested
     * type.
     */
    public static <T> T getElement(String key, Class<T> type) {
        getModels();
        if (key.startsWith("ebm:")) {
            key = key.substring("ebm:".length());
        }
        EBMElement element = elements.get(key);
        if (element != null && type.isAssignableFrom(element.getClass())) {
            return (T) element;
        }
        return null;
    }

    private static Map<String, EBMStereotype> stereotypes = new HashMap<>();

    static void putStereotype(EBMStereotype ebmStereotype) {
        elements.put(ebmStereotype.getName(), ebmStereotype);
    }


    /**
     * An element indexed under the key wins. The stereotypes map is consulted only if that element
     * is missing or is not a stereotype.
     */
    public static EBMStereotype getStereotype(String key) {
        getModels();
        EBMElement element = getElement(key);
        if (element instanceof EBMStereotype) {
            return (EBMStereotype) element;
        }
        return stereotypes.get(key);
    }

    public static List<EBMStereotype> getStereotypes(EBMElement ebmElement) {
        List<EBMStereotype> stereotypes = new ArrayList<>();
        for (EBMAppliedStereotype appliedStereotype : ebmElement.getAppliedStereotypes()) {
            EBMStereotype ebmStereotype = getStereotype(appliedStereotype.getStereotype());
            if (ebmStereotype != null)
                stereotypes.add(ebmStereotype);
        }
        return stereotypes;
    }

    /**
     * Compares by identity, which works because each stereotype is unmarshalled once and shared
     * through the index.
     */
    public static Boolean hasStereotype(EBMElement ebmElement, EBMStereotype stereotype) {
        for (EBMAppliedStereotype appliedStereotype : ebmElement.getAppliedStereotypes()) {
            EBMStereotype ebmStereotype = getStereotype(appliedStereotype.getStereotype());
            if (ebmStereotype == stereotype)
                return true;
        }
        return false;
    }

    /**
     * Reads only the first application of the given stereotype; null if it is not applied.
     */
    public static Object getStereotypePropertyFirst(EBMElement ebmElement, EBMStereotype ebmStereotype, String tag) {
        for (EBMAppliedStereotype appliedStereotype : ebmElement.getAppliedStereotypes()) {
            EBMStereotype stereotype = getStereotype(appliedStereotype.getStereotype());
            if (stereotype == ebmStereotype) {
                return appliedStereotype.getPropertyFirst(tag);
            }
        }
        return null;
    }

    /**
     * Returns null rather than an empty list when the stereotype is not applied.
     */
    public static List<Object> getStereotypeProperty(EBMElementInterface ebmElement, EBMStereotype ebmStereotype, String tag) {
        for (EBMAppliedStereotype appliedStereotype : ebmElement.getAppliedStereotypes()) {
            EBMStereotype stereotype = getStereotype(appliedStereotype.getStereotype());
            if (stereotype == ebmStereotype) {
                return appliedStereotype.getProperty(tag);
            }
        }
        return null;
    }

    /**
     * Walks generalizations depth-first, and each ancestor maps to its own properties. A
     * stereotype reached along two paths appears once, because map keys are unique.
     */
    public static Map<EBMStereotype, List<EBMProperty>> getPropertiesIncludingParents(EBMStereotype ebmStereotype) {
        Map<EBMStereotype, List<EBMProperty>> result = new HashMap<>();
        result.put(ebmStereotype, ebmStereotype.getProperties());

        for (EBMGeneralization generalization : ebmStereotype.getGeneralizations()) {
            String parentKey = generalization.getGeneralKey();
            if (parentKey != null) {
                EBMStereotype parent = EBMHelper.getStereotype(parentKey);
                if (parent != null) {
                    result.putAll(getPropertiesIncludingParents(parent));
                }
            }
        }
        return result;
    }



    /**
     * Reverse index from a general's href to the generalizations that point at it.
     */
    private static Map<String, List<EBMGeneralization>> generalizationsMap = new HashMap<>();
    static void addGeneralization(EBMGeneralization generalization) {
        String key = generalization.getGeneralKey();
        if (key != null) {
            List<EBMGeneralization> generalizationList = generalizationsMap.get(key);
            if (generalizationList == null) {
                generalizationList = new ArrayList<>();
                generalizationsMap.put(key, generalizationList);
            }
            generalizationList.add(generalization);
        }
    }
    /**
     * Hrefs are stored with the "ebm:" prefix, so it is added here. Returns a new empty list when
     * nothing refers to the element.
     */
    public static List<EBMGeneralization> getGeneralizationsOf(EBMElement ebmElement) {
        List<EBMGeneralization> list = generalizationsMap.get("ebm:" + ebmElement.getEbmId());
        if (list != null) {
            return list;
        }
        return new ArrayList<>();
    }

    public static EBMElement getGeneralizationGeneral(EBMGeneralization ebmGeneralization) {
        String key = ebmGeneralization.getGeneralKey();
        if (key != null) {
            return getElement(key);
        }
        return null;
    }

}
