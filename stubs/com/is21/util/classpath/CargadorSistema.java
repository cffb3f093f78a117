/*
 * Stand-in (stubs/): hace las veces del cargador de clases del sistema de Java 8,
 * que era un URLClassLoader. En el JDK 17 no lo es, y AyudanteLibrerias lo necesita.
 * Se usa como cargador del sistema con
 *   -Djava.system.class.loader=com.is21.util.classpath.CargadorSistema
 * y carga el propio class path, de modo que las clases del programa y lo que
 * AyudanteLibrerias.addURL agrega comparten un cargador.
 */
package com.is21.util.classpath;

import java.io.File;
import java.net.MalformedURLException;
import java.net.URL;
import java.net.URLClassLoader;

public class CargadorSistema extends URLClassLoader {

	/**
	 * @param padre cargador de aplicacion del JDK; se delega en el suyo (el de plataforma)
	 */
	public CargadorSistema(ClassLoader padre) throws MalformedURLException {
		super(rutas(), padre.getParent());
	}

	private static URL[] rutas() throws MalformedURLException {
		String[] entradas = System.getProperty("java.class.path").split(File.pathSeparator);
		URL[] urls = new URL[entradas.length];
		for (int i = 0; i < entradas.length; i++) {
			urls[i] = new File(entradas[i]).toURI().toURL();
		}
		return urls;
	}
}
