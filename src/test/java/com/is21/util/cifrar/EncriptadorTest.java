/*
 * Round-trips a long value through encriptar and desEncriptar with a nine-byte key.
 */
package com.is21.util.cifrar;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;

/**
 *Pruebas del cifrado
 */
public class EncriptadorTest {

	@Test
	public void textoLargoEnVariasLineasSeDescifra() {
		String valor = "jdbc:oracle:thin:@servidor.de.pruebas:1521:BASEDEDATOS?usuario=administrador&clave=secreta";
		byte[] llave = "llave1234".getBytes();
		String cifrado = Encriptador.encriptar(valor, llave, ConstantesCifrado.ALGORITMO);
		// The cipher text must hold a line break after its first char, so the test covers
		// decrypting output spread over several lines.
		assertTrue(cifrado, cifrado.indexOf('\n') > 0);
		assertEquals(valor, Encriptador.desEncriptar(cifrado, llave, ConstantesCifrado.ALGORITMO));
	}
}
