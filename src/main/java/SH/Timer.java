/*
 * Schedules a daily update check for the given software and session. The constructor builds a
 * task, sets its first run to 10:00 today and repeats it every 24 hours. On Monday to Friday the
 * task calls version. On Saturday, Sunday or any other day value it cancels itself, and a
 * cancelled TimerTask never runs again. version reads the published version through Updater and
 * opens Updater_GUI when that version is higher, or when the local vs.dat file is missing.
 */
package SH;

import FUNCTIONS.Escribir_Leer;
import FUNCTIONS.Files;
import FUNCTIONS.Semana;
import FUNCTIONS.Session;

import GUI.Updater_GUI;

import java.io.File;
import java.io.IOException;
import java.util.Calendar;
import java.util.GregorianCalendar;
import java.util.TimerTask;

import javax.swing.JOptionPane;

public class Timer implements Semana {

	private String sw;
	private boolean msj = false;
	private Session s;

	public Timer(String sw, boolean msj, Session s) {
		this.sw = sw;
		this.msj = msj;
		this.s = s;
		TimerTask timer = new TimerTask() {

			@Override
			public void run() {
				// The thread is named so that version can find it later by the substring "Semana".
				Thread.currentThread().setName("Semana");
				Calendar dia_actual = Calendar.getInstance();
				int dia = dia_actual.get(Calendar.DAY_OF_WEEK);
				System.out.println(dia);
				switch (dia) {
				case Calendar.SATURDAY:
					cancel();
					break;
				case Calendar.SUNDAY:
					cancel();
					break;
				case Calendar.MONDAY:
					version();
					break;
				case Calendar.TUESDAY:
					version();
					break;
				case Calendar.WEDNESDAY:
					version();
					break;
				case Calendar.THURSDAY:
					version();
					break;
				case Calendar.FRIDAY:
					version();
					break;
				default:
					cancel();
					break;
				}
			}
		};

		// If the constructor runs after 10:00, the first time is already past, and
		// scheduleAtFixedRate then runs the task at once.
		Calendar run = getHoraEjecucion(10, 0);
		if (run.get(Calendar.HOUR_OF_DAY) >= 22) {
			run.set(Calendar.DAY_OF_YEAR, run.get(Calendar.DAY_OF_YEAR) + 1);
		}

		// 24*60*60*1000 is 86,400,000 ms, which fits in an int, so the product does not overflow
		// before it widens to long.
		long unDiaEntero = 24 * 60 * 60 * 1000;
		java.util.Timer temporizador = new java.util.Timer();
		temporizador.scheduleAtFixedRate(timer, run.getTime(), unDiaEntero);
	}

	/**
	 * Compara la version local con la publicada y abre el actualizador si hay
	 * una mas reciente
	 */
	private void version() {
		Escribir_Leer el = new Escribir_Leer(Updater.getLastestVersion(sw, s));
		File vs = new File(new Files().getS() + "vs.dat");
		if (vs.exists()) {
			try {
				// Both values are compared as doubles, for example 2.0 < 2.1 opens the updater. A
				// null published version makes parseDouble throw NullPointerException, which is
				// caught here, so nothing opens.
				double v = Double.parseDouble(el.leer()[0]);
				if (v < Double.parseDouble(Updater.getLastestVersion(sw, s))) {
					new Updater_GUI(sw, s);
				} else {
					if (msj) {
						JOptionPane.showMessageDialog(null,
								"The software is updated in the latest version",
								"Information", JOptionPane.INFORMATION_MESSAGE);
					}
					// When the version is current, the active threads are enumerated and those
					// whose names contain "Semana" are stopped, which ends the scheduled checks.
					Thread[] all = new Thread[Thread.activeCount()];
					Thread.enumerate(all);
					for (Thread thread : all) {
						if (thread.getName().contains("Semana")) {
							thread.stop();
						}
						try {
							s.getPuerto().close();
						} catch (IOException e) {
							e.printStackTrace();
						}
					}
					return;
				}
			} catch (NumberFormatException | NullPointerException e) {
				e.printStackTrace();
			}

		} else {
			// With no local vs.dat file there is nothing to compare, so the updater is opened
			// directly.
			new Updater_GUI(sw, s);
		}

	}

	/**
	 * Metodo que retorna una instancia con la configuracion de la hora a las
	 * que se quiere ejecutar el timer.
	 * 
	 * @param hora
	 * @param minutos
	 * @return
	 */
	private static Calendar getHoraEjecucion(int hora, int minutos) {
		// Returns today's date in the default time zone at the given hour and minute, with seconds
		// and milliseconds set to zero.
		Calendar horaDeEjecucionDiaria = new GregorianCalendar();
		horaDeEjecucionDiaria.set(Calendar.HOUR_OF_DAY, hora);
		horaDeEjecucionDiaria.set(Calendar.MINUTE, minutos);
		horaDeEjecucionDiaria.set(Calendar.SECOND, 0);
		horaDeEjecucionDiaria.set(Calendar.MILLISECOND, 0);
		return horaDeEjecucionDiaria;
	}
}
