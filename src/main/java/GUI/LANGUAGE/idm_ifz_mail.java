/*
 * Gives the Spanish and English texts for a window that sends an email with an attached file:
 * window title, sender, recipient, message, attachment and send controls. The boolean field picks
 * the language. It starts false, which returns Spanish, and each getter returns one of two
 * parallel arrays.
 */
package GUI.LANGUAGE;

public class idm_ifz_mail {
    private boolean idioma;
    public boolean isIdioma() {
        return idioma;
    }
    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }
    

    /**
     * One-element array holding the window title.
     */
    public String[] ventana(){
        String spa[] = {"Enviar correo adjunto"};
        String eng[] = {"Send email attached"};
        return isIdioma() ? eng : spa;
    }
    
    /**
     * Group title at 0, then label and tooltip pairs for the address (1 and 2) and the password (3
     * and 4).
     */
    public String[] remitente(){
        String spa[] = {"Remitente" , "Correo: ", "Escribir el correo completo", "Contraseña: ",
                        "Escribir la contraseña"
        };
        String eng[] = {"Sender" , "Mail: ", "Enter your full email" , "Password: ", "Write down your password"
        };
        return isIdioma() ? eng : spa;
    }
    
    /**
     * Group title at 0, the address label and its tooltip at 1 and 2, then the subject label at 3
     * with the tooltip entry at 4.
     */
    public String[] detinatario(){
        String spa[] = {"Destinatario" , "Correo: ", "Escribir el correo completo de la persona que desea enviar su mensaje",
                        "Asunto: ", "Escribir el correo al que desea enviar su mensaje"
        };
        String eng[] = {"Addressee" , "Mail: ", "Write the full email of the person you want to send your message",
                        "Issue: ", "Write the mail you want to send your message"
        };
        return isIdioma() ? eng : spa;
    }
    
    /**
     * Group title at 0 and the message-area tooltip at 1.
     */
    public String[] mensaje(){
        String spa[] = {"Mensaje" , "Escribir el mensaje en este espacio"};
        String eng[] = {"Message" , "Write your message on this space"};
        return isIdioma() ? eng : spa;
    }
    
    /**
     * Group title, file label and its tooltip, the "..." browse button at 3, and that button's
     * tooltip at 4.
     */
    public String[] adjunto(){
        String spa[] = {"Archivo adjunto" , "Archivo: ", "Muestra el nombre del archivo seleccionado", "...", 
                        "Busca un archivo en directorio para adjuntar"
        };
        String eng[] = {"File attachment" , "File: ", "Shows the name of the selected file", "...", 
                        "Search a file directory to attach"
        };
        return isIdioma() ? eng : spa;
    }
    
    /**
     * Button label at index 0 and its tooltip at index 1.
     */
    public String[] enviar(){
        String spa[] = {"Enviar" , "Envía el correo al destinario(s)"};
        String eng[] = {"Send" , "Send the email to the addressee(s)"};
        return isIdioma() ? eng : spa;
    }
}
