/*
 * Provides Spanish and English captions for a screen that charts length of growing period: titles,
 * station data labels, month abbreviations, line or bar chart options, export actions and a
 * seven-column data table. Each getter returns one of two parallel arrays, chosen by the boolean
 * field. The field is false, meaning Spanish, until setIdioma(true) is called. The arrays are
 * rebuilt on every call.
 */
package GUI.LANGUAGE;

public class idm_ifz_lpc {
    //0= spanish (false) , 1= english(true)
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }
    
    /**
     * Seven section titles in order: chart, data, parameters, LPC options, months, options and
     * export.
     */
    public String[] titulos() {
        String spa[] = {"Gráfica de longitud de período de crecimiento", "Datos", "Parámetros", "LPC opciones",
                        "Meses", "Opciones", "Exportar"
        };
        String eng[] = {"Graph of length of period growth", "Data", "Parameters", "LPC options","Months", 
                        "Options", "Export"
        };

        return isIdioma() ? eng : spa;
    }

    /**
     * Label and tooltip pairs for reference, start year and end year: even indices hold labels and
     * odd indices their tooltips.
     */
    public String[] datos() {
        String spa[] = {"Ref", "Referencia de la estación seleccionada", 
                        "Año inicial", "Año incial del período seleccionado", 
                        "Año final", "Año final del período seleccionado"
        };
        String eng[] = {"Ref", "Reference of the selected station", 
                        "Start year", "Start year of selected perid", 
                        "End year", "End year of selected perid"
        };

        return isIdioma() ? eng : spa;
    }

    /**
     * Three-letter month abbreviations from January at index 0 to December at 11, so month number
     * m sits at index m - 1.
     */
    public String[] Nb_meses() {
        String spa[] = {"Ene", "Feb", "Mar", "Abr", "May", "Jun", "Jul", "Ago", "Sep", "Oct", "Nov", "Dic"};
        String eng[] = {"Jan", "Feb", "Mar", "Apr", "May", "Jun", "Jul", "Aug", "Sep", "Oct", "Nov", "Dec"};

        return isIdioma() ? eng : spa;
    }
    
    /**
     * Labels at 0 and 2, each followed by its tooltip: LPC is drawn as lines and LPCP as bars.
     */
    public String[] lpc_opciones(){
        String spa[] = {"LPC", "Se gráfica en forma de lineas", "LPCP", "LPC se gráfica en forma de barras"};
        String eng[] = {"LPC", "Is graphed in the form of lines" , "LPCP", "Is graphed in the form of bars"};
        
        return isIdioma() ? eng : spa;
    }
    
    /**
     * Two label and tooltip pairs: month number at 0 and 1, month name at 2 and 3.
     */
    public String[] meses(){
        String spa[] = {"N° mes" , "Muestra el número correspondiente a cada mes", 
                        "Nombre", "Muestra el nombre de cada mes"
        };
        String eng[] = {"N° month", "Shows the number for each month", 
                        "Name", "Shows the name of each month"
        };
        
        return isIdioma() ? eng : spa;
    }
    
    /**
     * Label at index 0 and its tooltip at index 1.
     */
    public String[] opciones(){
        String spa[] = {"Mostrar", "Mostrar los datos en pantalla"};
        String eng[] = {"Show", "Show data in screen"};
        
        return isIdioma() ? eng : spa;
    }

    /**
     * Two tooltips: PDF export at 0, and sending an email with the graph attached at 1.
     */
    public String[] exportar(){
        String spa[] = {"Exportar el contenido a pdf", "Envia un correo con la gráfica adjunta"};
        String eng[] = {"Export content to pdf", "Send an email with the attached graph"};
        
        return isIdioma() ? eng : spa;
    }
    
    /**
     * Title at 0, then label and tooltip pairs: Export at 1 and 2, Excel at 3 and 4, TxT at 5 and
     * 6. This order differs from vdatos in idm_ifz_idcs, so the indices cannot be swapped between
     * the two classes.
     */
    public String[] vdatos(){
        String spa[] = {"Datos", "Exportar", "Exportar el contenido a excel o txt", "Excel",
                        "Exportar el contenido a excel", "TxT", "Exporta el contenido a txt"
        };
        String eng[] = {"Data", "Export", "Export content to excel or txt", "Excel", "Export content to excel",
                        "TxT", "Export content to txt"
        };
        
        return isIdioma() ? eng : spa;
    }

    /**
     * Seven headers, the same in both languages. The two 0.5 headers use <html> with <center> and
     * <p> to show two centered lines.
     */
    public String[] tb_datos() {
        String spa[] = {"#", "Mes", "Hargreaves", "<html><center>Hargreaves<p>0.5</center></html>", "Thortnwaite",
                        "<html><center>Thortnwaite<p>0.5</center></html>", "Prec"
        };
        String eng[] = {"#", "Month", "Hargreaves", "<html><center>Hargreaves<p>0.5</center></html>", "Thortnwaite",
                        "<html><center>Thortnwaite<p>0.5</center></html>", "Prec"
        };
        return isIdioma() ? eng : spa;
    }
    
    /**
     * Tooltips aligned with the seven headers of tb_datos. Index 1, the month column, stays null
     * in both arrays.
     */
    public String[] ttips_tb_datos() {
        String spa[] = new String[7];

        spa[0] = "Número de registro";
        spa[2] = "Evapotranspiración por Hargreaves";
        spa[3] = "Evapotranspiración por Hargreaves 0.5";
        spa[4] = "Evapotranspiración por Thortnwaite";
        spa[5] = "Evapotranspiración por Thortnwaite 0.5";
        spa[6] = "Precipitación";
        
        String eng[] = new String[7];
        
        eng[0] = "Number of record";
        eng[2] = "Evapotranspiration Hargreaves";
        eng[3] = "Evapotranspiration by 0.5 Hargreaves";
        eng[4] = "Evapotranspiration by Thornthwaite";
        eng[5] = "Evapotranspiration by Thornthwaite 0.5";
        eng[6] = "Precipitation";
        
        return isIdioma() ? eng : spa;
    }
}
