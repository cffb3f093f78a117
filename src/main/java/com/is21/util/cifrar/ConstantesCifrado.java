package com.is21.util.cifrar;

/**
 *Constantes usadas para el cifrado
 */
public interface ConstantesCifrado {
	/**Propiedad para saber si se aplica o no un metodo de desencripcion*/
	public static final String PROPIEDAD_APLICAR = ".encripted";
	
	/**Propiedad que contiene el valor de la ruta donde se localiza la llave*/
	public static final String PROPIEDAD_DEFECTO_ARCHIVO = "archivo.llave.desencriptar";
	
	/**Propiedad que contiene la llave para desencriptar*/
	public static final String PROPIEDAD_DEFECTO_LLAVE = "llave.desencriptar";
	
	/**Algoritmo usado para encriptar desencriptar*/
	public static final String ALGORITMO = "DES";
	
	/**Archivo por defecto que contiene la llave*/
	public static final String DEFECTO_ARCHIVO_LLAVE = "llave.properties";
}
