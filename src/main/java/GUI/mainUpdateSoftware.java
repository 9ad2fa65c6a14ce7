/*
 * On the Swing event thread, opens a session and starts a Timer only if the session's control
 * check passes.
 */
package GUI;

import FUNCTIONS.Session;

import SH.Timer;

import java.awt.EventQueue;

public class mainUpdateSoftware {
   public static void main(String[] args) {
		EventQueue.invokeLater(new Runnable() {
			@Override
			public void run() {
				Session s=new Session("Agriwater v1.0");
				if(s.control()){
					new Timer("AG",true,s);
				}
			}
		});
    }
}
