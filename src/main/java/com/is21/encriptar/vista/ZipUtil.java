/*
 * Archive helpers for the encryption step. descomprimir copies the input archive to the output
 * path and extracts it into a folder, and zipDirectory packs that folder back into a new zip with
 * relative entry names. Both are static, keep no state and work on plain files.
 */
package com.is21.encriptar.vista;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.zip.ZipEntry;
import java.util.zip.ZipInputStream;
import java.util.zip.ZipOutputStream;

import org.apache.log4j.Logger;

/**
 * Utilidades para descomprimir un archivo zip en un directorio
 * y comprimir un directorio en un archivo zip.
 */
public class ZipUtil {
	private static Logger logger = Logger.getLogger(EncriptarSwing.class);

	/*
	 * Copia el archivo seleccionado en el archivo destino y lo descomprime
	 * en el directorio indicado; si son el mismo archivo no se copia,
	 * para no vaciarlo antes de leerlo
	 */
	public static void descomprimir(File saveFile, File selFile,String directorio) throws FileNotFoundException, IOException {
		InputStream in;
		// Comparing canonical files treats different spellings of one path, such as a path with ..
		// or through a link, as the same file. The copy itself goes one byte at a time with no
		// buffer.
		if(!saveFile.getCanonicalFile().equals(selFile.getCanonicalFile())){
			OutputStream out=new FileOutputStream(saveFile);
			in=new FileInputStream(selFile);
			int car=0;
			while ((car=in.read())!=-1) {
				out.write(car);
			}
			in.close();
			out.close();
		}
		in=new FileInputStream(saveFile);		
		ZipInputStream zis = new ZipInputStream(
				new BufferedInputStream(in));
		ZipEntry entry;
		int BUFFER = 2048;
		BufferedOutputStream dest = null;
		logger.debug(" ZIPUtil: saveFile  getParent: " + saveFile.getParent());
		new File(directorio).mkdirs();
		// The trailing separator keeps a sibling folder such as tmp_ab from passing the prefix
		// check meant for tmp_a.
		String raiz = new File(directorio).getCanonicalPath() + File.separator;
		while ((entry = zis.getNextEntry()) != null) {
			logger.debug(" ZIPUtil: Extracting: " + entry);
			int count;
			byte data[] = new byte[BUFFER];
			String archivo=directorio+File.separatorChar+entry.getName();
			logger.debug(" ZIPUtil: Creando: " + 	archivo);
			// se ignoran las entradas que salen del directorio destino
			if(!new File(archivo).getCanonicalPath().startsWith(raiz)){
				logger.error(" ZIPUtil: entrada fuera del directorio: " + entry.getName());
				continue;
			}
			if(entry.isDirectory()){
				new File(archivo).mkdirs();
				continue;
			}
			// Parent folders are created here because a file entry may come without, or before,
			// the entry for its folder.
			new File(archivo).getParentFile().mkdirs();
			FileOutputStream fos = new FileOutputStream(archivo);
			dest = new BufferedOutputStream(fos, BUFFER);
			// A read returns -1 at the end of the current entry, not at the end of the whole
			// archive.
			while ((count = zis.read(data, 0, BUFFER)) != -1) {
				dest.write(data, 0, count);
			}
			dest.flush();
			dest.close();
		}
		zis.close();
	}
	/*
	 * Comprime los archivos del directorio indicado (con sus subdirectorios)
	 * en el archivo zip
	 */
	public static void zipDirectory(String dir, String zipfile) throws IOException, IllegalArgumentException {
		File d = new File(dir);
		if (!d.isDirectory())
			throw new IllegalArgumentException(
					"Compress: not a directory:  " + dir);
		// The list grows while the loop runs: each subfolder appends its children as folder/child.
		// This makes the walk breadth first and keeps names relative, for example a and b, then
		// b/c.
		List entries = new ArrayList(Arrays.asList(d.list()));
		byte[] buffer = new byte[4096];
		int bytes_read;
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(zipfile));
		for (int i = 0; i < entries.size(); i++) {
			File f = new File(d, (String) entries.get(i));
			// Folders get no entry of their own, so an empty folder is left out of the zip.
			if (f.isDirectory()) {
				// los archivos del subdirectorio se agregan con su ruta relativa
				String[] hijos = f.list();
				for (int j = 0; j < hijos.length; j++)
					entries.add(entries.get(i) + "/" + hijos[j]);
				continue;
			}
			FileInputStream in = new FileInputStream(f);
			// Entry names use / as the separator on every platform, as the zip format expects.
			ZipEntry entry = new ZipEntry((String) entries.get(i));
			out.putNextEntry(entry);
			while ((bytes_read = in.read(buffer)) != -1) out.write(buffer, 0, bytes_read);
			in.close();
		}
		// Closing the stream writes the zip central directory; without this step the archive
		// cannot be read.
		out.close();
	}

}
