/*
 * Exercises the File menu against real files in the user home. Each test starts with no saved
 * card, fills fields through the helper, picks a menu item, answers the file chooser and reads the
 * message dialog that follows. Save and Open are checked by clearing the fields between them.
 * Export is checked by comparing the exact text written. The error paths choose either a file that
 * is not a card or a path inside a missing folder.
 */
package gui;

import static gui.GuiHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

/** File > Open, Save and Export of the visit card. */
class FileMenuTest {
	private JFrame frame;

	@BeforeEach
	void startWindow() {
		frame = startEmpty();
	}

	@AfterEach
	void closeWindow() {
		close(frame);
	}

	@Test
	void savedCardOpensBackIntoEveryField() {
		File card = new File(HOME_DIR, "card.vcard");
		// Deleting the file first means the later isFile check proves that this save wrote it.
		card.delete();
		set(frame, PERSONAL, "Title", "Ms");
		set(frame, PERSONAL, "Name", "Ann");
		set(frame, PERSONAL, "Email 2", "ann@example.org");
		set(frame, HOME, "Street", "Main St 1");
		set(frame, WORK, "Work fax", "555 999");

		click(menuItem(frame, "Save visit card (vcard)"));
		// The name is given without an extension, and the check below expects the program to add
		// .vcard.
		choose(new File(HOME_DIR, "card"));
		assertEquals("File saved sucessfully", answer());
		assertTrue(card.isFile());

		// Every field set above is cleared, so the values read after Open can only come from the
		// file.
		for (String label : new String[] { "Title", "Name", "Email 2" })
			set(frame, PERSONAL, label, "");
		set(frame, HOME, "Street", "");
		set(frame, WORK, "Work fax", "");
		click(menuItem(frame, "Open visit card (vcard)"));
		choose(card);

		assertEquals("Ms", get(frame, PERSONAL, "Title"));
		assertEquals("Ann", get(frame, PERSONAL, "Name"));
		assertEquals("ann@example.org", get(frame, PERSONAL, "Email 2"));
		assertEquals("Main St 1", get(frame, HOME, "Street"));
		assertEquals("555 999", get(frame, WORK, "Work fax"));
	}

	@Test
	void openingAFileThatIsNoCardShowsTheIoErrorAndKeepsTheFields() throws Exception {
		File bad = new File(HOME_DIR, "bad.vcard");
		Files.write(bad.toPath(), "not a card".getBytes("UTF-8"));
		set(frame, PERSONAL, "Name", "Ann");

		click(menuItem(frame, "Open visit card (vcard)"));
		choose(bad);

		// Only the prefix is fixed, because the rest of the message carries the exception text.
		assertTrue(answer().startsWith("Input/output error: "));
		// The failed open must leave the field as it was typed.
		assertEquals("Ann", get(frame, PERSONAL, "Name"));
	}

	@Test
	void savingIntoAMissingFolderShowsTheIoError() {
		click(menuItem(frame, "Save visit card (vcard)"));
		choose(new File(HOME_DIR, "no-such-folder/card"));

		assertTrue(answer().startsWith("Input/output error: "));
	}

	@Test
	void exportWritesTheVcardText() throws Exception {
		File vcf = new File(HOME_DIR, "card.vcf");
		set(frame, PERSONAL, "Name", "Ann");
		set(frame, PERSONAL, "Family name", "Smith");
		set(frame, PERSONAL, "Email 1", "a@example.org");
		set(frame, PERSONAL, "Email 3", "c@example.org");
		set(frame, HOME, "City", "Madrid");
		set(frame, WORK, "Company", "ACME");

		click(menuItem(frame, "Export visit card (vcf)"));
		choose(vcf);

		assertEquals("File saved sucessfully", answer());
		// Only the filled fields produce lines. Family name and name give N:Smith;Ann;;;, and the
		// city alone gives an ADR line with Madrid as the fourth of seven parts.
		assertEquals("BEGIN:VCARD\nN:Smith;Ann;;;\nEMAIL;INTERNET:a@example.org\n"
				+ "EMAIL;INTERNET:c@example.org\nADR;INTL;PARCEL;HOME:;;;Madrid;;;\n"
				+ "ORG:ACME\nEND:VCARD\n", new String(Files.readAllBytes(vcf.toPath()), "UTF-8"));
	}

	@Test
	void exportIntoAMissingFolderShowsTheIoError() {
		click(menuItem(frame, "Export visit card (vcf)"));
		choose(new File(HOME_DIR, "no-such-folder/card"));

		assertTrue(answer().startsWith("Input/output error: "));
	}
}
