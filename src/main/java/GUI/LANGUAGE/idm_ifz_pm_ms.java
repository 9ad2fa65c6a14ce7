/*
 * Holds the Spanish and English texts of a monthly averages chart screen, including line toggles,
 * table headers and their tooltips. Each getter returns either its English array, when idioma is
 * true, or its Spanish array. Both arrays in a getter have equal length and order, so callers can
 * index them the same way. tb_datos and ttips_tb_datos are parallel, with one header and one
 * tooltip per column.
 */
package GUI.LANGUAGE;

public class idm_ifz_pm_ms {
    
    /**
     * Unset means false, and false selects the Spanish arrays.
     */
    private boolean idioma;
    
    public idm_ifz_pm_ms() {
    }

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }
    
    /**
     * Five headings: the chart title at 0, then data, line visibility, options and export at 1 to
     * 4.
     */
    public String[] titulos(){
        String[] me = {"Gráfica de promedios mensuales",
                        "Datos",
                        "Ver/Ocultar líneas",
                        "Opciones",
                        "Exportar"};
        String[] mi = {"Graph of monthly averages",
                        "Data",
                        "View/Hide lines",
                        "Options",
                        "Export"};
        return isIdioma() ? mi : me;
    }
    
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
                        "Start year of selected perid",
                        "End year",
                        "End year of selected perid"};
        return isIdioma() ? mi : me;
    }
    
    /**
     * Fourteen entries: two per series for maximum, mean and minimum temperature and precipitation
     * (0 to 7), then three each for Hargreaves (8 to 10) and Thorntwaite (11 to 13), where the
     * third entry describes choosing the full or half value.
     */
    public String[] lineas(){
        String[] me = {"Temperatura máxima",
                "Temperatura máxima",
                "Temperatura media",
                "Temperatura media",
                "Temperatura mínima",
                "Temperatura mínima",
                "Precicipitación",
                "Precipitación",
                "Hargreaves",
                "Hargreaves",
                "Hargreaves si es el valor completo o la mitad",
                "Thorntwaite",
                "Thorntwaite",
                "Thorntwaite si es el valor completo o la mitad"};
        
        String[] mi = {"Maximum temperature",
                "Maximum temperature",
                "Average temperature",
                "Average temperature",
                "Minimum temperatur",
                "Minimum temperature",
                "Precipitation",
                "Precipitation",
                "Hargreaves",
                "Hargreaves",
                "Hargreaves if the full value or half",
                "Thorntwaite",
                "Thorntwaite",
                "Thornthwaite will draw if the full value or half"};
                return isIdioma() ? mi : me;
    }
    
    public String[] opciones(){
        String[] me = {"Mostrar",
                        "Muestra los datos en pantalla"};
        
        String[] mi = {"Show",
                        "Shows onscreen data"};
                return isIdioma() ? mi : me;
    }
    
    public String[] exportar(){
        String[] me = {"Exporta el contenido a pdf",
                        "Envia un correo con la gráfica ajunta"};
        
        String[] mi = {"Export content to pdf",
                        "Send an email with the attached chart"};
                return isIdioma() ? mi : me;
    }
    
    /**
     * Unlike the other vdatos arrays in this package, these four entries carry no descriptions:
     * the heading, Export, Excel and TxT at 0 to 3.
     */
    public String[] vdatos(){
        String[] me = {"Datos",
                "Exportar",
                "Excel",
                "TxT"};
                
                String[] mi = {"Data",
                        "Export",
                        "Excel",
                        "TxT"};
                return isIdioma() ? mi : me;
    }
    
    /**
     * Eight columns; headers beginning with <html> are rendered as HTML by Swing components, and
     * the inner <p> tags put the words on separate lines, for example Temp over Max. Only index 1
     * differs between the two languages.
     */
    public String[] tb_datos(){
        String[] me = {"#","Mes","<html><p>Temp<p>Max</p></html>","<html><p>Temp<p>Med</p></html>","<html><p>Temp<p>min</p></html>","Prec","<html><p>Eto<p>Hargreaves</p></html>","<html><p>Eto<p>Thorntwaite</p></html>"};
        
        String[] mi = {"#","Month","<html><p>Temp<p>Max</p></html>","<html><p>Temp<p>Med</p></html>","<html><p>Temp<p>min</p></html>","Prec","<html><p>Eto<p>Hargreaves</p></html>","<html><p>Eto<p>Thorntwaite</p></html>"};
            return isIdioma() ? mi : me;
    }
    
    /**
     * Index i is the tooltip for column i of tb_datos; the month column at index 1 has null
     * instead of text.
     */
    public String[] ttips_tb_datos(){
        String[] ttips_me = {"Número de registro",
                        null,
                        "Temperatura máxima",
                        "Temperatura media",
                        "Temperatura mínima",
                        "Precipitación",
                        "Evapotranspiración por Hargreaves",
                        "Evapotranspiración por Thorntwaite"};
                
                String[] ttips_mi = {"Number of record",
                        null,
                        "Maximum temperature",
                        "Average temperature",
                        "Minimum temperature",
                        "Precipitation",
                        "Evapotranspiration by hargreaves",
                        "Evapotranspiration by Thornthwaite"};
        return isIdioma() ? ttips_mi : ttips_me;
    }
    
    
    
}
