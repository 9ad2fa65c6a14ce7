/*
 * Supplies the Spanish or English text for a screen of agroclimatic indices: its title, table
 * headers and tooltips, station and period labels, method and action labels, and dialog messages.
 * A single boolean field picks the language. It starts false, so every getter returns Spanish
 * until setIdioma(true) is called. Each getter builds two parallel arrays of equal length and
 * order, so a given index names the same element in either language. Both arrays are created anew
 * on every call, so changing a returned array does not affect later calls.
 */
package GUI.LANGUAGE;

public class idm_ifz_idc_an {

    //0= spanish (false) , 1= english(true)
    private boolean idioma;

    /**
     * Every text getter below reads the language through this method, not through the field
     * directly.
     */
    public boolean isIdioma() {
        return idioma;
    }

    /**
     * Affects only the arrays returned by later getter calls; arrays already handed out keep the
     * language they were built in.
     */
    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    /**
     * One-element array holding the screen title.
     */
    public String[] idcs() {
        String spa[] = {"Índices agroclimáticos"};
        String eng[] = {"Agroclimatic indices"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Thirteen column headers in table order. The three temperature headers use <html> markup with
     * <p> as a line break so they show on two lines, and Et0 uses <sub> for its subscript.
     */
    public String[] tb_idcs() {
        String spa[] = {"#", "Año", "HUi", "ARi", "GS", "PCi", "MFi", "AKi",
            "<html>Temp<p>max</html>", "<html>Temp<p>med</html>", "<html>Temp<p>min</html>",
            "Prec", "<html>Et<sub>0</sub></html>"
        };
        String eng[] = {"#", "Year", "HUi", "ARi", "GS", "PCi", "MFi", "AKi",
            "<html>Max<p>Temp</html>", "<html>Avg<p>Temp</html>", "<html>Min<p>Temp</html>",
            "Prec", "<html>Et<sub>0</sub><html>"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Tooltips aligned with the thirteen headers of tb_idcs. Index 1, the year column, is never
     * assigned in either array and so stays null.
     */
    public String[] ttips_tb_idcs() {
        String spa[] = new String[13];

        spa[0] = "Número de registro";
        spa[2] = "Índice de humedad";
        spa[3] = "Índice de aridez";
        spa[4] = "Período de desarrollo vegatativo";
        spa[5] = "Concentración de las precipitaciones";
        spa[6] = "Índice modificado de Fournier";
        spa[7] = "Índice de Arkely";
        spa[8] = "Temperatura máxima";
        spa[9] = "Temperatura media";
        spa[10] = "Temperatura mínima";
        spa[11] = "Precipitación";
        spa[12] = "Evapotranspiración";
        
        String eng[] = new String[13];

        eng[0] = "Record number";
        eng[2] = "Humidity index";
        eng[3] = "Aridity index";
        eng[4] = "Vegetative development period";
        eng[5] = "Concentration in rainfall";
        eng[6] = "Fournier's modified index";
        eng[7] = "Arkely's index";
        eng[8] = "Maximum temperature";
        eng[9] = "Average temperature";
        eng[10] = "Minimum temperature";
        eng[11] = "Precipitation";
        eng[12] = "Evapotranspiration";
        
        return isIdioma() ? eng : spa;
    }

    /**
     * Station and period labels; the trailing space after the two year labels is part of the
     * returned text.
     */
    public String[] est() {
        String spa[] = {"Estación seleccionada", "Año inicial ", "Año final "};
        String eng[] = {"Selected station", "Start year ", "End year "};

        return isIdioma() ? eng : spa;
    }

    /**
     * Tooltips for the three labels of est, in the same order.
     */
    public String[] ttips_est() {
        String spa[] = {"Estación seleccionada", "Año inicial del período seleccionado", "Año final del período seleccionado"};
        String eng[] = {"Selected station", "Start year of selected perid", "End year of selected perid"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Group title at 0, the two calculation methods at 1 and 2, and the calculate action at 3.
     */
    public String[] vidcs() {
        String spa[] = {"Ver indices por", "Hargreaves", "Thornthwaite", "Calcular"};
        String eng[] = {"See indices by", "Hargreaves", "Thornthwaite", "Calculate"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Four tooltips in order: Hargreaves, Thornthwaite, the calculate-and-save action, and a
     * setting for the number of digits used in calculations.
     */
    public String[] ttips_vidcs() {
        String spa[] = {"Muestra los índices por Hargreaves", "Muestra los índices por Thornthwaite",
            "Calcula los indices agroclimaticos y los guardar en la base de datos",
            "Indica la cantidad de dígitos a contabilizar en los calculos"};
        String eng[] = {"Shows indexes for Hargreaves", "Shows indexes by Thornthwaite",
            "Calculates agroclimatic indexes and saved in the database",
            "Indicates the number of digits to count in the calculations"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Export appears at both index 0 and index 1, so reading either position gives the same word.
     * Excel, TxT and the clear action follow at 2 to 4.
     */
    public String[] opciones() {
        String spa[] = {"Exportar", "Exportar", "Excel", "TxT", "Limpiar"};
        String eng[] = {"Export", "Export", "Excel", "TxT", "Clean"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Four tooltips: general export, Excel export, text export and clearing the indices table.
     */
    public String[] ttips_opciones() {
        String spa[] = {"Exportar el contenido a excel o txt", "Exportar el contenido a excel",
            "Exporta el contenido a txt", "Limpia el contenido de la tabla de indices agroclimaticos"};
        String eng[] = {"Export content to excel or txt", "Export content to excel",
            "Export content to txt", "Clears the contents of the table of agroclimatic indices"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Dialog texts read by position: 0 no data to delete, 1 error title, 2 no data to export, 3 an
     * HTML question asking whether to recalculate, 4 alert title, 5 save success, 6 done title.
     */
    public String[] mensajes() {
        String spa[] = {"No existen datos que eliminar de la tabla de índices agroclimaticos", "Error",
            "No existen datos que exportar", "<html>Los datos han sido calculados<p>¿Deseas recalcularlos?</p></html>",
            "Alerta!", "Datos guardados correctamente", "Terminado"};
        String eng[] = {"There are no data to delete table agroclimatic indexes", "Error",
            "There are no data to export", "<html>Data have been calculated<p>Do you want to recalculate them\u200b\u200b?</p></html>",
            "Alert!", "Successfully saved data", "Done"};

        return isIdioma() ? eng : spa;
    }
}
