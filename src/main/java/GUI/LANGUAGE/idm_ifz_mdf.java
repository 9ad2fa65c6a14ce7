/*
 * Supplies Spanish and English texts for a screen that searches stations and edits their monthly
 * climate records. It covers the search controls, the headers and tooltips for the results and
 * record tables, and the edit buttons. The boolean field chooses the language and is false,
 * meaning Spanish, by default. Each getter returns one of two arrays of equal length and order,
 * built fresh on every call.
 */
package GUI.LANGUAGE;

public class idm_ifz_mdf {

    //0= spanish (false) , 1= english(true)
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    /**
     * Group title, search-by-field caption and search button.
     */
    public String[] busqueda() {
        String spa[] = {"Búsqueda", "Búsqueda por campo", "Buscar"};
        String eng[] = {"Search", "Search by field", "Search"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Tooltips that match busqueda by position.
     */
    public String[] ttips_busqueda() {
        String spa[] = {"Busqueda por ref, nombre, estado", "Búsqueda por campo", "Indica el campo de búsqueda"};
        String eng[] = {"Search by ref, name, state", "Search by field", "Indicates the parameter for which you want to search"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Field names in the order Ref, name, country, state; each position means the same field in
     * both languages.
     */
    public String[] parametros() {
        String spa[] = {"Ref", "Nombre", "País", "Estado"};
        String eng[] = {"Ref", "Name", "Country", "State"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Seven headers for the station search results, ending with the start and end years of the
     * data.
     */
    public String[] tb_busqueda() {
        String spa[] = {"#", "Ref", "Nombre", "País", "Estado", "Año inicial", "Año final"};
        String eng[] = {"#", "Ref", "Name", "Country", "State", "Start year", "End year"};

        return isIdioma() ? eng : spa;
    }

    /**
     * One tooltip for each of the seven search-result headers; every slot is filled.
     */
    public String[] ttips_tb_busqueda() {
        String spa[] = {"Número de registro", "Referencia de la estación", "Nombre de la estación",
            "País de la estación", "Estado de la estación", "Año inicial de los datos", "Año final de los datos"
        };
        String eng[] = {"Record number", "Station reference", "Station name", "Country of station",
            "State of station", "Start year", "End year"
        };

        return isIdioma() ? eng : spa;
    }

    /**
     * Seven record-table headers: row number, year, month, maximum, average and minimum
     * temperature, and precipitation.
     */
    public String[] tb_modf() {
        String spa[] = {"#", "Año", "Mes", "Temp max", "Temp med", "Temp min", "Prec"};
        String eng[] = {"#", "Year", "Month", "Max Temp", "Avg Temp", "Min Temp", "Prec"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Tooltips aligned with tb_modf. Indices 1 and 2, the year and month columns, are never
     * assigned and stay null.
     */
    public String[] ttips_tb_modf() {
        String spa[] = new String[7];

        spa[0] = "Número del registro";
        spa[3] = "Temperatura máxima";
        spa[4] = "Temperatura media";
        spa[5] = "Temperatura mínima";
        spa[6] = "Precipitación";
        
        String eng[] = new String[7];
        
        eng[0] = "Record number";
        eng[3] = "Maximum temperature";
        eng[4] = "Average temperature";
        eng[5] = "Minimum temperature";
        eng[6] = "Precipitation";
        
        return isIdioma() ? eng : spa;
    }

    /**
     * Group title at 0, the two year labels at 1 and 2, then the query, edit, clear and delete
     * buttons at 3 to 6.
     */
    public String[] modificar() {
        String spa[] = {"Modificar datos", "Año inicial", "Año final", "Consulta", "Modificar", "Limpiar", "Eliminar"};
        String eng[] = {"Edit data", "Start year", "End year", "Consulting", "Edit", "Clean", "Delete"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Six tooltips, one for each entry of modificar after its title, so tooltip i belongs to
     * modificar index i + 1; for example, tooltip 2 pairs with the query button at index 3.
     */
    public String[] ttips_modificar() {
        String spa[] = {"Año inicial del período seleccionado", "Año final del período seleccionado",
            "Consulta los datos de la estación seleccionada", "Guarda las modificaciones", "Limpiar el contenido del cuadro",
            "Elimina los datos de la estación seleccionada"
        };
        String eng[] = {"Shows start year", "Shows end year", "See details of the selected station",
            "Make changes to the desired fields", "Clean the content of the table",
            "Delete the data of the selected station"
        };

        return isIdioma() ? eng : spa;
    }
}
