/*
 * Drives Help > About in the started program through the helper. Each test starts with no saved
 * card, opens About from the menu and waits for the new dialog. The license test then opens
 * License from About and closes it again. The frame and About are kept in fields so that
 * closeWindows disposes them even when an assertion fails.
 */
package gui;

import static gui.GuiHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.awt.Point;
import java.awt.Rectangle;
import java.util.Collections;

import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.Test;

import util.Constants;

/** Help > About and its License dialog. */
class AboutTest {
	private JFrame frame;
	private About about;

	@AfterEach
	void closeWindows() {
		close(about);
		close(frame);
	}

	private static Point centre(Rectangle r) {
		return new Point((int) r.getCenterX(), (int) r.getCenterY());
	}

	@Test
	void aboutShowsNameAndVersionOverTheMainWindow() {
		frame = startEmpty();

		click(menuItem(frame, "About QRGen..."));
		// The empty list lets any showing About dialog count, so this relies on earlier About
		// dialogs having been disposed by closeWindows.
		about = waitFor(About.class, Collections.<About> emptyList());

		// The second label of the dialog holds the name and version, joined by a comma and a
		// space.
		assertEquals(Constants.APP_NAME + ", " + Constants.VERSION,
				all(about.getContentPane(), JLabel.class).get(1).getText());
		Point expected = centre(frame.getBounds()), actual = centre(about.getBounds());
		// A tolerance of 1 pixel allows for the rounding of centres. For example, a width of 621
		// gives a centre of 310.5, which is cut to 310.
		assertEquals(expected.x, actual.x, 1);
		assertEquals(expected.y, actual.y, 1);
	}

	@Test
	void licenseShowsTheGplOverAboutAndCloses() {
		frame = startEmpty();
		click(menuItem(frame, "About QRGen..."));
		about = waitFor(About.class, Collections.<About> emptyList());

		click(button(about.getContentPane(), "License"));
		License license = waitFor(License.class, Collections.<License> emptyList());

		String text = all(license.getContentPane(), JTextArea.class).get(0).getText();
		assertTrue(text.trim().startsWith("GNU GENERAL PUBLIC LICENSE\n                       Version 3"));
		// Checks only that License covers the centre of About, which is looser than the exact
		// centring checked for About itself.
		assertTrue(license.getBounds().contains(centre(about.getBounds())));
		// clickAndWait runs the click on the event thread and waits, so dispose has finished
		// before the next assertion.
		clickAndWait(button(license.getContentPane(), "Close"));
		assertFalse(license.isDisplayable());
	}
}
