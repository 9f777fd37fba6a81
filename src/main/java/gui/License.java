package gui;

import com.jgoodies.forms.factories.FormFactory;
import com.jgoodies.forms.layout.ColumnSpec;
import com.jgoodies.forms.layout.FormLayout;
import com.jgoodies.forms.layout.RowSpec;

import java.awt.Toolkit;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.util.Scanner;

import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;

import util.WinSurface;
import util.WinSurfaceUtil;

/**
 * License dialog sized 620 by 480 pixels, showing the GNU General Public License version 3. The
 * constructor only builds and positions it, and the caller makes it visible.
 */
public class License extends JDialog {

	private static final long serialVersionUID = 2861309437722306315L;

	private static final int WIDTH = 620;
	private static final int HEIGHT = 480;

	/**
	 * Constructor.
	 * 
	 * @param parentSurface
	 *            Surface of the parent window.
	 */
	public License(WinSurface parentSurface) {
		setResizable(false);
		setIconImage(Toolkit.getDefaultToolkit().getImage(
				License.class.getResource("/com/icons/logo_256x256x32.png")));
		setTitle("License");

		// Centered over the parent and pulled back inside the screen with an 8-pixel margin.
		WinSurface screen = WinSurfaceUtil.getScreenSurface();
		WinSurface win = new WinSurface(WIDTH, HEIGHT);
		win = win.center(parentSurface);
		win.adjustAtBounds(screen, 8);

		setBounds(win.min.x, win.min.y, win.max.x - win.min.x, win.max.y
				- win.min.y);
		// Column 2 and row 2 take all the space for the text; the button sits bottom right.
		getContentPane().setLayout(
				new FormLayout(new ColumnSpec[] { FormFactory.RELATED_GAP_COLSPEC,
						ColumnSpec.decode("default:grow"),
						FormFactory.RELATED_GAP_COLSPEC,
						FormFactory.DEFAULT_COLSPEC,
						FormFactory.RELATED_GAP_COLSPEC, },
				new RowSpec[] { FormFactory.RELATED_GAP_ROWSPEC,
						RowSpec.decode("default:grow"),
						FormFactory.RELATED_GAP_ROWSPEC,
						RowSpec.decode("15dlu"),
						FormFactory.RELATED_GAP_ROWSPEC, }));

		JScrollPane scrollPane = new JScrollPane();
		getContentPane().add(scrollPane, "2, 2, 3, 1, fill, fill");

		// A missing resource makes the Scanner throw, and the caller prints the failure.
		Scanner scanner = new Scanner(
				License.class.getResourceAsStream("/com/license/GPL-3"), "UTF-8");
		JTextArea licenseText = new JTextArea();
		licenseText.setWrapStyleWord(true);
		licenseText.setLineWrap(true);
		licenseText.setText(scanner.useDelimiter("\\A").next());
		scanner.close();
		licenseText.setEditable(false);
		// Caret at 0 keeps the scroll pane at the top of the text.
		licenseText.setCaretPosition(0);
		scrollPane.setViewportView(licenseText);

		JButton closeButton = new JButton("Close");
		closeButton.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				dispose();
			}
		});
		getContentPane().add(closeButton, "4, 4");
	}
}
