package de.alnotec.android.audi_zentrum_trier.tracking;

import android.content.Context;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.util.UUID;

/**
 * Id of this installation: a random UUID stored once in the file "INSTALLATION" in the app's
 * files directory and read back from there on every later start.
 */
public class Installation {

	private static final String FILE_NAME = "INSTALLATION";
	private static String installationId;

	/**
	 * Synchronized, so two first calls cannot both create the file and return different UUIDs.
	 */
	public static synchronized String id(Context context) {
		if (installationId == null) {
			File file = new File(context.getFilesDir(), FILE_NAME);
			try {
				// Written only when absent, so the same id comes back on every later start.
				if (!file.exists()) {
					FileOutputStream out = new FileOutputStream(file);
					try {
						out.write(UUID.randomUUID().toString().getBytes("UTF-8"));
					} finally {
						out.close();
					}
				}
				BufferedReader reader = new BufferedReader(new InputStreamReader(new FileInputStream(file), "UTF-8"));
				try {
					// Reads only the first line; an empty file gives null, and the next call then
					// reads the file again.
					installationId = reader.readLine();
				} finally {
					reader.close();
				}
			} catch (IOException e) {
				// Wrapped so that callers need not handle a checked IOException.
				throw new RuntimeException(e);
			}
		}
		return installationId;
	}
}
