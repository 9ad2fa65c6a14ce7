/*
 * Supplies the texts for the annual indices chart screen, choosing English arrays when the flag is
 * true and Spanish arrays when it is false. Each method returns a new array built from literals on
 * every call. Label arrays and their tooltip arrays are matched by position, so both languages
 * must keep the same order and length.
 */
package GUI.LANGUAGE;

public class idm_ifz_an {
	/**
	 * False by default, giving Spanish texts.
	 */
	private boolean idioma;

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}

	/**
	 * Six section titles, starting with the window title at index 0.
	 */
	public String[] titulos() {
	String me[]= {
			"Gráficas de índices anuales",
			"Datos",
			"Parámetros",
			"Correlación",
			"Opciones",
			"Exportar"
	};
	String mi[]= {
			"Graph of annual indices",
			"Data",
			"Parameters",
			"Correlation",
			"Options",
			"Export"
	};
	if(isIdioma()) {
		return mi;
	}else {
		return me;
	}
	
	}
	
	/**
	 * Alternates label and tooltip: even indices are labels and the following odd index is its
	 * tooltip, for example index 2 "Start year" with index 3.
	 */
	public String[] datos() {
		String me[]= {
				"Ref"
				, "Referencia de la estación seleccionada"
				, "Año inicial"
				, "Año inicial del período seleccionado"
				, "Año final"
				, "Año final del período seleccionado"
		};
		String mi[]= {
				"Ref"
				, "Reference of the selected station"
				, "Start year"
				, "Start year of selected perid"
				, "End year"
				, "End year of selected perid"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
		
	}
	
	/**
	 * Twelve parameter names in the same order as tb_datos columns 2 to 13, for example
	 * parametros()[0] pairs with tb_datos()[2] "Hui".
	 */
	public String[] parametros() {
		String me[]= {
				"Índice de humedad"
				, "Índice de aridez"
				, "Período de desarrollo vegetativo"
				, "Índice de concentración de las precipitaciones"
				, "Índice modificado de Fournier"
				, "Índice de arkley"
				, "Temperatura máxima"
				, "Temperatura media"
				, "Temperatura mínima"
				, "Precipitación"
				, "Hargreaves"
				, "Thornthwaite"
		};
		String mi[]= {
			"Humidity Index"
			, "Aridity index"
			, "Period of vegetative development"
			, "Concentration index of rainfall"
			, "Modified Fournier index"
			, "Index arkley"
			, "Maximum temperature"
			, "Average temperature"
			, "minimum temperature"
			, "Precipitation"
			, "Hargreaves"
			, "Thornthwaite"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
	}
	
	/**
	 * Index 0 is the toggle text and index 1 its tooltip.
	 */
	public String[] regresion() {
		String me[]= {
				"Mostrar/Ocultar"
				, "Muestra o oculta la regresión lineal en la gráfica"
		};
		String mi[]= {
				"Show/Hide"
				, "Shows or hides the linear regression on the graph"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
		
	}
	/**
	 * Button label at index 0, tooltip at index 1.
	 */
	public String[] opciones() {
		String me[]= {
				"Mostrar"
				,"Mostrar los datos graficados"
		};
		String mi[]= {
				"Show"
				,"Show the graphed data"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
		
	}
	
	/**
	 * After the title at index 0, each label is followed by its tooltip: Excel at 1 and 2, TxT at
	 * 3 and 4, Export at 5 and 6.
	 */
	public String[] vdatos() {
		String me[]= {
				"Datos"
				,"Excel"
				,"Exportar el contenido a excel"
				,"TxT"
				,"Exportar el contenido a txt"
				,"Exportar"
				,"Exportar el contenido a excel o txt"
		};
		String mi[]= {
				"Data"
				,"Excel"
				,"Export content to excel"
				,"TxT"
				,"Export content to txt"
				,"Export"
				,"Export content to excel or txt"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
		
		
	}
	
	/**
	 * Fourteen column headers; the HTML with a paragraph tag makes Swing draw the temperature
	 * headers on two lines to keep the columns narrow.
	 */
	public String[] tb_datos() {
		String me[]= {
				"#"
				,"Año"
				, "Hui"
				, "ARi"
				, "GS"
				, "PCi"
				, "MFi"
				, "AKi"
				, "<html>Temp<p>max</p></html>"
				, "<html>Temp<p>med</p></html>"
				, "<html>Temp<p>min</p></html>"
				, "Prec"
				, "Hargreaves"
				, "Thorthwaite"
		};
		String mi[]= {
				"#"
				,"Year"
				, "Hui"
				, "ARi"
				, "GS"
				, "PCi"
				, "MFi"
				, "AKi"
				, "<html>Max<p>Temp</p></html>"
				, "<html>Avg<p>Temp</p></html>"
				, "<html>Min<p>Temp</p></html>"
				, "Prec"
				, "Hargreaves"
				, "Thorthwaite"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
		
	}
	
	/**
	 * Tooltips indexed like tb_datos; index 1, the year column, is null and carries no text.
	 */
	public String[] ttips_tb_datos() {
		String me[]= {
				"Número de registro"
				,null
				, "Índice de humedad"
				, "Índice de aridez"
				, "Período de desarrollo vegatativo"
				, "Índice de concentración de precipitaciones"
				, "Índice modificado de Fournier"
				, "Índice de Arkley"
				, "Temperatura máxima"
				, "Temperatura media"
				, "Temperatura mínima"
				, "Precipitación"
				,"IEvopotrasporación por Hargreaves"
				, "Evopotrasporación por Thorthwaite"
		};
		
		String mi[]= {
				"Number of record"
				,null
				, "Humidity index"
				, "Index of aridity"
				, "Period of vegetative development"
				, "Precipitation concentration index"
				, "Modified Fournier index"
				, "Index of Arkley"
				, "Maximum temperature"
				, "Average temperature"
				, "Minimum temperature"
				, "Precipitation"
				,"Evapotranspiration by Hargreaves"
				, "Evapotranspiration by Thornthwaite"
		};
		
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
		
	}
}
