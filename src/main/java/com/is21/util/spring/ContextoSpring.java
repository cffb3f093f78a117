/*
 * Builds a Spring context from contexto.xml on the classpath and keeps its encriptarLogica bean.
 * Each construction loads the whole context again.
 */
package com.is21.util.spring;

import com.is21.encriptar.logica.EncriptarLogica;

import org.springframework.context.ApplicationContext;
import org.springframework.context.support.ClassPathXmlApplicationContext;

/**
 *Contexto para spring
 */
public class ContextoSpring {
	
	/**logica de encriptado obtenida del contexto*/
	private EncriptarLogica logica;
	
	public ContextoSpring() {
		final String[] paths = {"contexto.xml"};
		ApplicationContext ctx = new ClassPathXmlApplicationContext(paths);
		logica = (EncriptarLogica) ctx.getBean("encriptarLogica");		
	}	

	/**
	 *
	 * @return logica de encriptado
	 */
	public EncriptarLogica getLogica() {
		return logica;
	}	
		
}
