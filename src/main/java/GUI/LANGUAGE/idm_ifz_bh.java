/*
 * Holds the Spanish or English captions and tooltips for a toolbar of station actions. One boolean
 * flag chooses the language, where false gives Spanish and true gives English. herramientas and
 * ttips_herramientas each return nine entries in the same order, so index i of the tooltips
 * belongs to index i of the captions.
 */
package GUI.LANGUAGE;

public class idm_ifz_bh {

    /**
     * False, the field's default, selects Spanish until setIdioma(true) is called.
     */
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    public String[] herramientas() {

        String[] me = {"Nuevo", "Guardar", "Guardar y nuevo", "Modificar",
            "Eliminar", "Copiar", "Pegar", "Nuevo cálculo", "Salir"};
        String[] mi = {"New", "Save", "Save and new", "Edit",
            "Delete", "Copy", "Paste", "New calculation", "Exit"};
        return (isIdioma()) ? mi : me;
    }

    /**
     * The last entry, for exit, is null in both languages, so that button gets no tooltip text.
     */
    public String[] ttips_herramientas() {
        String[] ttip_me = {
            "Crea una nueva estación", "Guarda el contenido de la estación",
            "Guarda el contenido de la estación y abre un nuevo formulario",
            "Modifica los datos de la estación seleccionada",
            "Elimina la estación seleccionada con todos los datos",
            "Copia los datos seleccionados", "Pega los datos seleccionados",
            "Realizar un nuevo cálculo a partir de la estación seleccionada",
            null};
        String[] ttip_mi = {
            "Create a new station", "Saves the contents of the station",
            "Saves the contents of the station and open a new form",
            "Modifies the data for the selected station",
            "Delete the selected station with all data",
            "Copy the selected data", "Paste the selected data",
            "Make a new calculation from the selected station",
            null};
        return (isIdioma()) ? ttip_mi : ttip_me;
    }
}
