/*
 * Generates a base model and fakes an older export of it by renaming some ids. It then runs the id
 * copier with that old model and checks that the new base and an extra file get the old ids back.
 * The old model is given once as plain XML and once as a single-entry zip.
 */
package ch.e2e.builder.model;

import static org.junit.jupiter.api.Assertions.assertEquals;

import ch.e2e.builder.compiler.models.E2EBridgeModelGenerator;

import java.io.FileOutputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

class E2EBridgeBaseXmiIdCopierTest {

	@Test
	void oldIdsReplaceWholeNewOnesInEveryFileNamedFromXmlOrZip(@TempDir Path dir) throws Exception {
		E2EBridgeModelGenerator.main(new String[]{"-extender", "MD-18.0", "-dest", dir.toString()});
		Path newBase = dir.resolve("E2E Bridge Base.xml");
		Path more = dir.resolve("diagram.xml");
		String generated = Files.readString(newBase);
		// The negative lookahead renames only the whole Message id, not longer ids that begin with
		// it. The format operation id is renamed only where a closing quote ends it.
		String old = generated.replaceAll("e2e_bridge_profile__Message(?![\\w.-])", "_18.0_msg").replace("e2e_bridge_profile__Message_Operation_format\"", "_18.0_format\"")
				.replace("_E2EService_Customization", "_old_Customization");
		Path oldXml = dir.resolve("old.xml");
		Files.writeString(oldXml, old);
		Path oldZip = dir.resolve("old.zip");
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(oldZip.toFile()))) {
			zip.putNextEntry(new ZipEntry("E2E Bridge Base.xml"));
			zip.write(old.getBytes(StandardCharsets.UTF_8));
		}

		for (Path oldFile : List.of(oldXml, oldZip)) {
			// Both targets are rewritten before each pass because the copier changes them in
			// place.
			Files.writeString(newBase, generated);
			Files.writeString(more, "<diagram element=\"e2e_bridge_profile__Message_Operation_format\"/>");
			E2EBridgeBaseXmiIdCopier.main(new String[]{oldFile.toString(), newBase.toString(), more.toString()});
			assertEquals(old.replace("_old_Customization", "_E2EService_Customization"), Files.readString(newBase), oldFile.toString());
			// The extra file's reference to the format operation must also switch to its old id.
			assertEquals("<diagram element=\"_18.0_format\"/>", Files.readString(more));
		}
	}
}
