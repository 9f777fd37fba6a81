/*
 * Checks the card kept between runs in .vcard.dat in the user home. One test writes a serialized
 * Vcard there before starting and expects its fields in the form. The other types values, exits
 * through the menu, reads the file back and restarts to find the same values. Exit is also
 * expected to delete .vcard.png.
 */
package gui;

import static gui.GuiHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;

import javax.swing.JFrame;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import util.Vcard;

/** Start, and the card kept between runs. */
class QRGenTest {
	private final File saved = new File(HOME_DIR, ".vcard.dat");
	private JFrame frame;

	@AfterEach
	void closeWindow() {
		close(frame);
	}

	@Test
	void startShowsTheSavedCard() throws Exception {
		// The home folder must exist before the serialized card is written into it.
		HOME_DIR.mkdirs();
		Vcard card = new Vcard();
		card.setTitle("Dr");
		card.setName("Ann");
		card.setFamilyName("Smith");
		card.setWork_city("Lyon");
		try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(saved))) {
			out.writeObject(card);
		}

		frame = start();

		assertTrue(frame.isShowing());
		assertEquals("Dr", get(frame, PERSONAL, "Title"));
		assertEquals("Ann", get(frame, PERSONAL, "Name"));
		assertEquals("Smith", get(frame, PERSONAL, "Family name"));
		assertEquals("Lyon", get(frame, WORK, "City"));
		// The work city must not appear in the home city field.
		assertEquals("", get(frame, HOME, "City"));
	}

	@Test
	void exitKeepsTheCardAndDeletesThePng() throws Exception {
		File png = new File(HOME_DIR, ".vcard.png");
		frame = startEmpty();
		assertEquals("", get(frame, PERSONAL, "Name"));
		set(frame, PERSONAL, "Name", "Bob");
		set(frame, HOME, "Phone", "555 123");
		// An empty file is enough, since only its removal on exit is checked.
		new FileOutputStream(png).close();

		// clickAndWait makes sure the exit work has run on the event thread before the file
		// checks.
		clickAndWait(menuItem(frame, "Exit QRGen"));

		assertFalse(frame.isDisplayable());
		assertFalse(png.exists());
		try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(saved))) {
			Vcard card = (Vcard) in.readObject();
			assertEquals("Bob", card.getName());
			assertEquals("555 123", card.getHome_phone());
		}
		// This start keeps the file that the exit wrote, because start does not delete it, unlike
		// startEmpty.
		frame = start();
		assertEquals("Bob", get(frame, PERSONAL, "Name"));
		assertEquals("555 123", get(frame, HOME, "Phone"));
	}
}
