/*
 * Returns the Spanish or English texts of a status bar and its tooltips, chosen by a boolean flag
 * where false, the default, gives Spanish and true gives English. Both methods build fresh arrays
 * on each call and keep one fixed order for both languages.
 */
package GUI.LANGUAGE;

public class idm_ifz_bst {

    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    /**
     * Index 0 is identical in both languages, and 1 and 2 are the words for date and with.
     */
    public String[] barra_estado() {

        String[] me = {
            "Skiu, Scientific Knowledge In Use",
            "Fecha", "con"};
        String[] mi = {
            "Skiu, Scientific Knowledge In Use",
            "Date", "with"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * Six tooltips. Indexes 3 to 5 describe the selected record, the record total of the selected
     * table, and the current date and time.
     */
    public String[] ttips_barra_estado() {

        String[] ttips_me = {
            "Software para el monitorio de cambio climático para datos mensuales",
            "Universidad Nacional Autónoma de México",
            "Scientific Knowledge In Use",
            "Muestra el registro que esta actualmente seleccionado",
            "Muestra la cantidad de regitros totales existentes en la tabla seleccionada",
            "Muestra la hora y la fecha actuales"};
        String[] ttips_mi = {
            "Software for monitoring climate change to monthly data",
            "National Autonomous University of Mexico",
            "Scientific Knowledge In Use",
            "Show the record that is currently selected",
            "Shows the total number of existing records in the selected table",
            "Shows the current time and date"};
        return (isIdioma()) ? ttips_mi : ttips_me;
    }
}
