/*
 * Supplies the Spanish or English text for the annual-data screens: tab titles, field labels,
 * parameter names, export labels, and the table's column headers and tooltips. Every text method
 * reads the flag set through setIdioma at call time and returns the English array when it is true,
 * otherwise the Spanish one. This means the flag must be set before strings are fetched.
 */
package GUI.LANGUAGE;

/**
 * Contiene la accesibilidad de todas las subsubpestañas de Datos anules
 */

public class idm_ifz_dtan
{
    /**
     * Language switch: false, the default for a new instance, selects Spanish and true selects
     * English.
     */
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    //***********PANEL DE TPS*************
    public String[] titulos(){
        // Both arrays are rebuilt on every call, so a caller can alter a returned array without
        // affecting later calls.
        String[] me = {"Datos anuales", "Datos", "Parámetros", "Exportar"};
        String[] mi = {"Annual data", "Data", "Parameters", "Export"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] datos(){
        // Entries come in pairs: a short label at an even index followed by its description, for
        // example index 2 "Año inicial" and index 3.
        String[] me = {"Ref", "Referencia de la estación seleccionada", "Año inicial", 
            "Año inicial del período seleccionado", "Año final", "Año final del período seleccionado"};
        String[] mi = {"Ref", "Reference of the selected station", "Start year", "Start year of selected perid",
                    "End year", "End year of selected perid"};

        if(isIdioma())
            return mi;

        return me;
    }

        public String[] parametros(){
        String[] me = {"Temperatura máxima", "Temperatura media", "Temperatura mínima", "Precipitación"};
        String[] mi = {"Maximum temperature", "Average temperature", "Minimum temperature", "Precipitation"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] exportar(){
        String[] me = {"Exportar", "Exportar los datos a excel o txt", "Establece la información a excel", 
            "Establece la exportación a txt"};
        String[] mi = {"Export", "Export data to excel or txt", "Sets the information to excel",
                "Sets the export to txt"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] tb_datos(){
        String[] me = {"#", "Año", "Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic", "Max", "Min", "Prom", "Sum"};
        String[] mi = {"#", "Year", "Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec", "Max", "Min", "Prom", "Sum"};

        if(isIdioma())
            return mi;

        return me;
    }

    public String[] ttips_datos(){
        // Indexes line up with tb_datos: index 1, the year column, has null instead of a tooltip,
        // and index 2 "Enero" explains "Ene".
        String[] ttips_me = {"Número de registro", null, "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", 
            "Septiembre", "Octubre", "Noviembre", "Diciembre", "Máximo", "Mínimo", "Promedio", "Sumatoria"};
        String[] ttips_mi = {"Number of record", null, "January", "February", "March", "April", "May", "June", "July", "August", "September", 
            "October", "November", "December", "Maximum", "Minimum", "Average", "Summation"};

        if(isIdioma())
            return ttips_mi;

        return ttips_me;
    }
}
