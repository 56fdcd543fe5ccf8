/*
 * Extracts a zip file into a folder, writing file entries and creating directory entries, and
 * skips any entry whose path would land outside that folder.
 */
package com.lorvevel.CrosswordLib;

import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;

public class ZipUtils {
	public static void unzip(String zipFile, String location) throws IOException {

		// mkdir creates only the last folder level, so the parent of location must already exist.
		File f = new File(location);
		if (!f.exists()) {
			f.mkdir();
		}

		ZipInputStream zipStream = new ZipInputStream(new FileInputStream(
				zipFile));

		try {

			ZipEntry entry = zipStream.getNextEntry();
			while (entry != null) {
				
				// For location /data/x, an entry named ../y.txt resolves to /data/y.txt, which
				// lacks the /data/x/ prefix, so it is skipped.
				String entryName = location+File.separator+entry.getName();
				// entries whose path leads outside the target folder are skipped
				if (new File(entryName).getCanonicalPath().startsWith(f.getCanonicalPath() + File.separator)) {
					// A file's parent folder is not created here, so it must already exist or come
					// from an earlier directory entry.
					if (!entry.isDirectory()) {
						ZipUtils.writeEntry(zipStream, entryName);
					} else {
						File directory = new File(entryName);
						directory.mkdir();
					}
				}

				zipStream.closeEntry();
				entry = zipStream.getNextEntry();
			} // while

		} catch (IOException e) {
			throw e;
		} finally {
			zipStream.close();
		}
	}

	/**
	 * Copies the current entry in 4096-byte chunks until read returns -1 at the entry's end, and
	 * closes only the output file.
	 */
	private static void writeEntry(ZipInputStream zip, String entryName)
			throws IOException {
		BufferedOutputStream bos = new BufferedOutputStream(
				new FileOutputStream(entryName));

		try {
			int len;
			byte buffer[] = new byte[4096];
			while ((len = zip.read(buffer)) != -1) {
				bos.write(buffer, 0, len);
			}
		} finally {
			bos.close();
		}
	}
}
