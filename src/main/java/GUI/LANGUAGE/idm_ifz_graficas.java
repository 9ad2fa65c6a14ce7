/*
 * Returns the Spanish or English labels for chart actions and for the axes those actions can
 * target. Both methods pick the English array only when setIdioma(true) was called last.
 */
package GUI.LANGUAGE;

/**
 * Contiene la accesibilidad de todas las subsubpestañas de graficas
 */

public class idm_ifz_graficas
{
    /**
     * False, the default, selects Spanish.
     */
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    public String[] idm_grafica()
    {
        String[] me = {"Propiedades...", "Copiar", "Grabar como...", "Imprimir...", "Acercar", "Alejar", "Escala automática"};
        String[] mi = {"Properties...", "Copy", "Save as...", "Print out", "Zoom +", "Zoom -", "Auto Scale"};

        if(isIdioma())
            return mi;

        return me;
    }
    
    public String[] funciones()
    {
        // The axis choices in this order: all axes, horizontal, vertical.
        String[] me = {"Todos los ejes", "Eje horizontal", "Eje vertical"};
        String[] mi = {"All axes", "Horizontal axis", "Vertical axis"};

        if(isIdioma())
            return mi;

        return me;
    }
}
