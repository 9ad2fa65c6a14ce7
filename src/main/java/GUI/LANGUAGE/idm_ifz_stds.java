/*
 * Supplies Spanish or English text for a descriptive-statistics screen. It covers titles, the
 * results table's headers and tooltips, the names of the measured variables, station and period
 * labels, month abbreviations and full names, and export controls. The idioma flag, false by
 * default, selects Spanish; true selects English. Each method builds its arrays anew on every
 * call. Several arrays keep a label and its description at alternating positions instead of using
 * separate tooltip methods.
 */
package GUI.LANGUAGE;

public class idm_ifz_stds {
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }
    
    public String[] titulos(){
        String me[]={"Variables estadísticas","Datos","Mes","Exportar"};
        String mi[]={"Statistical variables","Data","Month","Export"};
        return (isIdioma())?mi:me;
    }
    
    public String[] tb_datos(){
        // Eleven headers. The standard-deviation header uses html with a p tag so that a component
        // rendering HTML shows it on two lines.
        String me[] = {"#","Párametro","Promedio","Mediana","Moda","Máximo","Mínimo",
                    "C.V.","<html>Desviación<p>estándar</html>","Asimetría","Curtosis"};
        String mi[] = {"#","Parameter","Average","Median","Mode","Maximum","Minimum",
                    "C.V.","<html>Standard<p>deviation</html>","Asymmetry","Kurtosis"};
        return (isIdioma())?mi:me;        
    }
    
    public String[] ttips_tb_datos(){
        // Nine tooltips, covering record number, parameter, average, maximum, minimum, coefficient
        // of variation, standard deviation, asymmetry and kurtosis, with none for median or mode.
        String[] me = {"Número de registro","Parámetro","Promedio",
                    "Valor máximo","Valor mínimo","Coeficiente de varación",
                    "Valor desviación estandar","Valor de asimetría","Valor de curtosis"};
        String[] mi = {"Number of record", "Parameter","Average",
                    "Maximum value","Minimum value","Coefficient of variation",
                    "Standard deviation value","Value of asymmetric","Kurtosis"};
        return (isIdioma())?mi:me;
    }
    
    public String[] dt_tb(){
        // Six variable names in a fixed order: maximum, mean and minimum temperature,
        // precipitation, then the Hargreaves and Thorntwaite evapotranspiration methods. Each
        // multi-word name is split across two lines with html and p tags.
        String[] me={ "<html>Temperatura<p>máxima</html>",
                      "<html>Temperatura<p>media</html>",
                      "<html>Temperatura<p>mínima</html>",
                      "Precipitación",
                      "<html>Evapotranspiración<p>Hargreaves</html>",
                      "<html>Evapotranspiración<p>Thorntwaite</html>"  
                    };
        String[] mi={ "<html>Maximum<p>temperature</html>",
                      "<html>Average<p>temperature</html>",
                      "<html>Minimum<p>temperature</html>",
                      "Precipitation",
                      "<html>Evapotranspiration<p>Hargreaves</html>",
                      "<html>Evapotranspiration<p>Thorntwaite</html>"
                    };
        return (isIdioma())?mi:me;
    }
    
    public String[] datos(){
        // Alternating pairs: each even index holds a label and the next odd index its description.
        // For example, index 2 is the start-year label and index 3 explains it.
        String[] me ={"Ref","Referencia de la estación seleccionada",
                    "Año inicial","Año inicial del período seleccionado",
                    "Año final","Año final del período seleccionado"
                    };
        String[] mi ={"Ref","Reference of the selected station",
                    "Start year","Start year of selected perid",
                    "End year","End year of selected perid"
                    };
        return (isIdioma())?mi:me;
    }
    
    public String[] meses(){
        // Three-letter month abbreviations, with index 0 for January through index 11 for
        // December. ttips_meses gives the full names at the same indices.
        String[] me ={"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
        String[] mi ={"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
        return (isIdioma())?mi:me;
    }
    
    public String[] ttips_meses(){
        String[] me={"Enero","Febrero","Marzo","Abril","Mayo","Junio",
                   "Julio","Agosto","Septiembre","Octubre","Noviembre","Diciembre"
                   };
        String[] mi ={"January","February","March","April","May","June",
                   "July","August","September","October","November","December"
                    };
        return (isIdioma())?mi:me;
    }
    
    public String[] exportar(){
        // Three label/description pairs: export in general at indices 0 and 1, then the two
        // formats at indices 2 and 3 and at indices 4 and 5.
        String[] me={"Exportar","Exportar el contenido a excel o txt","Excel", 
                    "Exportar el contenido a excel","TxT","Exportar el contenido a txt"};
        String[] mi={"Export","Export content to excel or txt","Excel",
                    "Export content to excel","TxT","Export content to txt"};
        return (isIdioma())?mi:me;
    }
}
