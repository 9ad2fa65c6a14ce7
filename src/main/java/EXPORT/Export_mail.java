/*
 * Shows a modal form for sending one email with one attached file over SMTP. ventana builds the
 * dialog from five absolutely positioned panels, each filled by its own builder with texts from
 * idm, and then blocks until the dialog closes. This object listens to both buttons: the attach
 * button stores the chosen file in abre and shows its path, and the send button checks that every
 * field is filled, probes internet access with a plain socket, then calls send. send loads the
 * sender fields into properties through datos_gmail, builds a text-plus-attachment message and
 * delivers it with the sender's credentials.
 */
package EXPORT;

import FUCTIONS.ALERTS.Alertas;

import GUI.ICON.Iconos;
import GUI.LANGUAGE.idm_ifz_cmp;
import GUI.LANGUAGE.idm_ifz_mail;

import java.awt.Color;
import java.awt.Cursor;
import java.awt.Dialog;
import java.awt.Dimension;
import java.awt.Font;
import java.awt.Image;
import java.awt.event.ActionEvent;
import java.awt.event.ActionListener;
import java.io.File;
import java.net.Socket;
import java.util.Properties;

import javax.activation.DataHandler;
import javax.activation.FileDataSource;
import javax.mail.BodyPart;
import javax.mail.Message;
import javax.mail.MessagingException;
import javax.mail.Session;
import javax.mail.Transport;
import javax.mail.internet.InternetAddress;
import javax.mail.internet.MimeBodyPart;
import javax.mail.internet.MimeMessage;
import javax.mail.internet.MimeMultipart;
import javax.swing.ImageIcon;
import javax.swing.JButton;
import javax.swing.JDialog;
import javax.swing.JFileChooser;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JPanel;
import javax.swing.JPasswordField;
import javax.swing.JScrollPane;
import javax.swing.JTextArea;
import javax.swing.JTextField;
import javax.swing.border.LineBorder;
import javax.swing.border.TitledBorder;
import javax.swing.filechooser.FileNameExtensionFilter;

public class Export_mail implements ActionListener{

    /**
     * Returns null until ventana has run.
     */
    public JDialog getDt_mail() {
        return dt_mail;
    }

    public void setV(JFrame v) {
        this.v = v;
    }
    
    private JFrame v;
    private JDialog dt_mail;
    private Iconos icon = new Iconos();
    private Alertas alert = new Alertas();
    
    private Properties properties = new Properties();
    private Session session;
    
    private JTextField user, pass, destin, asunto, archivo;
    private JLabel lbuser, lbpass, lbdest, lbasunto, lbarchivo;
    private JTextArea txtmsj;
    private JButton benviar, explorar;
    
    private File abre;
    
