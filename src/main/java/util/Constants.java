/*
 * Application name and version strings shown in the About dialog.
 */
package util;

/**
 * Application global constants
 */
public class Constants {
	public static final String APP_NAME = "QRGen";
	public static final String VERSION = "v1.0";
}
