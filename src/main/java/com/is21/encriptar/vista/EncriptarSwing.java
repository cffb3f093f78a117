/*
 * Swing window that takes an encryption key, asks for an archive to read and a path to save to,
 * and runs EncriptarLogica on them. It shows the resulting path or the error text in a message
 * area. The logic object comes from ContextoSpring because the window itself never sets the file
 * map or algorithm that procesar needs.
 */
package com.is21.encriptar.vista;

import com.is21.encriptar.logica.EncriptarLogica;
import com.is21.util.spring.ContextoSpring;

import java.awt.Dimension;
import java.awt.FlowLayout;
import java.awt.Font;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;

import javax.swing.JButton;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JTextArea;
import javax.swing.JTextField;

import org.apache.log4j.Logger;

public class EncriptarSwing extends JFrame {
	private static Logger logger = Logger.getLogger(EncriptarSwing.class);
	private FlowLayout flowLayout1 = new FlowLayout();
	private JButton jbCargarMapas = new JButton();
	private JLabel jlLlave = new JLabel();
	private JTextField jtxtLlave = new JTextField();
	private JTextArea jtxtaMensajes = new JTextArea();

	public static void main(String[] args) {
		EncriptarSwing ventana = new EncriptarSwing();
		ventana.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
		ventana.setVisible(true);
	}

	public EncriptarSwing() {
		try {
			jbInit();
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	private void jbInit() throws Exception {
		this.getContentPane().setLayout(flowLayout1);
		this.setSize(new Dimension(199, 188));
		this.setTitle("Encriptar Mapas SIR");
		jbCargarMapas.setText("Cargar Archivos mapas.jar");
		jbCargarMapas.addActionListener(new ActionListener() {
			public void actionPerformed(ActionEvent e) {
				jbCargarMapas_actionPerformed(e);
			}
		});
		jlLlave.setText("Llave de Encripción");
		jlLlave.setToolTipText("null");
		jtxtLlave.setColumns(10);
		jtxtaMensajes.setColumns(20);
		jtxtaMensajes.setRows(7);
		jtxtaMensajes.setLineWrap(true);
		jtxtaMensajes.setFont(new Font("Dialog", Font.PLAIN, 9));
		getContentPane().add(jlLlave, null);
		getContentPane().add(jtxtLlave, null);
		getContentPane().add(jbCargarMapas, null);
		getContentPane().add(jtxtaMensajes, null);
	}

	private void jbCargarMapas_actionPerformed(ActionEvent e) {
		String llave=jtxtLlave.getText();
		// An empty key stops the run here, before any dialog opens. The text is not trimmed, so a
		// key made only of spaces passes.
		if(llave.equals("")){
			jtxtaMensajes.append(" Por favor escriba la llave antes de iniciar el proceso");			
			return ;
		}		
		// One chooser serves both dialogs, so the save dialog opens in the folder chosen for the
		// input.
		JFileChooser fc = new JFileChooser();
		if (fc.showOpenDialog(this) != JFileChooser.APPROVE_OPTION) return;
		File selFile = fc.getSelectedFile();
		if (selFile == null) return;
		logger.info(" Cargar archivo.. " + selFile.getName());
		// The chosen save file is overwritten with a copy of the input before unpacking, unless
		// both name the same file.
		if (fc.showSaveDialog(this) != JFileChooser.APPROVE_OPTION) return;
		File saveFile = fc.getSelectedFile();
		if (saveFile == null) return;
		logger.info(" Guardar archivo.. " + saveFile.getName());		
		try {
			ContextoSpring  spring = new ContextoSpring();
			EncriptarLogica logica = spring.getLogica();
			logica.procesar(saveFile,selFile,llave);
			// This path is built the same way as in EncriptarLogica.crearArchivo, so change both
			// together or the message will name a file that was not written.
			String archivo = saveFile.getParent() + File.separatorChar + "encripted_" + saveFile.getName();
			jtxtaMensajes.append("Se creo el siguiente archivo con las propiedads encriptadas");
			jtxtaMensajes.append(archivo);
		} catch (Exception f) {
			f.printStackTrace();
			jtxtaMensajes.append(f.getMessage());
			logger.error("Error al ejecutar la operación de encripción. ", f);
			logger.error(e);
		}
	}
}
