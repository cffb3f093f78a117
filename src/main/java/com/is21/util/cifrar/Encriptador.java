/*
 * Static helpers turn a string into Base64 ciphertext and back, using a key built from a byte
 * array. Both methods build the key the same way, so text encrypted with one key and algorithm
 * name decrypts only with that same pair. Any failure is logged and rethrown as an unchecked
 * exception, so callers never receive a partial or empty result.
 */
package com.is21.util.cifrar;

import java.security.Key;
import java.security.spec.KeySpec;

import javax.crypto.Cipher;
import javax.crypto.SecretKeyFactory;
import javax.crypto.spec.DESKeySpec;

import org.apache.log4j.Logger;

import java.util.Base64;

/**
*Encriptador: Metodos necesarios para cifrar y descifrar.
*
*/

public class Encriptador {
	
	/**
     * Instancia de la clase Log4J para el manejo de los mensajes
     */
    private static Logger logger = Logger.getLogger(Encriptador.class);
   
	
   /**
	 * Metodo para cifrar un texto. 
	 * @param text		String con el texto a ser cifrado
	 * @param array_llave Arreglo de bytes necesario para el proceso (Llave)
	 * @param algoritmo Algoritmo necesario para el metodo
	 * @return	String con el texto registrado en la variable text cifrado, en Base64
	 */
    public static String encriptar(String text, byte[] array_llave, String algoritmo) {
    	String salida = "";
    	    
		try {
			// Definimos el algoritmo
			Cipher cifrador = Cipher.getInstance(algoritmo);
			// DESKeySpec reads only the first eight bytes of the array and rejects a shorter one,
			// so bytes past the eighth have no effect on the key.
			KeySpec keySpec = new DESKeySpec(array_llave);
			SecretKeyFactory skf = SecretKeyFactory.getInstance(algoritmo);
			Key key = skf.generateSecret(keySpec);

			cifrador.init(Cipher.ENCRYPT_MODE, key);
			// getBytes uses the platform default charset, and desEncriptar decodes with the same
			// default, so a round trip between machines with different defaults can change
			// non-ASCII text.
			byte[] cifrado = cifrador.doFinal(text.getBytes());

			// Codificamos en Base64
			salida = Base64.getMimeEncoder().encodeToString(cifrado);

		} catch (Exception ex) {
			logger.error("Ocurrió un error al encriptar el texto", ex);
			logger.error(ex);
			ex.printStackTrace();
			throw new RuntimeException( " Ocurrió un error al encriptar el texto. " + ex.getMessage() );
		}

		return salida;
	}
    
    /**
     * Metodo para descifrar un texto. 
     * @param text	String con el texto a ser descifrado, en Base64 
     * @param array_llave Arreglo de bytes necesario para el proceso (Llave)
     * @param algoritmo Algoritmo necesario para el metodo
     * @return String con el texto registrado en la variable text descifrado
     */
    
    public static String desEncriptar(String text, byte[] array_llave, String algoritmo) {
    	String salida = "";

		try {
			// Definimos el algoritmo
			Cipher cifrador = Cipher.getInstance(algoritmo);
			KeySpec keySpec = new DESKeySpec(array_llave);
			SecretKeyFactory skf = SecretKeyFactory.getInstance(algoritmo);
			Key key = skf.generateSecret(keySpec);

			cifrador.init(Cipher.DECRYPT_MODE, key);
			// The MIME decoder skips the line breaks that the MIME encoder inserts every 76
			// characters, so output from encriptar decodes here unchanged.
			byte[] raw = Base64.getMimeDecoder().decode(text);

			// Desencriptamos
			byte[] stringBytes = cifrador.doFinal(raw);
			salida = new String(stringBytes);

		} catch (Exception ex) {
			logger.error("Ocurrió un error al desencriptar el texto", ex);
			logger.error(ex);
			ex.printStackTrace();
			throw new RuntimeException( " Ocurrió un error al desencriptar el texto. " + ex.getMessage() );
		}

		return salida;

	}
	
}
