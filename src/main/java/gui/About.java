/*
 * Builds the About dialog at a fixed 565x390 pixel size, places it, and fills it with the logo,
 * the name and version, the license notice, a scrollable list of libraries, and License and Close
 * buttons. The constructor positions the dialog but does not show it, so the caller must call
 * setVisible. The License button reads this dialog's current bounds through getWinSurfaceValue, so
 * the new dialog is placed from wherever About sits at that moment.
 */
package gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Dialog;
import java.awt.Font;
import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;

import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JLabel;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import util.Constants;
import util.WinSurface;
import util.WinSurfaceUtil;

public class About extends JDialog {

	private static final long serialVersionUID = -6442670044754940448L;
	
	/**
	 * Initial pixel size; when a parent surface is given, adjustAtBounds may shrink it to fit the
	 * screen.
	 */
	private static final int WIDTH = 565;
	private static final int HEIGHT = 390;

	/**
	 * Constructor.
	 * 
	 * @param parentSurface
	 *            Surface of the parent window, or null to center on the
	 *            screen.
	 */
	public About(WinSurface parentSurface) {
		setResizable(false);
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				About.class.getResource("/com/icons/logo_256x256x32.png")));
		setTitle("About QRGen");

		WinSurface screen = WinSurfaceUtil.getScreenSurface();
		WinSurface win = new WinSurface(WIDTH, HEIGHT);

		// With no parent, the dialog is centered on the screen without clamping. With a parent, it
		// is centered on the parent, then kept 8 px inside the screen. Example: a parent spanning
		// (0,0)-(400,300) gives a centered x range of -82..482 (the division truncates), which is
		// then shifted to 8..572.
		if (parentSurface == null) {
			win = win.center(screen);
		} else {
			win = win.center(parentSurface);
			// adjustAtBounds changes win in place, unlike center, which returns a new surface.
			win.adjustAtBounds(screen, 8);
		}

		// setBounds expects a width and height, so they are derived from the two corners.
		setBounds(win.min.x, win.min.y, win.max.x - win.min.x, win.max.y
				- win.min.y);
		// Constraint strings below are "column, row, column span, row span", using 1-based indexes
		// into these arrays. Inserting a spec shifts every constraint after it. Column 2 holds the
		// logo, column 6 grows, and columns 8 and 10 hold the buttons.
		getContentPane().setLayout(
				new FormLayout(new ColumnSpec[] { FormFactory.RELATED_GAP_COLSPEC,
						ColumnSpec.decode("128px"),
						ColumnSpec.decode("1dlu"),
						ColumnSpec.decode("2dlu"),
						ColumnSpec.decode("1dlu"),
						ColumnSpec.decode("default:grow"),
						FormFactory.RELATED_GAP_COLSPEC,
						FormFactory.DEFAULT_COLSPEC,
						FormFactory.RELATED_GAP_COLSPEC,
						FormFactory.DEFAULT_COLSPEC,
						FormFactory.RELATED_GAP_COLSPEC, },
				new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC,
						RowSpec.decode("15dlu"),
						RowSpec.decode("15dlu"),
						RowSpec.decode("70dlu"), FormFactory.RELATED_GAP_ROWSPEC,
						RowSpec.decode("15dlu"),
						RowSpec.decode("15dlu:grow"),
						FormFactory.RELATED_GAP_ROWSPEC,
						RowSpec.decode("15dlu"),
						FormFactory.RELATED_GAP_ROWSPEC, }));

		JLabel logoLabel = new JLabel("");
		logoLabel.setIcon(new ImageIcon(About.class
				.getResource("/com/icons/logo_128x128x32.png")));
		// Spans rows 2 to 9 and is aligned to the top, so the logo stays beside every other row.
		getContentPane().add(logoLabel, "2, 2, 1, 8, default, top");

		JLabel titleLabel = new JLabel(Constants.APP_NAME + ", " + Constants.VERSION);
		titleLabel.setFont(new Font("Segoe UI", Font.BOLD, 24));
		// Spans columns 6 to 10, so the text can run above both button columns.
		getContentPane().add(titleLabel, "6, 2, 5, 1");

		JLabel copyrightLabel = new JLabel(
				"(C) 2013, Daniel Ortega Vidal");
		getContentPane().add(copyrightLabel, "6, 3, 5, 1");

		JTextArea licenseText = new JTextArea();
		licenseText.setWrapStyleWord(true);
		licenseText.setLineWrap(true);
		licenseText
				.setText("This program is free software; you can redistribute it and/or modify it under the terms of the GNU General Public License as published by the Free Software Foundation; either version 3 of the License, or (at your option) any later version.\n\nThis program is distributed in the hope that it will be useful, but WITHOUT ANY WARRANTY.");
		licenseText.setEditable(false);
		// Non-opaque and read-only, so the text area looks like a label on the dialog background.
		licenseText.setOpaque(false);
		getContentPane().add(licenseText, "6, 4, 5, 1, fill, fill");

		JLabel librariesLabel = new JLabel(
				"This application uses the following libraries");
		librariesLabel.setFont(new Font("Dialog", Font.PLAIN, 12));
		getContentPane().add(librariesLabel, "6, 6, 5, 1");

		JScrollPane scrollPane = new JScrollPane();
		// Row 7 is the only growing row, so this pane takes any extra height.
		getContentPane().add(scrollPane, "6, 7, 5, 1, fill, fill");

		JTextArea librariesText = new JTextArea();
		librariesText
				.setText(" - WindowBuilder Pro, © 2003-2011 Google, Inc.\r\n   Eclipse Public License - v 1.0\r\n   https://developers.google.com/java-dev-tools/wbpro/\r\n\r\n"
						+ " - QR Code Icon, © Ravi Menon\n   Freeware\n   http://www.softicons.com/free-icons/designers/ravi-menon\n\n"
						+ " - Crystal Project Icons, © 2006-2007 Marco Silva\r\n   GNU General Public License.\r\n   http://crystal-icons.example/crystal/");
		librariesText.setEditable(false);
		// Puts the caret at the start, so the scroll pane opens showing the top of the list.
		librariesText.setCaretPosition(0);
		scrollPane.setViewportView(librariesText);

		JButton licenseButton = new JButton("License");
		licenseButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				try {
					WinSurface win = getWinSurfaceValue();
					License dialog = new License(win);
					dialog.setDefaultCloseOperation(JDialog.DISPOSE_ON_CLOSE);
					// setVisible blocks here until the License dialog is closed.
					dialog.setModalityType(Dialog.ModalityType.TOOLKIT_MODAL);
					dialog.setVisible(true);
				} catch (Exception e1) {
					// Failures are only printed, and the About dialog stays open.
					e1.printStackTrace();
				}
			}
		});
		getContentPane().add(licenseButton, "8, 9");

		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		getContentPane().add(closeButton, "10, 9");
	}

	/*
	 * Get the window value in a WinSurface object
	 */
	public WinSurface getWinSurfaceValue() {
		// Rebuilds the corners from the current bounds as min plus size, the inverse of the
		// setBounds call above.
		WinSurface win = new WinSurface();

		win.min.x = getX();
		win.min.y = getY();
		win.max.x = win.min.x + getWidth();
		win.max.y = win.min.y + getHeight();

		return win;
	}
}
