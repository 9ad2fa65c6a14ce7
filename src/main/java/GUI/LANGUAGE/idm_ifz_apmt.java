/*
 * Supplies the texts for the thermal amplitude chart screen, returning English arrays when the
 * flag is true and Spanish arrays when it is false. Each method creates its arrays afresh on every
 * call. Several methods store a label followed by its tooltip, so positions must stay aligned in
 * both languages.
 */
package GUI.LANGUAGE;

public class idm_ifz_apmt {
	/**
	 * False until setIdioma(true), so Spanish is the default.
	 */
	private boolean idioma;

	public boolean isIdioma() {
		return idioma;
	}

	public void setIdioma(boolean idioma) {
		this.idioma = idioma;
	}
	
	/**
	 * Six section titles, with the window title at index 0.
	 */
	public String[] titulos() {
		String me[]= {
				"Gráfica de amplitud térmica",
				"Datos",
				"Meses",
				"Opciones",
				"Exportar",
				"Correlación"
		};
		String mi[]= {
				"Graph of temperature amplitude",
				"Data",
				"Months",
				"Options",
				"Export",
				"Correlation"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
		
	}
	
	/**
	 * Short month names, index 0 January to 11 December, matching ttips_meses by index.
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
	public String[] ttips_meses() {
		String me[]= {
				"Enero"
				,"Febrero"
				,"Marzo"
				,"Abril"
				,"Mayo"
				,"Junio"
				,"Julio"
				,"Agosto"
				,"Septiembre"
				,"Octubre"
				,"Noviembre"
				,"Diciembre"
		};
		String mi[]= {
				"January"
				,"February"
				,"March"
				,"April"
				,"May"
				,"June"
				,"July"
				,"August"
				,"September"
				,"October"
				,"November"
				,"December"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
		
	}
	
	/**
	 * Label and tooltip pairs: reference at 0 and 1, start year at 2 and 3, end year at 4 and 5.
	 */
	public String[] opciones() {
		String me[]= {
				"Ref"
				, "Muestra la ref de la estación seleccionada"
				, "Año inicial"
				, "Año inicial del período seleccionado"
				, "Año final"
				, "Año final del período seleccionado"
		};
		String mi[]= {
				"Ref"
				, "Shows the ref selected station"
				, "Start Year"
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
	 * "Show" at 0 with its tooltip at 1, "PMK" at 2 with its tooltip at 3.
	 */
	public String[] avanzadas() {
		String me[]= {
				"Mostrar"
				, "Muestra los datos"
				, "PMK"
				, "Aplica la prueba de Mann Kendall a la amplitud térmica"
		};
		String mi[]= {
				"Show"
				, "Shows data"
				, "PMK"
				, "Applies Mann Kendall test the temperature amplitude"
		};
		
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
	}
	
	
	/**
	 * Two tooltips: PDF export at index 0, email at index 1.
	 */
	public String[] exportar() {
		String me[]= {
				"Exportar el contenido a pdf"
				, "Exportar el contenido vía correo eléctronico"
		};
		String mi[]= {
				"Export content to pdf"
				, "Export content by e-mail"
		};
		
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
	}
	
	
	/**
	 * Toggle text at index 0 and its tooltip at index 1.
	 */
	public String[] regresion() {
		String me[]= {
				"Mostar/Ocultar"
				, "Muestra o oculta la linea de regresión"
				
		};
		String mi[]= {
				"Show/Hide"
				, "Shows or hides the regression line"
		};
		
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
	}

	/**
	 * Three titles for the Mann Kendall window: data, test name, export.
	 */
	public String[] pmk() {
		String me[]= {
				"Datos"
				,"Prueba de Mann Kendall"
				,"Exportar"
		};
		String mi[]= {
				"Data"
				,"Test Mann Kendall"
				,"Export"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
		
	}
	/**
	 * Label then tooltip for the export menu (0 and 1), Excel (2 and 3) and TxT (4 and 5).
	 */
	public String[] exportar_pbmk() {
		String me[]= {
				"Exportar"
				,"Exportar el contenido a excel o txt"
				,"Excel"
				,"Exportar a excel"
				,"TxT"
				,"Exportar a txt"
		};
		String mi[]= {
				"Export"
				,"Export content to excel or txt"
				,"Excel"
				,"Export content to excel"
				,"TxT"
				,"Export content to txt"
		};
		if(isIdioma()) {
			return mi;
		}else {
			return me;
		}
		
	}
	

}
