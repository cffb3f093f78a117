/*
 * Starts the program through main and finds its window among the open frames. With no key typed,
 * it clicks the window's button and checks that the message area shows the warning.
 */
package com.is21.encriptar.vista;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import java.awt.Component;
import java.awt.Frame;

import javax.swing.JButton;
import javax.swing.JTextArea;
import javax.swing.SwingUtilities;

import org.junit.Test;

/**
 *Prueba del arranque: la ventana como la crea main
 */
public class EncriptarSwingTest {

	@Test
	public void sinLlaveSeAvisaEnLaVentana() throws Exception {
		EncriptarSwing.main(new String[0]);
		EncriptarSwing ventana = null;
		// If no EncriptarSwing frame is open, ventana stays null and the title check throws; if
		// several are open, the last one wins.
		Frame[] ventanas = Frame.getFrames();
		for (int i = 0; i < ventanas.length; i++) {
			if (ventanas[i] instanceof EncriptarSwing) ventana = (EncriptarSwing) ventanas[i];
		}
		assertEquals("Encriptar Mapas SIR", ventana.getTitle());
		assertTrue(ventana.isVisible());
		JButton boton = null;
		JTextArea mensajes = null;
		// Only the direct children of the content pane are searched, so the button and the text
		// area must sit there.
		Component[] componentes = ventana.getContentPane().getComponents();
		for (int i = 0; i < componentes.length; i++) {
			if (componentes[i] instanceof JButton) boton = (JButton) componentes[i];
			if (componentes[i] instanceof JTextArea) mensajes = (JTextArea) componentes[i];
		}
		final JButton cargar = boton;
		// invokeAndWait runs the click on the event thread and waits for its listeners, so the
		// text is complete before it is read.
		SwingUtilities.invokeAndWait(new Runnable() {
			public void run() {
				cargar.doClick();
			}
		});
		assertTrue(mensajes.getText().indexOf("Por favor escriba la llave antes de iniciar el proceso") >= 0);
		// Disposing keeps this window from lingering for later tests.
		ventana.dispose();
	}
}
