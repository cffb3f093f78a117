/*
 * Encrypts chosen properties inside property files packed in a jar or zip. procesar unpacks the
 * archive into a temporary folder next to the output file and writes the key into llave.properties
 * there. It then rewrites each listed property file so every listed property is replaced by an
 * encrypted copy, and finally zips the folder into a new archive. The file map and the algorithm
 * name must be set before procesar runs; the key bytes it stores are shared by all the later
 * steps.
 */
package com.is21.encriptar.logica;

import com.is21.encriptar.vista.ZipUtil;
import com.is21.util.cifrar.Encriptador;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.Iterator;
import java.util.List;
import java.util.Map;
import java.util.Properties;
import java.util.Set;

import org.apache.log4j.Logger;

public class EncriptarLogica {
	private static Logger logger = Logger.getLogger(EncriptarLogica.class);
	/**
	 * Keys are file paths relative to the unpacked folder, and values are lists of property names
	 * to encrypt in that file. It must be set before procesar, or reading its keys fails.
	 */
	private Map archivos;
	private byte[] llave;
	private String algoritmo="DES";

	public void procesar(File saveFile, File selFile, String llave) throws FileNotFoundException, IOException {
		// The key is stored first because both the key file and the encryption read this field.
		// getBytes uses the platform default charset, and crearArchivoLlave turns the bytes back
		// into text with that same charset.
		this.llave=llave.getBytes();		
		String directorio=preparAmbiente(saveFile,selFile);
		// The key file is written into the unpacked folder, so it is packed into the output
		// archive with the encrypted files, and each processed file refers to it by this name.
		crearArchivoLlave(directorio, "llave.properties");		
		logger.info("Archivos y propiedades a procesar: "+archivos);
		logger.info("Algoritmo: "+algoritmo);
		procesarPropiedades(directorio);
		crearArchivo(saveFile,directorio);
	}
	
	private  void crearArchivoLlave(String directorio,String nombreArchivo) throws FileNotFoundException, IOException{
		String archivoFisico=directorio+File.separatorChar+nombreArchivo;
		Properties prop=new Properties();
		prop.put("llave.desencriptar",new String(llave));
		OutputStream out=new BufferedOutputStream(new FileOutputStream(archivoFisico));
		prop.store(out, "Archivo con llave de encripción");
		out.close();		
	}

	private  void procesarPropiedades(String directorio) throws IOException,
			FileNotFoundException {
		Set archivosPropiedades = archivos.keySet();
		Iterator it = archivosPropiedades.iterator();
		while (it.hasNext()) {
			String nombreArchivo = (String) it.next();
			List propiedades = (List) archivos.get(nombreArchivo);
			Properties prop = new Properties();
			String archivoFisico=directorio+File.separatorChar+nombreArchivo;
			InputStream inArch = new BufferedInputStream(new FileInputStream(archivoFisico));
			logger.info("Archivo a encriptar: " + archivos);
			prop.load(inArch);
			inArch.close();
			prop.put("archivo.llave.desencriptar", "llave.properties");
			Iterator itProp = propiedades.iterator();
			while (itProp.hasNext()) {
				String propiedad = (String) itProp.next();
				String valor = prop.getProperty(propiedad);
				logger.debug("propiedad: "+propiedad);
				// el valor en claro no se escribe en el log
				logger.debug("valor: "+(valor==null?null:"****"));
				if(valor!=null){
					String valorEncriptado = Encriptador.encriptar(valor, llave,algoritmo);
					// The net effect is that the original property is removed and its encrypted
					// value is kept under the name plus .encripted, so clave becomes
					// clave.encripted. Setting the original name first has no lasting effect.
					prop.setProperty(propiedad, valorEncriptado);					
					prop.setProperty(propiedad+".encripted",valorEncriptado);
					prop.remove(propiedad);
				}
				else logger.error(" ---> OJO la propiedad "+propiedad+" NO existe en el archivo "+nombreArchivo);
			}
			// The file is rewritten in place. Properties.store writes its own header and its own
			// entry order, so the original comments and layout are not kept.
			OutputStream out = new BufferedOutputStream(new FileOutputStream(
					archivoFisico));
			prop.store(out, "Archivo con propiedades Encriptadas");
			out.close();
		}
	}

	private  String preparAmbiente(File saveFile, File selFile) throws FileNotFoundException,
			IOException {
		// For /x/mapas.jar the folder is /x/tmp_mapas.jar. procesar never deletes it after
		// zipping.
		String directorio=saveFile.getParent()+File.separatorChar+"tmp_"+saveFile.getName();
		directorio=directorio==null?"":directorio;
		logger.info("directorio: "+directorio);		
		ZipUtil.descomprimir(saveFile, selFile, directorio);
		logger.info("descomprimio archivo jar en: "+directorio);
		return directorio;
	}
	
	private  void crearArchivo(File saveFile,String directorio) throws IOException{
		// For /x/mapas.jar the output is /x/encripted_mapas.jar. EncriptarSwing builds the same
		// path for its message.
		String archivo=saveFile.getParent()+File.separatorChar+"encripted_"+saveFile.getName();
		logger.info("comprimir archivo jar en: "+archivo);
		ZipUtil.zipDirectory(directorio,archivo );
		logger.info("comprimir archivo jar creado: "+archivo);
	}

	public void setArchivos(Map archivos)
	{
	  this.archivos = archivos;
	}
	
	public Map getArchivos()
	{
	  return this.archivos;
	}

	public void setAlgoritmo(String algoritmo)
	{
	  this.algoritmo = algoritmo;
	}
	
	public String getAlgoritmo()
	{
	  return this.algoritmo;
	}

	public EncriptarLogica() {
	}

}
