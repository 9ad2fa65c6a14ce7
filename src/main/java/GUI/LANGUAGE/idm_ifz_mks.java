/*
 * Holds the fixed interface texts of a temperature and precipitation chart screen in Spanish and
 * English and hands out one language at a time. Each getter builds a Spanish array and an English
 * array of equal length and order. It returns the English one when the idioma flag is true and the
 * Spanish one otherwise. The flag starts false, so callers get Spanish until setIdioma(true) is
 * called, and because each call builds new arrays a change of flag shows up on the next call.
 */
package GUI.LANGUAGE;

public class idm_ifz_mks {
    
    /**
     * Read by every getter; as a primitive field it defaults to false, which selects the Spanish
     * texts.
     */
    private boolean idioma;

    public idm_ifz_mks() {
    }

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }
    
    public String[] titulos(){
        String[] me = {"Gráfica de temperaturas y precipitación",
                        "Datos",
                        "Parámetros",
                        "Opciones",
                        "Exportar"};
        String[] mi = {"Graph of temperature and precipitation",
                        "Data",
                        "Parameters",
                        "Options",
                        "Export"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * Labels and their descriptions alternate: 0/1 are the station reference, 2/3 the start year
     * and 4/5 the end year, so the description of a label at even index i sits at i + 1.
     */
    public String[] datos(){
        String[] me = {"Ref",
                        "Referencia de la estación seleccionada",
                        "Año inicial",
                        "Año inicial del período seleccionado",
                        "Año final",
                        "Año final del período seleccionado"};
        String[] mi = {"Ref",
                        "Reference of the selected station",
                        "Start year",
                        "Start year of selected peridr",
                        "End year",
                        "End year of selected perid"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * Indexes 0 to 3 name single series and index 4 stands for all of them together; the order is
     * the same in both languages, so a chosen index means the same series either way.
     */
    public String[] parametros(){
        String[] me = {"Temperatura máxima",
                        "Temperatura media",
                        "Temperatura mínima",
                        "Precipitación",
                        "Todas"};
        String[] mi = {"Maximum temperature",
                        "Average temperature",
                        "Minimum temperature",
                        "Precipitation",
                        "All"};
        return isIdioma() ? mi : me;
    }
    
    public String[] opciones(){
        String[] me = {"Mostrar",
                        "Mostrar datos graficados en pantalla"};
        String[] mi = {"Show",
                        "Show data plotted on screen"};
        return isIdioma() ? mi : me;
    }
    
    public String[] exportar(){
        String[] me = {"Exporta el contenido a pdf",
                        "Envia un correo con la gráfica ajunta en pdf"};
        String[] mi = {"Export content to pdf",
                        "Send an email with the attached chart"};
        return isIdioma() ? mi : me;
    }
    
    public String[] meses(){
        String[] me = {"Ene","Feb","Mar","Abr","May","Jun","Jul","Ago","Sep","Oct","Nov","Dic"};
        String[] mi = {"Jan","Feb","Mar","Apr","May","Jun","Jul","Aug","Sep","Oct","Nov","Dec"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * Index 0 is a heading; Export, Excel and TxT follow, each with its description at the next
     * index (1/2, 3/4, 5/6).
     */
    public String[] vdatos(){
        String[] me = {"Datos",
                        "Exportar",
                        "Exportar el contenido a excel o txt",
                        "Excel",
                        "Exportar el contenido a excel",
                        "TxT",
                        "Exportar el contenido a txt"};
                String[] mi = {"Data",
                        "Export",
                        "Export content to excel or txt",
                        "Excel",
                        "Export content to excel",
                        "TxT",
                        "Export content to txt"};
                return isIdioma() ? mi : me;
    }
    
    /**
     * Headers 2 to 5 start with <html>, which Swing components render as HTML, so the <p> puts the
     * second group of words on its own line.
     */
    public String[] tb_datos(){
        String[] me = {"#",
                        "Mes",
                        "<html>MK Temp<p>Max prom</html>",
                        "<html>MK Temp<p>Med prom</html>",
                        "<html>MK Temp<p>Min prom</html>",
                        "<html>MK Prec<p>prom</html>"};
                String[] mi = {"#",
                        "Month",
                        "<html>MK Temp<p>Max averg</html>",
                        "<html>MK Temp<p>Med averg</html>",
                        "<html>MK Temp<p>Min averg</html>",
                        "<html>MK Prec<p>averg</html>"};
                return isIdioma() ? mi : me;
    }
    
}
