/*
 * Runs Generate QR code and the two save actions with the real encoder, and reads the PNG the
 * program writes as .vcard.png in the user home. Each test starts with no saved card and deletes
 * that PNG, so any PNG found afterwards comes from the test's own generation. The main test
 * decodes the image with ZXing and compares the text with what Vcard builds from the same four
 * fields.
 */
package gui;

import static gui.GuiHelper.*;
import static org.junit.jupiter.api.Assertions.*;

import java.io.File;
import java.nio.file.Files;
import java.util.Collections;

import javax.imageio.ImageIO;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JSlider;

import org.junit.jupiter.api.AfterEach;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.DecodeHintType;
import com.google.zxing.Result;
import com.google.zxing.ResultMetadataType;
import com.google.zxing.client.j2se.BufferedImageLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;

import util.Vcard;

/** Generate, show and save the QR code, with the real qrencode. */
class QRCodeTest {
	private final File png = new File(HOME_DIR, ".vcard.png");
	private JFrame frame;

	@BeforeEach
	void startWindow() {
		frame = startEmpty();
		png.delete();
	}

	@AfterEach
	void closeWindow() {
		close(frame);
	}

	private void fillCard() {
		set(frame, PERSONAL, "Name", "Ann");
		set(frame, PERSONAL, "Family name", "Smith");
		set(frame, PERSONAL, "Home phone", "555 123");
		set(frame, WORK, "Company", "ACME");
	}

	@Test
	void generateShowsTheCardAsAQrCode() throws Exception {
		fillCard();
		// The test expects slider position 2 to give error correction level Q, which is asserted
		// after decoding.
		final JSlider strength = all(panel(frame, RESULT), JSlider.class).get(0);
		onEdt(() -> strength.setValue(2));

		// clickAndWait lets generation finish on the event thread before the label and the file
		// are read.
		clickAndWait(button(frame, "Generate QR code"));

		JScrollPane pane = all(panel(frame, RESULT), JScrollPane.class).get(0);
		assertNotNull(((JLabel) pane.getViewport().getView()).getIcon());
		// The PURE_BARCODE hint makes the reader treat the image as a single upright code with
		// nothing around it.
		Result result = new QRCodeReader().decode(
				new BinaryBitmap(new HybridBinarizer(new BufferedImageLuminanceSource(ImageIO.read(png)))),
				Collections.singletonMap(DecodeHintType.PURE_BARCODE, Boolean.TRUE));
		// Building the expected text with Vcard ties the check to the card format instead of a
		// copied string.
		Vcard card = new Vcard();
		card.setName("Ann");
		card.setFamilyName("Smith");
		card.setHomePhone("555 123");
		card.setWork_company("ACME");
		assertEquals(card.toString(), result.getText());
		assertEquals("Q", result.getResultMetadata().get(ResultMetadataType.ERROR_CORRECTION_LEVEL));
	}

	@Test
	void generateWithoutFamilyNameWarns() {
		fillCard();
		set(frame, PERSONAL, "Family name", "");

		// A plain click is used because the warning is a modal dialog, and waiting on the event
		// thread would block until it is answered.
		click(button(frame, "Generate QR code"));

		assertTrue(answer().startsWith("The vCard is not filled"));
		// No PNG shows that the warning stopped generation before any image was written.
		assertFalse(png.exists());
	}

	@Test
	void saveCopiesTheGeneratedPng() throws Exception {
		File saved = new File(HOME_DIR, "qr.png");
		saved.delete();
		fillCard();
		clickAndWait(button(frame, "Generate QR code"));

		click(menuItem(frame, "Save QR code (PNG)"));
		choose(new File(HOME_DIR, "qr"));

		assertEquals("File saved sucessfully", answer());
		// The saved file must equal the generated PNG byte for byte, with .png added to the chosen
		// name.
		assertArrayEquals(Files.readAllBytes(png.toPath()), Files.readAllBytes(saved.toPath()));
	}

	@Test
	void saveBeforeGeneratingWarns() {
		// This uses the button on the frame, not the menu item with the longer text.
		click(button(frame, "Save QR code"));

		assertEquals("You must generate the QR code first.", answer());
	}
}
