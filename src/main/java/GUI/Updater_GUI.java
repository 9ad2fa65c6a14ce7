/*
 * Shows a small fixed-size window with the release notes of an update, as HTML fetched from
 * Updater.getWhatsNew for the software name and session given to the constructor. Pressing Update
 * disposes the window and opens Update_plataforma with the same name and session. Cancel, or
 * closing the window, disposes it and closes the session's port. The constructor builds the
 * components and makes the window visible itself, so creating an instance is enough to show it.
 */
package GUI;

import FUNCTIONS.Session;

import ICON.Icon;

import SH.Updater;

import java.awt.Cursor;
import java.awt.Dimension;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.awt.event.WindowAdapter;
import java.awt.event.WindowEvent;
import java.io.IOException;

import javax.swing.JButton;
import javax.swing.JEditorPane;
import javax.swing.JFrame;
import javax.swing.JScrollPane;

public class Updater_GUI extends JFrame implements ActionListener{	
	private static final long serialVersionUID = -6588845152873772770L;
	private Icon icon=new Icon();
	private String sw;
	private Session s;
	/*
	 * Ventana que muestra las novedades de una actualizacion
	 */
	public Updater_GUI(String sw,Session s){
		this.sw=sw;
		this.s=s;
		setTitle("New Update Found");
		// A null layout means every component is placed by its setBounds values;
		// setResizable(false) keeps the 370x185 frame matching them.
		setLayout(null);
		setSize(new Dimension(370,185));
		setResizable(false);
		// Called after setSize so that the centering on screen uses the final frame size.
		setLocationRelativeTo(null);
		addWindowListener(new WindowAdapter() {
			@Override
			public void windowClosing(WindowEvent e){
				System.out.println("Cerrar");
				Close();
				dispose();
			}
		});		
		init();	
		setVisible(true);
	}
	/**
	 * Crea los componentes de la ventana
	 */
	private void init(){
		JEditorPane info=new JEditorPane();
		info.setContentType("text/html");
		info.setText(Updater.getWhatsNew(sw,s));
		JScrollPane scroll= new JScrollPane();
		scroll.setViewportView(info);
		scroll.setBounds(10,5,330,100);
		add(scroll);
		JButton update=new JButton();
		update.setText("Update");
		update.setActionCommand("Update");
		update.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		update.addActionListener(this);
		update.setIcon(icon.redim(icon.update,20,20));
		update.setBounds(10,115,100,25);
		add(update);
		JButton cancel=new JButton();
		cancel.setText("Cancel");
		cancel.setActionCommand("Cancel");
		cancel.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
		cancel.addActionListener(this);
		cancel.setIcon(icon.redim(icon.cancel,20,20));
		cancel.setBounds(240,115,100,25);
		add(cancel);		
	}
	/**
	 * An IOException from closing the port is only printed and not rethrown, so callers still go
	 * on to dispose the window.
	 */
	private void Close(){
		try {
			s.getPuerto().close();
		} catch (IOException e1) {
			e1.printStackTrace();
		}
	}
	@Override
	public void actionPerformed(ActionEvent e) {
		// This path leaves the port open, because the same session is handed on to
		// Update_plataforma.
		if(e.getActionCommand().equals("Update")){
			dispose();
			new Update_plataforma(sw,s);
		}
		if(e.getActionCommand().equals("Cancel")){
			// dispose() does not fire windowClosing, so the port has to be closed here explicitly
			// as well.
			dispose();
			Close();
		}		
	}
}
