package util;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.nio.file.StandardCopyOption;

public class FileMng {
	/**
	 * Copies a file, replacing the target when it already exists.
	 * 
	 * @param source
	 *            Source file name.
	 * @param target
	 *            Target file name.
	 * @throws IOException
	 *             A missing source gives FileNotFoundException.
	 */
	public static void copy(String source, String target) throws IOException {
		try (InputStream in = new FileInputStream(source)) {
			Files.copy(in, Paths.get(target), StandardCopyOption.REPLACE_EXISTING);
		}
	}
}
