package gui.util;

import java.awt.Component;
import java.net.URL;

import javax.swing.ImageIcon;
import javax.swing.JOptionPane;

/**
 * Static helpers for the application's modal messages. Each call blocks until the user dismisses
 * the dialog.
 */
public class StandardDialogs {
	/**
	 * Message - Empty vCard
	 * 
	 * @param component
	 * @param owner
	 *            Parent for the resources.
	 */
	public static void showEmptyvCard(Component component, Class owner) {
		// The leading slash resolves the icon from the classpath root.
		URL imgURL = owner.getResource(
				"/com/icons/status_unknown.png");
		ImageIcon icon = new ImageIcon(imgURL, "db_status");

		// A one-element options array replaces the standard buttons, so only one button shows and
		// the return value is ignored.
		JOptionPane.showOptionDialog(component, "The vCard is not filled, "
				+ "you must write something in the followings fields:\n"
				+ " - Name\n - Family name\n - Phone", "Warning QRGen",
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, icon,
				new Object[] { "   OK   " }, "OK");
	}

	/**
	 * Message - Empty button pressed
	 * 
	 * @param component
	 * @param owner
	 *            Parent for the resources.
	 */
	public static void showNoButtonPressed(Component component, Class owner) {
		URL imgURL = owner.getResource(
				"/com/icons/status_unknown.png");
		ImageIcon icon = new ImageIcon(imgURL, "db_status");

		JOptionPane.showOptionDialog(component,
				"You must generate the QR code first.", "Warning - QRGen",
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, icon,
				new Object[] { "   OK   " }, "OK");
	}

	/**
	 * Message - IOException
	 * 
	 * @param component
	 * @param owner
	 *            Parent for the resources.
	 * @param message
	 *            Text message exception.
	 */
	public static void showIOException(Component component, Class owner,
			String message) {
		URL imgURL = owner.getResource(
				"/com/icons/file_alert.png");
		ImageIcon icon = new ImageIcon(imgURL, "db_status");

		// The message is appended as given, and a null message shows as "null".
		JOptionPane.showOptionDialog(component, "Input/output error: "
				+ message, "IOException - QRGen",
				JOptionPane.YES_NO_CANCEL_OPTION, JOptionPane.QUESTION_MESSAGE, icon,
				new Object[] { "   OK   " }, "OK");
	}

	/**
	 * Message - Info
	 * 
	 * @param component
	 * @param owner
	 *            Parent for the resources.
	 * @param message
	 *            Text message.
	 */
	public static void showInfo(Component component, Class owner,
			String message) {
		// Uses the standard information icon and OK button. The owner parameter is not used here.
		JOptionPane.showMessageDialog(component, message,
				 "Info - QRGen", JOptionPane.INFORMATION_MESSAGE);
	}	
	/**
	 * Message - InterruptedException
	 * 
	 * @param component
	 * @param owner
	 *            Parent for the resources.
	 * @param message
	 *            Text message exception.
	 */
	public static void showInterruptedException(Component component,
			Class owner, String message) {
		URL imgURL = owner.getResource(
				"/com/icons/status_unknown.png");
		ImageIcon icon = new ImageIcon(imgURL, "db_status");

		JOptionPane.showOptionDialog(component,
				"Interrupted exception: " + message,
				"InterruptedException - QRGen", JOptionPane.YES_NO_CANCEL_OPTION,
				JOptionPane.QUESTION_MESSAGE, icon, new Object[] { "   OK   " },
				"OK");
	}
}
