package util;

import java.util.ArrayList;

import javax.swing.JMenu;
import javax.swing.JMenuItem;
import javax.swing.JSeparator;

public class Menu {
	/**
	 * Fills a menu with items.
	 * 
	 * @param menu
	 *            Reference to the menu object.
	 * @param menuItems
	 *            Item labels; "--" adds a separator.
	 * @return The created menu items.
	 */
	public static ArrayList<JMenuItem> create(JMenu menu, String[] menuItems) {
		ArrayList<JMenuItem> arrayMenuItems = new ArrayList<JMenuItem>();

		for (int idx = 0; idx < menuItems.length; idx++) {
			// Only an exact "--" makes a separator. Separators are not returned, so {"Open", "--",
			// "Exit"} gives two items while the menu holds three entries.
			if (menuItems[idx].compareTo("--") != 0) {
				JMenuItem item = new JMenuItem(menuItems[idx]);
				arrayMenuItems.add(item);
				menu.add(item);
			} else
				menu.add(new JSeparator());
		}

		return arrayMenuItems;
	}
}
