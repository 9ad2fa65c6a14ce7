/*
 * Holds the Spanish and English captions for a chart screen of agroclimatic indices: section
 * titles, station data labels, index and Et0 choices, options, export actions, the data table and
 * month names. The boolean field is false until setIdioma(true) is called, and it decides which of
 * two parallel arrays each getter returns. Within each getter both arrays have the same length and
 * order. The arrays are rebuilt on every call.
 */
package GUI.LANGUAGE;

public class idm_ifz_idcs {
    //0= spanish (false) , 1= english(true)
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    /**
     * Six titles in order: chart, data, index selector, Et0 selector, options and export. The Et0
     * title uses HTML with <sub> for the subscript.
     */
    public String[] titulos() {
        String spa[] = {"Gráfica del índice humedad", "Datos", "Seleccionar índice",
            "<html>Seleccionar Et<sub>0</sub></html>", "Opciones", "Exportar"};
        String eng[] = {"Graph of indeces", "Data", "Select index",
            "<Html>Select Et<sub>0</sub></html>", "Options", "Export"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Label and tooltip pairs for reference, start year and end year: even indices hold labels and
     * each odd index holds the tooltip for the label before it.
     */
    public String[] datos() {
        String spa[] = {"Ref", "Referencia de la estación seleccionada", "Año inicial", 
            "Año inicial del período seleccionado", "Año final", "Año final del período seleccionado"
        };
        String eng[] = {"Ref", "Reference of the selected station", "Start year",
            "Start year of selected perid", "End year", "End year of selected perid"
        };
        return isIdioma() ? eng : spa;
    }

    /**
     * Six index names; position, not text, identifies an index, so both languages keep the same
     * order.
     */
    public String[] idcs() {
        String spa[] = {"Índice de humedad", "Índice de aridez", "Período de desarrollo vegetativo", 
            "Índice de concentración de las precipitaciones",
            "Índice modificado de Fournier", "Índice de arkley"};
        String eng[] = {"Humidity index", "Aridity index", "Period of vegetative development", 
            "Concentration index in rainfall",
            "Modified Fournier index", "Index arkley"};
        return isIdioma() ? eng : spa;
    }

    /**
     * Tooltip then label for each Et0 method: indices 0 and 1 are for Hargreaves, 2 and 3 for
     * Thornthwaite.
     */
    public String[] etos() {
        String spa[] = {"Muestra hui Hargreaves en la gráfica", "Hargreaves",
            "Muestra hui Thornthwaite en la gráfica", "Thornthwaite"
        };
        String eng[] = {"Shows in the graph Hargreaves", "Hargreaves", "Shows in the graph Thornthwaite", "Thornthwaite"};
        return isIdioma() ? eng : spa;
    }

    /**
     * Label at index 0 and its tooltip at index 1.
     */
    public String[] opciones() {
        String spa[] = {"Mostrar", "Muestra los datos graficados"};
        String eng[] = {"Show", "Shows the graphed"};
        return isIdioma() ? eng : spa;
    }

    /**
     * Two tooltips: PDF export at 0, and sending an email with the chart attached at 1.
     */
    public String[] exportar() {
        String spa[] = {"Exporta el contenido a pdf", "Envia un correo con la gráfica ajunta"};
        String eng[] = {"Export content to pdf", "Send an email with the attached chart"};
        return isIdioma() ? eng : spa;
    }

    /**
     * Four data-table headers; the method names are identical in both languages.
     */
    public String[] tb_datos() {
        String spa[] = {"#", "Mes", "Hardgraves", "Thornthwaite"};
        String eng[] = {"#", "Month", "Hardgraves", "Thornthwaite"};
        return isIdioma() ? eng : spa;
    }

    /**
     * Tooltips aligned with tb_datos. Index 1, the month column, is never assigned in either array
     * and stays null.
     */
    public String[] ttips_tb_datos() {
        String spa[] = new String[4];

        spa[0] = "Número de registro";
        spa[2] = "Evapotranspiración por Hardgraves";
        spa[3] = "Evapotranspiración por Thorntwaite";
        
        String eng[] = new String[4];
        
        eng[0] = "Number of record";
        eng[2] = "Evapotranspiration by Hargreaves";
        eng[3] = "Evapotranspiration by Thornthwaite";
        
        return isIdioma() ? eng : spa;
    }

    /**
     * Full month names from January at index 0 to December at index 11, so month number m maps to
     * index m - 1; for example, month 3 gives index 2, Marzo or March.
     */
    public String[] ttips_meses() {
        String spa[] = {"Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio",
            "Agosto", "Septiembre", "Octubre", "Noviembre", "Diciembre"
        };
        String eng[] = {"January", "February", "March", "April", "May", "June", "July",
            "August", "September", "October", "November", "December"
        };
        return isIdioma() ? eng : spa;
    }

    /**
     * Title at 0, then label and tooltip pairs: Excel at 1 and 2, TxT at 3 and 4, and Export at 5
     * and 6.
     */
    public String[] vdatos() {
        String spa[] = {"Datos", "Excel", "Exportar el contenido a excel", "TxT",
            "Exportar el contenido a TxT", "Exportar", "Exportar el contenido de la tabla a excel o txt"
        };
        String eng[] = {"Data", "Excel", "Export content to excel", "TxT",
            "Export content to TxT", "Export", "Export the contents of the table to excel or txt"
        };
        return isIdioma() ? eng : spa;
    }
}
