/*
 * Builds a jar with one entry whose name climbs out of the target folder and one plain entry. It
 * checks that descomprimir writes only the plain one.
 */
package com.is21.encriptar.vista;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *Pruebas de ZipUtil
 */
public class ZipUtilTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void descomprimirIgnoraEntradasFueraDelDirectorio() throws Exception {
		File jar = carpeta.newFile("mapas.jar");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new ZipEntry("../fuera.txt"));
		out.write("fuera".getBytes());
		out.putNextEntry(new ZipEntry("dentro.txt"));
		out.write("dentro".getBytes());
		out.close();

		File destino = new File(carpeta.getRoot(), "destino");
		// The destination folder does not exist beforehand; the plain entry must still end up
		// inside it.
		ZipUtil.descomprimir(new File(carpeta.getRoot(), "copia.jar"), jar, destino.getPath());
		assertTrue(new File(destino, "dentro.txt").isFile());
		// Resolved from destino, "../fuera.txt" would land in the temporary folder's root, so this
		// is where it must be missing.
		assertFalse(new File(carpeta.getRoot(), "fuera.txt").exists());
	}
}
