/*
 * Tests the encryption process taken from ContextoSpring. Each test builds a small jar in a fresh
 * temporary folder, runs procesar on it with a key, and then opens the result. The result is
 * looked up as "encripted_" plus the save file's name, in the same folder. The helpers leer and
 * propiedades read one entry of the result as raw text or as Properties.
 */
package com.is21.encriptar.logica;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.junit.Assert.fail;

import com.is21.util.cifrar.ConstantesCifrado;
import com.is21.util.cifrar.Encriptador;
import com.is21.util.spring.ContextoSpring;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;
import java.util.zip.ZipEntry;
import java.util.zip.ZipFile;
import java.util.zip.ZipOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

/**
 *Pruebas del proceso de encriptado, con la logica tomada de contexto.xml
 */
public class EncriptarLogicaTest {

	/**
	 * The rule gives each test its own folder and deletes it afterwards, so the fixed names
	 * mapas.jar and salida.jar never clash between tests.
	 */
	@Rule
	public TemporaryFolder carpeta = new TemporaryFolder();

	/** jar con conexion.properties (usuario pero no password, y una propiedad en claro), otro archivo y un subdirectorio sin su entrada */
	private File crearJar() throws IOException {
		File jar = carpeta.newFile("mapas.jar");
		ZipOutputStream out = new ZipOutputStream(new FileOutputStream(jar));
		out.putNextEntry(new ZipEntry("conexion.properties"));
		out.write("usuario=admin\nservidor=localhost\n".getBytes());
		out.putNextEntry(new ZipEntry("otro.txt"));
		out.write("sin cambios".getBytes());
		out.putNextEntry(new ZipEntry("META-INF/MANIFEST.MF"));
		out.write("Manifest-Version: 1.0\n".getBytes());
		// Closing writes the zip's central directory; without it ZipFile could not open the jar.
		out.close();
		return jar;
	}

	private String leer(ZipFile zip, String nombre) throws IOException {
		InputStream in = zip.getInputStream(zip.getEntry(nombre));
		// ISO-8859-1 maps each byte to one char, so the text equals the ASCII content written by
		// crearJar.
		String texto = new String(in.readAllBytes(), "ISO-8859-1");
		in.close();
		return texto;
	}

	private Properties propiedades(ZipFile zip, String nombre) throws IOException {
		Properties prop = new Properties();
		InputStream in = zip.getInputStream(zip.getEntry(nombre));
		prop.load(in);
		in.close();
		return prop;
	}

	@Test
	public void encriptaLasPropiedadesListadasDelJar() throws Exception {
		File guardar = new File(carpeta.getRoot(), "salida.jar");
		// The argument order is save file, source jar, then key.
		new ContextoSpring().getLogica().procesar(guardar, crearJar(), "llave1234");

		ZipFile zip = new ZipFile(new File(carpeta.getRoot(), "encripted_salida.jar"));
		// The key is expected in plain text in the key file inside the output jar.
		String llave = propiedades(zip, ConstantesCifrado.DEFECTO_ARCHIVO_LLAVE).getProperty(ConstantesCifrado.PROPIEDAD_DEFECTO_LLAVE);
		assertEquals("llave1234", llave);
		Properties conexion = propiedades(zip, "conexion.properties");
		// A listed property loses its plain name and reappears under its name plus
		// PROPIEDAD_APLICAR, encrypted with the key bytes.
		assertNull(conexion.getProperty("usuario"));
		assertEquals("admin", Encriptador.desEncriptar(conexion.getProperty("usuario" + ConstantesCifrado.PROPIEDAD_APLICAR),
				llave.getBytes(), ConstantesCifrado.ALGORITMO));
		// password is absent from the input, so neither its plain nor its encrypted form may be
		// added.
		assertNull(conexion.getProperty("password"));
		assertNull(conexion.getProperty("password" + ConstantesCifrado.PROPIEDAD_APLICAR));
		// servidor is not listed, so it stays readable as is.
		assertEquals("localhost", conexion.getProperty("servidor"));
		assertEquals(ConstantesCifrado.DEFECTO_ARCHIVO_LLAVE, conexion.getProperty(ConstantesCifrado.PROPIEDAD_DEFECTO_ARCHIVO));
		// Entries other than the properties are copied byte for byte, including one whose folder
		// has no entry of its own.
		assertEquals("sin cambios", leer(zip, "otro.txt"));
		assertEquals("Manifest-Version: 1.0\n", leer(zip, "META-INF/MANIFEST.MF"));
		zip.close();
	}

	@Test
	public void guardarSobreElMismoJarNoLoVacia() throws Exception {
		File jar = crearJar();
		long largo = jar.length();
		// Source and save file are the same jar; the test checks that the source keeps its length
		// and the result still goes to encripted_mapas.jar.
		new ContextoSpring().getLogica().procesar(jar, jar, "llave1234");
		assertEquals(largo, jar.length());
		ZipFile zip = new ZipFile(new File(carpeta.getRoot(), "encripted_mapas.jar"));
		assertNull(propiedades(zip, "conexion.properties").getProperty("usuario"));
		zip.close();
	}

	@Test
	public void llaveCortaTerminaEnError() throws Exception {
		try {
			new ContextoSpring().getLogica().procesar(new File(carpeta.getRoot(), "salida.jar"), crearJar(), "abcd");
			// fail throws AssertionError, which is not a RuntimeException, so it escapes the catch
			// and the test fails.
			fail("una llave de menos de 8 caracteres no sirve para DES");
		} catch (RuntimeException e) {
			// Passing the message as the assertion text shows the actual wording when the prefix
			// does not match.
			assertTrue(e.getMessage(), e.getMessage().startsWith(" Ocurrió un error al encriptar el texto. "));
		}
	}
}
