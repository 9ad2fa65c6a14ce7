/*
 * Supplies the labels and tooltip texts for the temperature and thermal amplitude screens in two
 * languages. A single boolean chooses the set: when it is true every method returns its English
 * array, and when it is false (the default) it returns the Spanish one. Each method builds both
 * arrays from literals on every call, so callers always get new arrays they can change. Label
 * methods and their ttips_ counterparts are matched by index, so entries must be added or
 * reordered in both languages and in both methods together.
 */
package GUI.LANGUAGE;

public class idm_ifz_amp_term {
	/**
	 * Defaults to false, so Spanish texts are returned until setIdioma(true) is called.
	 */
	private boolean idioma;

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	
	/**
	 * Twelve screen labels; the English and Spanish arrays keep the same order.
	 */
	public String[] ifz_p() {
		String me[]= {
				"Gráfica de temperatura",
				"Datos",
				"Ref",
				"Año inicial",
				"Año final",
				"Seleccionar datos",
				"Temperaturas",
				"Amplitud térmica",
				"Meses",
				"Opciones",
				"Mostrar",
				"Exportar"
		};
		String mi[]= {
				"Graph of temperature",
				"Data",
				"Ref",
				"Start year",
				"End year",
				"Select data",
				"Temperatures",
				"Thermal amplitude",
				"Months",
				"Options",
				"Show",
				"Export"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
	
	}
	
	/**
	 * Three tooltips in the order reference, start year, end year, matching the "Ref", start year
	 * and end year labels of ifz_p at indices 2 to 4.
	 */
	public String[] ttip_datos() {
		String ttips_me[]= {
				"Referencia de la estación seleccionada",
				"Año inicial del período seleccionado",
				"Año final del período seleccionado"
		};
		String ttips_mi[]= {
				"Reference of the selected station",
				"Start year of selected perid",
				"End year of selected perid"
		};
		if(isIdioma()) {
			return ttips_mi;
		}else {
			return ttips_me;
		}
	
	}
	/**
	 * Index 0 describes the temperatures plot and index 1 the thermal amplitude plot, the same
	 * order as ifz_p indices 6 and 7.
	 */
	public String[] ttips_var() {
		String ttips_me[]= {
				"Traza las temperaturas max, med y min",
				"Traza la amplitud térmica"
		};
		
		String ttips_mi[]= {
				"Plots the max temperature, min and min",
				"Plot the thermal amplitude"
		};
		
		if(isIdioma()) {
			return ttips_mi;
		}else {
			return ttips_me;
		}
		
	}	
	
	/**
	 * Index 0 is January, index 11 is December; ttips_meses uses the same indices for the full
	 * month names.
	 */
	public String[] meses() {
		String me[]= {
				"Ene",
				"Feb",
				"Mar",
				"Abr",
				"May",
				"Jun",
				"Jul",
				"Ago",
				"Sep",
				"Oct",
				"Nov",
				"Dic"
		};
		String mi[]= {
				"Jan",
				"Feb",
				"Mar",
				"Apr",
				"May",
				"Jun",
				"Jul",
				"Aug",
				"Sep",
				"Oct",
				"Nov",
				"Dec"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
		
	}
	/**
	 * Full month names aligned with meses(), for example index 3 pairs "Apr" with "April".
	 */
	public String[] ttips_meses() {
		String ttips_me[]= {
				"Enero"
				, "Febrero"
				, "Marzo"
				, "Abril"
				, "Mayo"
				, "Junio"
				, "Julio"
				, "Agosto"
				, "Septiembre"
				, "Octubre"
				, "Noviembre"
				, "Dociembre"
		};
		
		String ttips_mi[]= {
				"January"
				, "February"
				, "March"
				, "April"
				, "May"
				, "June"
				, "July"
				, "August"
				, "September"
				, "October"
				, "November"
				, "December"
		};
		
		if(isIdioma()) {
			return ttips_mi;
		}else {
			return ttips_me;
		}
	
	}
	
	/**
	 * Axis and chart texts: index 0 is the temperature axis label, then period, month and years.
	 */
	public String[] grafica() {
		String me[]= {
				"Temperatura °C",
				"Período",
				"Mes",
				"Años"
		};
		String mi[]= {
				"Temperature °C",
				"Period",
				"Month",
				"Years"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
		
	}
	/**
	 * Pairs of label then description: index 0 with 1, and "PMK" at 2 with its description at 3.
	 */
	public String[] opciones() {
		
		String me[]= {
				"Mostrar",
				"Muestra cuadro de datos",
				"PMK",
				"Abre un apartado para calcular la prueba de Mann Kendall para la amplitud térmica"
		};
		String mi[]= {
				"Show",
				"Shows onscreen data tracings",
				"PMK",
				"Open a section to calculate mann kendall test for the thermal amplitude"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
		
	}	
	/**
	 * Five column headers: record number, year, then maximum, average and minimum temperature.
	 */
	public String[] Dt_tb() {
		
		String me[]= {
				"#"
				, "Año"
				, "Temp max"
				, "Temp med"
				, "Temp min"
		};
		
		String mi[]= {
				"#"
				, "Year"
				, "Max Temp"
				, "Avg Temp"
				, "Min Temp"
		};	
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
			
	}
	
	/**
	 * Indexed like Dt_tb; index 1, the year column, is null and carries no text, and index 5 adds
	 * a thermal amplitude entry.
	 */
	public String[] ttips_dt_tb() {
		
		String ttips_me[]= {
				"Número de registro"
				, null
				, "Temperatura máxima"
				, "Temperatura media"
				, "Temperatura mínima"
				, "Amplitud térmica"
		};
		
		String ttips_mi[]= {
				"Number of record"
				, null
				, "Maximum temperature"
				, "Average temperature"
				, "Minimum temperature"
				, "Thermal amplitude"
		};	
		if(isIdioma()) {
			return ttips_mi;
		}else {
			return ttips_me;
		}
			
	}
	
	/**
	 * Labels for the data window; ttips_VDt()[i] describes VDt()[i+1], for example ttips_VDt()[3]
	 * describes "DTM" at index 4.
	 */
	public String[] VDt() {
		
		String me[]= {
				"Datos"
				, "Exportar"
				, "Excel"
				, "TxT"
				, "DTM"
				, "ECR"
		};

		String mi[]= {
				"Data"
				, "Export"
				, "Excel"
				, "TxT"
				, "DTM"
				, "ECR"
		};	
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
			
	}
	
	/**
	 * Five tooltips offset by one from VDt, since the "Data" title at VDt index 0 has no tooltip.
	 */
	public String[] ttips_VDt() {
		
		String ttips_me[]= {
				"Exporta el contenido a excel o txt"
				, "Exportación a excel"
				, "Exportación a txt"
				, "Muestra los datos mensuales"
				, "Muestra las ecuaciónes de la recta"
		};

		String ttips_mi[]= {
				"Exports the contents to excel or txt"
				, "Export to excel"
				, "Export to txt"
				, "Shows monthly data"
				, "Shows the equations of the straight"
				
		};	
		if(isIdioma()) {
			return ttips_mi;
		}else {
			return ttips_me;
		}
			
	}

	/**
	 * Index 0 is the title, 1 the toggle button text and 2 its tooltip.
	 */
	public String[] linea_regresion() {
		String me[]= {
				"Recta de regresión lineal"
				, "Mostrar/Ocultar"
				, "Muestra o oculta la regresión lineal en la gráfica"
		};
		String mi[]= {
				"Straight regression line"
				, "Show/Hide"
				, "Shows or hides the straight regression on the graph"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
	}
	
/**
 * Six labels for the Mann Kendall screen; indices 3 to 5 are the export menu and its two formats.
 */
public String[] pmk() {
		String me[]= {
				"Prueba de Mann Kenndall"
				, "Tabla de datos"
				, "Exportación de datos"
				, "Exportar"
				, "Excel"
				, "TxT"
		};
		String mi[]= {
				"Test of Mann Kenndall"
				, "Data table"
				, "Exporting data"
				, "Export"
				, "Excel"
				, "TxT"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
	}

/**
 * Three tooltips for pmk() indices 3, 4 and 5 in that order.
 */
public String[] ttips_pmk() {
	String ttips_me[]= {
			"Exportar el contenido a excel o txt"
			, "Exportar el contenido a excel"
			, "Exportar el contenido a txt"
	};
	String ttips_mi[]= {
			"Export content to excel or txt"
			, "Export content to excel"
			, "Export content to txt"
	};
	
	if(isIdioma()) {
		return ttips_mi;
	}else {
		return ttips_me;
	}
}

/**
 * Seven table headers; "S", "Var", "N" and "Zstd" are the same in both languages.
 */
public String[] tb_pmk() {
	String me[]= {
			"#"
			,"Intervalo"
			,"Mes"
			,"S"
			,"Var"
			,"N"
			,"Zstd"
	};
	String mi[]= {
			"#"
			,"Interval"
			,"Month"
			,"S"
			,"Var"
			,"N"
			,"Zstd"
	};
	
	if(isIdioma()) {
		return mi;
	}else {
		return me;
	}
}
/**
 * Seven tooltips, one per tb_pmk column at the same index.
 */
public String[] ttips_tb_pmk() {
	String ttips_me[]= {
			"Indica el número de registro"
			, "Indica el intervalo seleccionado"
			, "Indica el mes"
			, "Indica el valor de relación"
			, "Indica la desviación estandar"
			, "Indica la cantidad de datos analizados"
			, "Indica el valor de la prueba"
	};
	String ttips_mi[]= {
			"Indicates the number of record"
			, "Indicates the selected interval"
			, "Indicates the month"
			, "This indicates the relation"
			, "Indicates the standard deviation"
			, "Indicates the amount of data analyzed"
			, "Indicates the value of the test"
	};
	if(isIdioma()) {
		return ttips_mi;
	}else {
		return ttips_me;
	}
	
}
/**
 * Seven headers for the regression equation table.
 */
public String[] tb_ecr() {
	String me[]= {
			"#"
			, "Intervalo"
			, "Mes"
			, "Dato"
			, "Ec."
			, "r"
			, "r²"
			
	};
	String mi[]= {
			"#"
			, "Interval"
			, "Month"
			, "Datum"
			, "Ec."
			, "r"
			, "r²"
	};
	if(isIdioma()) {
		return mi;
	}else {
		return me;
	}
	
}
/**
 * Seven tooltips aligned with tb_ecr, for example index 4 explains the "Ec." column.
 */
public String[] ttips_tb_ecr() {
	String ttips_me[]= {
			"Indica el número de registro"
			, "Indica el intervalo de años seleccionado"
			, "Indica el mes"
			, "Indica el dato analizado"
			, "Muestra la ecuación de la recta"
			, "Muestra el valor de r"
			, "Muestra el valor de r²"
	};
	String ttips_mi[]= {
			"Indicates the number of record"
			, "Indicates the selected year interval"
			, "Indicates the month"
			, "Indicates the data analyzed"
			, "Shows the line equation"
			, "Shows the value of r"
			, "Shows the value of r²"
	};
	if(isIdioma()) {
		return ttips_mi;
	}else {
		return ttips_me;
	}
	
}

/**
 * Two tooltips: index 0 for PDF export and index 1 for sending the file by email.
 */
public String[] exportar() {
	String me[]= {
			"Exportar el contenido a pdf"
			, "Enviar un correo con el archivo adjunto deseado"
	};
	String mi[]= {
			"Export content to pdf"
			, "Send an email with the desired attachment"
	};
	if(isIdioma()) {
		return mi;
	}else {
		return me;
	}
	
}
	
}
