/*
 * Writes four parallel year-by-month grids into the datos_m table for the reference typed in the
 * capture form. A caller passes the models and the form through datos, builds the dialog with
 * pantalla and the bar with crear, then calls incremento. incremento asks Determina how many rows
 * already exist for the chosen year range and picks one of two passes: an update pass that falls
 * back to an insert, or a plain insert pass. Each pass runs on its own thread while a progress
 * dialog is shown, turning year and month labels into ids through lookups on the años and meses
 * tables.
 */
package IFZ.CAPTURE;

import DB.Conexion_derby;
import DB.FUNCTIONS.Consultar_db_pz_arry;
import DB.FUNCTIONS.Consultar_valor_db;

import FUCTIONS.ALERTS.Alertas;
import FUCTIONS.UIProgressBar.Barra_bpD;

import GUI.LANGUAGE.idm_ifz_cmp;

import java.awt.Color;
import java.awt.Dialog;
import java.awt.Dimension;
import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;

import javax.swing.JDialog;
import javax.swing.JFrame;
import javax.swing.JOptionPane;
import javax.swing.JProgressBar;
import javax.swing.border.LineBorder;
import javax.swing.table.DefaultTableModel;

/**
 * Saves a multi-year grid. The four models hold max, mean and min temperature and precipitation.
 * Each has one row per year, with the year in column 0 and the months in the columns after it. If
 * the reference already has data in the selected year range, the user is asked, and existing rows
 * are updated instead of inserted; months of the range that have no row yet are inserted.
 */
public class Insert_dm_vs_as{
	/**
	 * Every pass loops over md's rows and columns and reads the same cell from md1 to md3, so all
	 * four models need md's shape.
	 */
	private DefaultTableModel md,md1,md2,md3;
	private Ifz_captura cap;
	private JFrame v;
	private JDialog pb;
	private JProgressBar barra;
	private Barra_bpD bp;
	/**
	 * False selects the Spanish texts and true the English ones, as in every ternary below.
	 */
	public boolean isIdioma() {
		return idioma;
	}
	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	boolean idioma;
	/**
	 * Each cell asks conectar for a connection of its own rather than sharing one across the pass.
	 */
	private Conexion_derby conn=new Conexion_derby();
	private Alertas msjs=new Alertas();

