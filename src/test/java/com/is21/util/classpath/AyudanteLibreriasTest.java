/*
 * Writes a jar holding one resource into a temporary folder. It checks that the test's own class
 * loader cannot see the resource, then calls addFile with the folder's path and checks that the
 * resource is now visible.
 */
package com.is21.util.classpath;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;

import java.io.File;
import java.io.FileOutputStream;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *Prueba de agregar un directorio de librerias al classpath
 */
public class AyudanteLibreriasTest {

	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	@Test
	public void agregaLosJarDelDirectorio() throws Exception {
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(carpeta.newFile("libreria.jar")));
		out.putNextEntry(new ZipEntry("ayudante/agregado.txt"));
		out.write("agregado".getBytes());
		out.close();

		// The same loader that loaded the test is queried before and after, so the test passes
		// only if addFile extends that loader.
		ClassLoader cargador = getClass().getClassLoader();
		assertNull(cargador.getResource("ayudante/agregado.txt"));
		// addFile gets the folder, not the jar, so the jar inside the directory must be picked up.
		AyudanteLibrerias.addFile(carpeta.getRoot().getPath());
		assertNotNull(cargador.getResource("ayudante/agregado.txt"));
	}
}
