/*
 * Gives Spanish and English captions for a screen showing Mann-Kendall 'Z' values for each
 * station. It covers the titles, a twenty-column table of station data, the variable names, a
 * calculate button and export options. The boolean field is false, so Spanish, unless
 * setIdioma(true) is called, and it picks which of two parallel arrays each getter returns.
 */
package GUI.LANGUAGE;

public class idm_ifz_mkc {
    //0= spanish (false) , 1= english(true)
    private boolean idioma;

    public boolean isIdioma() {
        return idioma;
    }

    public void setIdioma(boolean idioma) {
        this.idioma = idioma;
    }

    /**
     * Four titles: the main heading, data, calculations and options.
     */
    public String[] titulos() {
        String spa[] = {"Valores de 'Z' en el prueba de Mann Kenndall", "Datos", "Cálculos", "Opciones"};
        String eng[] = {"'Z' values \u200b\u200bin the Mann Kendall", "Data", "Calculations", "Options"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Twenty headers: row number, reference, name, latitude, longitude and altitude, then the
     * twelve months at indices 6 to 17, then start and end year at 18 and 19. Month m sits at
     * index m + 5; for example, March (3) is at 8.
     */
    public String[] tb_datos() {
        String spa[] = {"#", "Ref", "Nomb", "Lat", "Long", "Alt", "Ene", "Feb", "Mar", "Abr", "May", "Jun",
            "Jul", "Ago", "Sep", "Oct", "Nov", "Dic", "Ai", "Af"
        };
        String eng[] = {"#", "Ref", "Name", "Lat", "Long", "Alt", "Jan", "Feb", "Mar", "Apr", "May", "Jun",
            "Jul", "Aug", "Sep", "Oct", "Nov", "Dec", "SY", "EY"
        };

        return isIdioma() ? eng : spa;
    }

    /**
     * Full-text tooltips for the twenty headers of tb_datos, at the same positions; none is left
     * null.
     */
    public String[] ttips_tb_datos() {
        String spa[] = {"Indica el número de registro", "Referencia", "Nombre", "Latitud", "Longitud", "Altitud",
            "Enero", "Febrero", "Marzo", "Abril", "Mayo", "Junio", "Julio", "Agosto", "Septiembre", "Octubre",
            "Noviembre", "Diciembre", "Año inicial", "Año final"
        };
        String eng[] = {"Indicates the number of record", "Reference", "Name", "Latitude", "longitude", "Altitude",
            "January", "February", "March", "April", "May", "June", "July", "August", "September", "October",
            "November", "December", "Start year", "End year"
        };

        return isIdioma() ? eng : spa;
    }

    /**
     * Four variable names: maximum, average and minimum temperature, and precipitation.
     */
    public String[] datos() {
        String spa[] = {"Temperatura máxima", "Temperatura media", "Temperatura mínima", "Precipitación"};
        String eng[] = {"Maximum temperature", "Average temperature", "Minimum temperature", "Precipitation"};

        return isIdioma() ? eng : spa;
    }

    /**
     * Button label at index 0 and its tooltip at index 1.
     */
    public String[] calculos() {
        String spa[] = {"Calcular", "Realiza el calculo"};
        String eng[] = {"Calculate", "Makes the calculation"};

        return isIdioma() ? eng : spa;
    }
    
    /**
     * Title and its tooltip at 0 and 1, then label and tooltip pairs for Excel (2 and 3) and TxT
     * (4 and 5).
     */
    public String[] exportar() {
        String spa[] = {"Exportar", "Exportar a excel o txt", "Excel", "Exportar el contenido a excel", 
                        "TxT","Exportar el contenido a txt"};
        String eng[] = {"Export", "Export to excel or txt", "Excel", "Export content to excel", 
                        "TxT","Export content to txt"};

        return isIdioma() ? eng : spa;
    }
}