	public void datos(DefaultTableModel md, DefaultTableModel md1, DefaultTableModel md2,DefaultTableModel md3, Ifz_captura cap,JFrame v) {
		this.md=md;
		this.md1=md1;
		this.md2=md2;
		this.md3=md3;
		this.cap=cap;
		this.v=v;
	}
	/**
	 * The dialog is application-modal, so the setVisible(true) call in the insert pass blocks the
	 * caller until the worker disposes it. Only the insert pass uses this dialog and the bar from
	 * crear, so both must be built before incremento runs.
	 */
	public void pantalla() {
		pb=new JDialog(v,Dialog.ModalityType.APPLICATION_MODAL);
		pb.setUndecorated(true);
		pb.setLayout(null);
		pb.setSize(new Dimension(400,35));
		pb.setLocationRelativeTo(v);
		pb.setResizable(false);
		
	}
	/**
	 * The range runs from 0 to the row count, but the workers set the bar to the row index. With 3
	 * rows the maximum is 3 and the last value set is 2.
	 */
	public void crear() {
		barra=new JProgressBar(0,md.getRowCount());
		barra.setToolTipText(!isIdioma()?"Guardando...":"Saving...");
		barra.setBounds(0,0,400,35);
		barra.setBorder(new LineBorder(Color.WHITE));
		barra.setStringPainted(true);
		pb.add(barra);
	}
	/**
	 * Index j matches grid column j+1, and the name is looked up in meses to get the month id.
	 */
	private String[] ms= new String[] {"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
	public void incremento() {
		if(Determina(cap.getAinc().getSelectedItem().toString(),cap.getAfn().getSelectedItem().toString(),cap.getRef().getText())>0) {
			idm_ifz_cmp idcm=new idm_ifz_cmp();
			idcm.setIdioma(cap.isIdioma());
			idcm.optionp();
			// If the user answers No or closes the prompt, nothing is saved and no message is
			// shown.
			int r=JOptionPane.showConfirmDialog(v,new StringBuilder("<html>").append(!isIdioma()?"Ya existen datos guardados para el intervalo ":"Saved data already exists for the range ").append(cap.getAinc().getSelectedItem()).append("-").append(cap.getAfn().getSelectedItem().toString()).append(" <p>").append(!isIdioma()?"¿Deseas sobreecribir los datos existentes?":"Do you want to overwrite existing data?").append("</html>").toString(),!isIdioma()?"Confirmación":"Confirmation",JOptionPane.YES_NO_OPTION);
			if(r==JOptionPane.YES_OPTION) {
				bp=new Barra_bpD(null);
				bp.barra(md.getRowCount());
				Runnable mi=new Runnable() {
					@Override
					public void run() {
						boolean fallo=false;
						// For each year row i and month column j+1, all four values are written
						// together as one datos_m row keyed by ref, year id and month id.
						for (int i = 0; i < md.getRowCount(); i++) {
							for (int j = 0; j < md.getColumnCount()-1; j++) {
									PreparedStatement stmt=null;
									try {
										Connection con=conn.conectar();
										stmt=con.prepareStatement("Update datos_m set temp_max=?,temp_med=?,temp_min=?,prec=? where ref=? and id_an=? and id_ms=? ");
										stmt.setDouble(1, Double.parseDouble(md.getValueAt(i,j+1).toString()));
										stmt.setDouble(2, Double.parseDouble(md1.getValueAt(i,j+1).toString()));
										stmt.setDouble(3, Double.parseDouble(md2.getValueAt(i,j+1).toString()));
										stmt.setDouble(4, Double.parseDouble(md3.getValueAt(i,j+1).toString()));
										stmt.setString(5,cap.getRef().getText());
										// Column 0 holds the year number, which is resolved to its
										// id in años for every cell.
										stmt.setInt(6,Integer.parseInt(new Consultar_valor_db("Select id_an from años where num_an=?", md.getValueAt(i, 0).toString()).dato().toString()));
										// The month id is bound only for the first twelve month
										// columns.
										if(j<12) {
											stmt.setInt(7,Integer.parseInt(new Consultar_valor_db("Select id_ms from meses where nombre=?",ms[j]).dato().toString()));}
											// The bar shows the current row index, so it moves
											// once per year and not once per month.
											bp.getBp().setValue(i);
											// A year of the range that has no rows yet gets them inserted.
											if(stmt.executeUpdate()==0) {
												PreparedStatement ins=con.prepareStatement("Insert into datos_m (ref,id_an,id_ms,temp_max,temp_med,temp_min,prec) values (?,?,?,?,?,?,?)");
												ins.setString(1, cap.getRef().getText());
												ins.setInt(2, Integer.parseInt(new Consultar_valor_db("Select id_an from años where num_an=?",md.getValueAt(i,0).toString()).dato().toString()));
												ins.setInt(3,Integer.parseInt(new Consultar_valor_db("Select id_ms from meses where nombre=?",ms[j]).dato().toString()));
												ins.setDouble(4,Double.parseDouble(md.getValueAt(i,j+1).toString()));
												ins.setDouble(5,Double.parseDouble(md1.getValueAt(i,j+1).toString()));
												ins.setDouble(6,Double.parseDouble(md2.getValueAt(i,j+1).toString()));
												ins.setDouble(7,Double.parseDouble(md3.getValueAt(i,j+1).toString()));
												ins.executeUpdate();
											}
											con.close();
										} catch (SQLException e) {
										e.printStackTrace();
										bp.getPbp().dispose();
										fallo=true;
									}
							}
						}
						// The result is reported once after every cell has been tried, as an error
						// dialog if any cell failed and otherwise as an information message.
						bp.getPbp().setVisible(false);
						bp.getPbp().dispose();
						msjs.setV(v);
						if(fallo)JOptionPane.showMessageDialog(v,!isIdioma()?"Error al actualizar los datos":"Error updating data","Error",JOptionPane.ERROR_MESSAGE);
						else msjs.info(!isIdioma()?"Datos actualizados correctamente":"Successfully updated data",!isIdioma()?"Terminado":"Done");
					}
				};
				// The worker starts before bp.Show, so saving goes on while the bar is displayed.
				new Thread(mi).start();
				bp.Show();
			}
		}else {
			// No stored rows in the range means every cell becomes a new row.
			Runnable mi=new Runnable() {
				@Override
				public void run() {
					boolean fallo=false;
					for (int i = 0; i < md.getRowCount(); i++) {
						for (int j = 0; j < md.getColumnCount()-1; j++) {
								PreparedStatement stmt=null;
								try {
									stmt=conn.conectar().prepareStatement("Insert into datos_m (ref,id_an,id_ms,temp_max,temp_med,temp_min,prec) values (?,?,?,?,?,?,?)");
									stmt.setString(1, cap.getRef().getText());
									stmt.setInt(2, Integer.parseInt(new Consultar_valor_db("Select id_an from años where num_an=?",md.getValueAt(i,0).toString()).dato().toString()));
									if(j<12) {
										stmt.setInt(3,Integer.parseInt(new Consultar_valor_db("Select id_ms from meses where nombre=?",ms[j]).dato().toString()));
									}
									stmt.setDouble(4,Double.parseDouble(md.getValueAt(i,j+1).toString()));
									stmt.setDouble(5,Double.parseDouble(md1.getValueAt(i,j+1).toString()));
									stmt.setDouble(6,Double.parseDouble(md2.getValueAt(i,j+1).toString()));
									stmt.setDouble(7,Double.parseDouble(md3.getValueAt(i,j+1).toString()));
									stmt.executeUpdate();
									Thread.sleep(1);
									barra.setValue(i);
								} catch (NumberFormatException | SQLException | InterruptedException e) {
									e.printStackTrace();
									fallo=true;
								}
						}
					}
					// Disposing the modal dialog releases the setVisible(true) call that
					// incremento is blocked in.
					pb.dispose();
					msjs.setV(v);
					if(fallo)JOptionPane.showMessageDialog(v,!isIdioma()?"Error al guardar los datos":"Error saving data","Error",JOptionPane.ERROR_MESSAGE);
					else msjs.info(!isIdioma()?"Datos guardados correctamente":"Successfully saved data",!isIdioma()?"Terminado":"Done");
				}
			};
			Thread h=new Thread(mi);
			h.start();
			pb.setVisible(true);
		}
	}
	/**
	 * Counts the datos_m rows whose year, joined through años, falls between ai and af inclusive
	 * for the given reference. Example: a range of 2000 to 2002 already holding 36 monthly rows
	 * returns 36, which is above 0 and so brings up the overwrite prompt.
	 */
	private int Determina(String ai,String af, String ref) {
		Consultar_db_pz_arry cs=new Consultar_db_pz_arry();
		cs.consultar("select count(id_dm) as total from datos_m,años where datos_m.id_an=años.id_an and num_an between ? and ? and ref=?",new String[] {ai,af,ref});
		return Integer.parseInt(cs.getdatos()[0].toString());
	}
}
