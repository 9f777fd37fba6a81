package gui;

import static org.junit.jupiter.api.Assertions.fail;

import java.awt.Component;
import java.awt.Container;
import java.awt.Frame;
import java.awt.GridBagLayout;
import java.awt.Window;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.Callable;
import java.util.concurrent.Executors;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;
import java.util.function.Supplier;

import javax.swing.AbstractButton;
import javax.swing.JComboBox;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JMenu;
import javax.swing.JOptionPane;
import javax.swing.JPanel;
import javax.swing.JTextField;
import javax.swing.SwingUtilities;

/**
 * Drives the started program from the test thread: every Swing call runs on the event thread, and
 * every wait for a window is bounded so a broken job fails instead of hanging.
 */
final class GuiHelper {
	static final int PERSONAL = 0, HOME = 1, WORK = 2, RESULT = 3;
	static final File HOME_DIR = new File(System.getProperty("user.home"));
	private static final long WAIT_MS = 15000;

	/** Runs QRGen.main and returns its new frame, set to DISPOSE_ON_CLOSE so closing never exits. */
	static JFrame start() {
		HOME_DIR.mkdirs();
		final List<Frame> before = Arrays.asList(Frame.getFrames());
		QRGen.main(new String[0]);
		JFrame frame = waitFor(JFrame.class, before);
		onEdt(() -> frame.setDefaultCloseOperation(JFrame.DISPOSE_ON_CLOSE));
		return frame;
	}

	/** Starts with no card saved at the last close. */
	static JFrame startEmpty() {
		new File(HOME_DIR, ".vcard.dat").delete();
		return start();
	}

	static <T> T onEdt(Callable<T> call) {
		FutureTask<T> task = new FutureTask<T>(call);
		SwingUtilities.invokeLater(task);
		try {
			return task.get(WAIT_MS, TimeUnit.MILLISECONDS);
		} catch (Exception e) {
			throw new AssertionError("event thread: " + e, e);
		}
	}

	static void onEdt(Runnable run) {
		onEdt(Executors.callable(run));
	}

	/** Polls until the search finds something, or fails after the bounded wait. */
	static <T> T waitUntil(Supplier<T> search, String what) {
		long end = System.currentTimeMillis() + WAIT_MS;
		while (System.currentTimeMillis() < end) {
			T found = search.get();
			if (found != null)
				return found;
			sleep(50);
		}
		return fail("no " + what + " showed");
	}

	/** Waits for a showing window of the given type that was not in the list. */
	static <T extends Window> T waitFor(Class<T> type, List<? extends Window> before) {
		return waitUntil(() -> {
			for (Window w : Window.getWindows())
				if (type.isInstance(w) && w.isShowing() && !before.contains(w))
					return type.cast(w);
			return null;
		}, type.getSimpleName());
	}

	/** Waits for a showing modal dialog that holds a component of the given type. */
	static <T extends Component> T waitForDialogWith(Class<T> type) {
		return waitUntil(() -> {
			for (Window w : Window.getWindows())
				if (w instanceof JDialog && w.isShowing()) {
					List<T> found = all(((JDialog) w).getContentPane(), type);
					if (!found.isEmpty())
						return found.get(0);
				}
			return null;
		}, "dialog with a " + type.getSimpleName());
	}

	static void sleep(long ms) {
		try {
			Thread.sleep(ms);
		} catch (InterruptedException e) {
			throw new AssertionError(e);
		}
	}

	static <T extends Component> List<T> all(Container root, Class<T> type) {
		List<T> found = new ArrayList<T>();
		for (Component c : root.getComponents()) {
			if (type.isInstance(c))
				found.add(type.cast(c));
			if (c instanceof Container)
				found.addAll(all((Container) c, type));
		}
		return found;
	}

	/** Clicks a button or menu item later on the event thread, so a modal dialog may open. */
	static void click(final AbstractButton button) {
		SwingUtilities.invokeLater(() -> button.doClick(0));
	}

	/** Clicks and waits until the click's own work on the event thread is done. */
	static void clickAndWait(AbstractButton button) {
		onEdt(() -> button.doClick(0));
	}

	static AbstractButton button(Container root, String text) {
		for (AbstractButton b : all(root, AbstractButton.class))
			if (text.equals(b.getText()))
				return b;
		return fail("no button " + text);
	}

	static AbstractButton menuItem(JFrame frame, String text) {
		for (int i = 0; i < frame.getJMenuBar().getMenuCount(); i++) {
			JMenu menu = frame.getJMenuBar().getMenu(i);
			for (int j = 0; j < menu.getItemCount(); j++)
				if (menu.getItem(j) != null && text.equals(menu.getItem(j).getText()))
					return menu.getItem(j);
		}
		return fail("no menu item " + text);
	}

	/** In the open file chooser, selects the file and approves it. */
	static void choose(final File file) {
		final JFileChooser chooser = waitForDialogWith(JFileChooser.class);
		onEdt(() -> {
			chooser.setSelectedFile(file);
			chooser.approveSelection();
		});
	}

	/** Reads the text of the open message dialog and closes it. */
	static String answer() {
		final JOptionPane pane = waitForDialogWith(JOptionPane.class);
		return onEdt(() -> {
			SwingUtilities.getWindowAncestor(pane).dispose();
			return String.valueOf(pane.getMessage());
		});
	}

	static JPanel panel(JFrame frame, int index) {
		return (JPanel) frame.getContentPane().getComponent(index);
	}

	/** The field that stands below the label in one of the four panels. */
	static Component field(JFrame frame, int panel, String label) {
		JPanel p = panel(frame, panel);
		GridBagLayout layout = (GridBagLayout) p.getLayout();
		for (JLabel l : all(p, JLabel.class))
			if (label.equals(l.getText()))
				for (Component c : p.getComponents())
					if (layout.getConstraints(c).gridy == layout.getConstraints(l).gridy + 1
							&& layout.getConstraints(c).gridx == layout.getConstraints(l).gridx)
						return c;
		return fail("no field " + label);
	}

	static void set(JFrame frame, int panel, String label, final String text) {
		final Component c = field(frame, panel, label);
		onEdt(() -> {
			if (c instanceof JComboBox)
				((JComboBox<?>) c).setSelectedItem(text);
			else
				((JTextField) c).setText(text);
		});
	}

	static String get(JFrame frame, int panel, String label) {
		final Component c = field(frame, panel, label);
		return onEdt(() -> c instanceof JComboBox ? String.valueOf(((JComboBox<?>) c)
				.getSelectedItem()) : ((JTextField) c).getText());
	}

	static void close(final Window window) {
		if (window != null)
			onEdt(() -> window.dispose());
	}
}