    /**
     * Passed to idm and idm_ifz_cmp to pick the interface texts; it must be set before ventana,
     * because every builder reads it.
     */
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }
    
    private idm_ifz_mail idm = new idm_ifz_mail();
    
    /**
     * setV should be called first: v owns the dialog and is the parent for alerts and the file
     * chooser. The dialog is APPLICATION_MODAL, so setVisible(true) blocks until it closes; the
     * builders run before that, so every field exists by the time a listener fires.
     */
    public void ventana(){
        
        idm.setIdioma(isIdioma());
        
        dt_mail = new JDialog(v, Dialog.ModalityType.APPLICATION_MODAL);
        dt_mail.setTitle(idm.ventana()[0]);
        dt_mail.setIconImage(icon.iconlogo.getImage());
        // With a null layout every panel carries explicit bounds; the builders stack them in the
        // 400x400 dialog at y = 5, 60, 140, 265 and 315, so for example the message panel spans
        // 140 to 265.
        dt_mail.setLayout(null);
        dt_mail.setSize(new Dimension(400,400));
        dt_mail.setResizable(false);
        dt_mail.setLocationRelativeTo(v);
        
        /*DESGLOSE*/
        
        remitente();
        destinatario();
        mensaje();
        adjuntos();
        enviar();
        
        dt_mail.setVisible(true);
    }
    
    private void remitente(){
        
        idm.setIdioma(isIdioma());
        
        TitledBorder tit1 = new TitledBorder(idm.remitente()[0]);
        tit1.setTitleColor(Color.BLUE);
        tit1.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
        
        JPanel remt = new JPanel();
        remt.setBorder(tit1);
        remt.setLayout(null);
        remt.setBounds(5,5,385,50);
        dt_mail.add(remt);
        
        lbuser = new JLabel();
        lbuser.setText(idm.remitente()[1]);
        lbuser.setBounds(10, 20, 50, 25);
        remt.add(lbuser);
        
        user = new JTextField();
        user.setToolTipText(idm.remitente()[2]);
        user.setBounds(60,20,120, 25);
        remt.add(user);
        
        lbpass = new JLabel();
        lbpass.setText(idm.remitente()[3]);
        lbpass.setBounds(190, 20, 80, 25);
        remt.add(lbpass);
        
        // The field masks typed characters but is held as a JTextField, so the rest of the class
        // reads the password through getText.
        pass = new JPasswordField();
        pass.setToolTipText(idm.remitente()[4]);
        pass.setBounds(260,20, 120, 25);
        remt.add(pass);
        
    }
    
    private void destinatario(){
        
        idm.setIdioma(isIdioma());
        
        TitledBorder tit2 = new TitledBorder(idm.detinatario()[0]);
        tit2.setTitleColor(Color.BLUE);
        tit2.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
        
        JPanel destn = new JPanel();
        destn.setBorder(tit2);
        destn.setLayout(null);
        destn.setBounds(5,60,385,80);
        dt_mail.add(destn);
        
        lbdest = new JLabel();
        lbdest.setText(idm.detinatario()[1]);
        lbdest.setBounds(10,20,60,25);
        destn.add(lbdest);
        
        destin = new JTextField();
        destin.setToolTipText(idm.detinatario()[2]);
        destin.setBounds(60,20,320,25);
        destn.add(destin);
        
        lbasunto = new JLabel();
        lbasunto.setText(idm.detinatario()[3]);
        lbasunto.setBounds(10,50,60,25);
        destn.add(lbasunto);
        
        asunto = new JTextField();
        asunto.setToolTipText(idm.detinatario()[4]);
        asunto.setBounds(60,50,320,25);
        destn.add(asunto);
        
    }
    
    private void mensaje(){
        
        idm.setIdioma(isIdioma());
        
        TitledBorder tit3 = new TitledBorder(idm.mensaje()[0]);
        tit3.setTitleColor(Color.BLUE);
        tit3.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
        
        JPanel msjs = new JPanel();
        msjs.setBorder(tit3);
        msjs.setLayout(null);
        msjs.setBounds(5,140,385,125);
        dt_mail.add(msjs);
        
        // This add is undone when the JScrollPane takes txtmsj as its view, since a Swing
        // component has one parent; only the scroll pane appears in the panel.
        txtmsj = new JTextArea(5,20);
        txtmsj.setBorder(new LineBorder(Color.GRAY));
        txtmsj.setToolTipText(idm.mensaje()[1]);
        msjs.add(txtmsj);
        
        JScrollPane scroll = new JScrollPane(txtmsj);
        scroll.setBounds(10,20,370,95);
        msjs.add(scroll);
    }
    
    private void adjuntos(){
        
        idm.setIdioma(isIdioma());
        
        TitledBorder tit4 = new TitledBorder(idm.adjunto()[0]);
        tit4.setTitleColor(Color.BLUE);
        tit4.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
        
        JPanel dtadj = new JPanel();
        dtadj.setBorder(tit4);
        dtadj.setLayout(null);
        dtadj.setBounds(5,265,385,50);
        dt_mail.add(dtadj);
        
        lbarchivo = new JLabel();
        lbarchivo.setText(idm.adjunto()[1]);
        lbarchivo.setBounds(10,20,60,25);
        dtadj.add(lbarchivo);
        
        archivo = new JTextField();
        archivo.setToolTipText(idm.adjunto()[2]);
        // Not editable, so the path can only come from explorar; a non-empty field therefore means
        // abre holds the chosen file, which validar relies on.
        archivo.setEditable(false);
        archivo.setBorder(new LineBorder(Color.GRAY));
        archivo.setBounds(60,20,280,25);
        dtadj.add(archivo);
        
        explorar = new JButton(idm.adjunto()[3]);
        explorar.setToolTipText(idm.adjunto()[4]);
        explorar.setBounds(350,20,30,25);
        explorar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // This object handles the click; actionPerformed tells the two buttons apart by event
        // source.
        explorar.addActionListener(this);
        dtadj.add(explorar);
        
    }
    
    private void enviar(){
        
        idm.setIdioma(isIdioma());
        
        TitledBorder tit4 = new TitledBorder(idm.enviar()[0]);
        tit4.setTitleColor(Color.BLUE);
        tit4.setTitleFont(new Font("Tahoma", Font.PLAIN, 15));
        
        JPanel enviar = new JPanel();
        enviar.setBorder(tit4);
        enviar.setLayout(null);
        enviar.setBounds(5,315,385,50);
        dt_mail.add(enviar);
        
        benviar = new JButton();
        benviar.setText(idm.enviar()[0]);
        benviar.setToolTipText(idm.enviar()[1]);
        benviar.setCursor(Cursor.getPredefinedCursor(Cursor.HAND_CURSOR));
        // The icon is scaled to 25 px and the rollover copy to 28 px, so it grows slightly on
        // hover.
        benviar.setIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(25, 25, Image.SCALE_DEFAULT)));
        benviar.setRolloverIcon(new ImageIcon(icon.iconmail.getImage().getScaledInstance(28, 28, Image.SCALE_DEFAULT)));
        benviar.addActionListener(this);
        benviar.setBounds(260,15,120,30);
        enviar.add(benviar);
        
    }
    
    private boolean conexion(){
        
        String dirWeb = System.getProperty("mail.web.host", "www.google.com");
        int puerto = Integer.getInteger("mail.web.port", 80);
        
        try {
            Socket s = new Socket(dirWeb, puerto);
            s.isConnected();
            
            return true;
            
        } catch (Exception e) {
            
            alert.setV(v);
            alert.error("No cuentas con conexión a internet", "Error");
            
            return false;
        }
        
    }
    
    /**
     * Copies the sender address and password from the form into properties, which send reads back
     * for the From header and the login. Host and port come from system properties, defaulting to
     * smtp.gmail.com and 587, with STARTTLS and authentication switched on;
     * Session.getDefaultInstance returns the JVM-wide default session.
     */
    private void datos_gmail(){
        
        properties.put("mail.smtp.host",System.getProperty("mail.smtp.host", "smtp.gmail.com"));
        properties.put("mail.smtp.starttls.enable", "true");
        properties.put("mail.smtp.port", Integer.getInteger("mail.smtp.port", 587));
        properties.put("mail.smtp.mail.sender", user.getText());
        properties.put("mail.smtp.password",pass.getText());
        properties.put("mail.smtp.user",user.getText());
        properties.put("mail.smtp.auth", "true");
        
        session = Session.getDefaultInstance(properties);
        
    }
    
    /**
     * Needs ventana to have run, since datos_gmail reads the user and pass fields, and arch must
     * be non-null. The message holds the text part first, then the file under its own name; the
     * file is read when the message is sent. A MessagingException is printed and becomes false,
     * and actionPerformed shows nothing in that case.
     */
    public boolean send(String destino, String asunto, String mensaje, File arch){
        
        datos_gmail();
        
        try {
            
            BodyPart texto = new MimeBodyPart();
            texto.setText(mensaje);
            
            MimeBodyPart adjunto = new MimeBodyPart();
            adjunto.setDataHandler(new DataHandler(new FileDataSource(arch.getPath())));
            adjunto.setFileName(arch.getName());
            
            MimeMultipart multiParte = new MimeMultipart();
            multiParte.addBodyPart(texto);
            multiParte.addBodyPart(adjunto);
            
            MimeMessage message = new MimeMessage(session);
            // The From address is the username text itself; if it or destino cannot be parsed,
            // InternetAddress throws an AddressException, a MessagingException, so send returns
            // false.
            message.setFrom(new InternetAddress(properties.get("mail.smtp.mail.sender").toString()));
            message.addRecipient(Message.RecipientType.TO, new InternetAddress(destino));
            message.setSubject(asunto);
            message.setContent(multiParte);
            
            Transport t = session.getTransport("smtp");
            // Login uses the username and password saved by datos_gmail; failures in connect or
            // sendMessage both end in the catch below.
            t.connect(properties.get("mail.smtp.user").toString(), properties.get("mail.smtp.password").toString());
            t.sendMessage(message, message.getAllRecipients());
            t.close();
            
            return true;
            
        } catch (MessagingException e) {
            
            e.printStackTrace();
            
            return false;
            
        }
    
    }

    /**
     * Only .jpg and .pdf files are offered; cancelling keeps any earlier attachment in abre and in
     * the text field.
     */
    private void explorar(){
        
        idm_ifz_cmp idmc = new idm_ifz_cmp();
        idmc.setIdioma(isIdioma());
        idmc.filechooser();
        
        JFileChooser ruta = new JFileChooser();
        ruta.setFileFilter(new FileNameExtensionFilter("JPG & PDF","jpg","pdf"));
        int r = ruta.showOpenDialog(v);
        
        if( r == JFileChooser.APPROVE_OPTION)
        {
            abre = ruta.getSelectedFile();
            archivo.setText(abre.getPath());
        }
    }
    
    /**
     * All six fields must be non-empty; isEmpty treats whitespace as content, so a field holding
     * only spaces passes.
     */
    private boolean validar(){
        
        if(!user.getText().isEmpty() && !pass.getText().isEmpty() && !destin.getText().isEmpty() && !asunto.getText().isEmpty() && !archivo.getText().isEmpty() && !txtmsj.getText().isEmpty()){
            
            return true;
            
        }else{
            
            return false;
            
        }
        
    }
    
    @Override
    public void actionPerformed(ActionEvent e) {
        
        // validar runs before conexion, so the network probe happens only once the form is
        // complete; only a successful send produces a message.
        if(e.getSource() == benviar){
            
            if(validar() && conexion())
            {
                if(send(destin.getText(), asunto.getText(), txtmsj.getText(), abre))
                {
                    alert.setV(v);
                    alert.info("Mensaje enviado con exito", "Enviado");
                }
            }
        }
        
        if(e.getSource() == explorar){
            explorar();
        }
        
    }

}
