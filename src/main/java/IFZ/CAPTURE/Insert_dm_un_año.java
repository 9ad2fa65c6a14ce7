/*
 * Saves a twelve-month capture into datos_m. After datos, pantalla builds an undecorated modal
 * dialog and crear puts a progress bar sized to the row count into it. incremento then starts a
 * thread that inserts one row per month, looking up the year and month ids by their stored values.
 * When the loop ends, the thread closes the dialog and reports success or failure through Alertas.
 * The años and meses rows must already exist for those lookups to find them.
 */
package IFZ.CAPTURE;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_valor_db;

import FUCTIONS.ALERTS.Alertas;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JProgressBar;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Saves one year of monthly values for one reference into datos_m. A worker thread does the
 * inserts while a modal progress dialog is shown.
 */
public class Insert_dm_un_año {
	private DefaultTableModel md;
	private Ifz_captura cap;
	private JFrame v;
	private JDialog pb;
	private JProgressBar barra;
	private Conexion_derby conn=new Conexion_derby();
	private Alertas msjs=new Alertas();
	/**
	 * Must match meses.nombre exactly, since row i is looked up as ms[i].
	 */
	private String[] ms=new String[]{"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
	
	/**
	 * Must be called before pantalla, crear and incremento.
	 */
	public void datos(DefaultTableModel md, JFrame v, Ifz_captura cap) {
		this.md=md;
		this.v=v;
		this.cap=cap;
	}
	/**
	 * Must run before crear, which adds the bar to this dialog.
	 */
	public void pantalla() {
		// The dialog is application modal, so the rest of the program takes no input until it is
		// disposed.
		pb=new JDialog(v,Dialog.ModalityType.APPLICATION_MODAL);
		pb.setUndecorated(true);
		pb.setTitle("Guardando..");
		pb.setLayout(null);
		pb.setSize(new Dimension(400,35));
		pb.setLocationRelativeTo(v);
		pb.setResizable(false);
	}
	public void crear() {
		// The maximum equals the row count, which is 12 for a full year.
		barra=new JProgressBar(0,md.getRowCount());
		barra.setToolTipText("Guardando datos");
		barra.setBounds(0,0,400,35);
		barra.setBorder(new LineBorder(Color.WHITE));
		barra.setStringPainted(true);
		pb.add(barra);
	}
	
	/**
	 * Expects row i to be month i + 1 (column 0 is only its label, in the screen's language), and
	 * columns 1 to 4 max, mean and min temperature and precipitation. The thread starts before
	 * setVisible because the modal dialog blocks the caller until pb.dispose runs.
	 */
	public void incremento() {
		Runnable mi=new Runnable() {
			@Override
			public void run() {
				// Set by any row that fails. The loop still tries the remaining months.
				boolean fallo=false;
				for (int i = 0; i < md.getRowCount(); i++) {
					PreparedStatement stmt=null;
					try {
						stmt=conn.conectar().prepareStatement("Insert into datos_m (ref,id_an,id_ms,temp_max,temp_med,temp_min,prec) values (?,?,?,?,?,?,?)");
						// The reference is read from the form again for every row.
						stmt.setString(1, cap.getRef().getText());
						// The year id is looked up again for every row.
						stmt.setInt(2, Integer.parseInt(new Consultar_valor_db("Select id_an from años where num_an=?",cap.getEs_año().getSelectedItem().toString()).dato().toString()));
						stmt.setInt(3, Integer.parseInt(new Consultar_valor_db("Select id_ms from meses where nombre=?",ms[i]).dato().toString()));
						stmt.setDouble(4,Double.parseDouble(md.getValueAt(i, 1).toString()));
						stmt.setDouble(5,Double.parseDouble(md.getValueAt(i,2).toString()));
						stmt.setDouble(6,Double.parseDouble(md.getValueAt(i, 3).toString()));
						stmt.setDouble(7,Double.parseDouble(md.getValueAt(i, 4).toString()));
						stmt.executeUpdate();
						Thread.sleep(1);
						barra.setValue(i);
					} catch (SQLException | InterruptedException e) {
						fallo=true;
						e.printStackTrace();
					}
				}
				// Disposing the dialog releases the blocked setVisible call in incremento and
				// returns control to its caller.
				pb.dispose();
				msjs.setV(v);
				if (fallo) {
					msjs.info("No se pudieron guardar todos los datos", "Error...");
				} else {
					msjs.info("Se ha guardado con exito los datos", "Terminado...");
				}
			}
		};
		new Thread(mi).start();
		// Blocks here until the worker thread disposes the dialog.
		pb.setVisible(true);
	}
}
