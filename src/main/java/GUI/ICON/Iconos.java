/*
 * Loads every image the GUI uses into public ImageIcon fields, all at once in the constructor,
 * from three folders under the JVM's working directory: iconos, logos and validar. Callers build
 * one instance, read the fields directly, and pass an icon through redim to get a copy sized for a
 * button or label. The constructor also gathers nine of the icons into an array in a fixed order,
 * for code that walks them by index. Because the paths hang off the working directory, the icons
 * resolve only when the program is started from the folder that holds these three directories.
 */
package GUI.ICON;

import java.awt.Image;
import java.io.File;
import java.nio.file.Path;
import java.nio.file.Paths;

import javax.swing.ImageIcon;

public class Iconos {
	/**
	 * Filled at the end of the constructor with exactly nine entries, in the order nuevo, guardar,
	 * guardarynuevo, modificar, eliminar, copiar, pegar, calculo, salir. It holds the same
	 * ImageIcon objects as those fields, so an index here and its field refer to one icon.
	 */
	public ImageIcon [] iconherramienstas;
	public ImageIcon iconnuevo;
	public ImageIcon iconguardar;
	public ImageIcon iconguardarynuevo;
	public ImageIcon iconmodificar;
	public ImageIcon iconeliminar;
	public ImageIcon iconcopiar;
	public ImageIcon iconpegar;
	public ImageIcon iconcalculo;
	public ImageIcon iconsalir;
	public ImageIcon iconacercad;
	public ImageIcon iconface;
	public ImageIcon iconpaypal;
	public ImageIcon iconlogo;
	public ImageIcon iconskiu;
	public ImageIcon iconnuevor;
	public ImageIcon iconcancelar;
	public ImageIcon iconcerrar;
	public ImageIcon iconres;
	public ImageIcon iconidioma;
	public ImageIcon iconseleccion;
	public ImageIcon iconestaciones;
	public ImageIcon icondatos;
	public ImageIcon iconbuscar;
	public ImageIcon iconconfigurar;
	public ImageIcon iconactualizar;
	public ImageIcon icongrafica;
	public ImageIcon icongraficas;
	public ImageIcon icontestmk;
	public ImageIcon iconcalcular;
	public ImageIcon icontempalta;
	public ImageIcon icontempmedia;
	public ImageIcon icontempbaja;
	public ImageIcon iconprec;
	public ImageIcon iconalerta;
	public ImageIcon iconlimpiar;
	public ImageIcon iconcap_d;
	public ImageIcon iconuno;
	public ImageIcon icontodos;
	public ImageIcon iconrespaldo;
	public ImageIcon iconborrar;
	public ImageIcon iconnumero;
	public ImageIcon iconexcel;
	public ImageIcon iconbloqueo;
	public ImageIcon iconhui;
	public ImageIcon iconhumeda;
	public ImageIcon iconregraficar;
	public ImageIcon iconcalendar;
	public ImageIcon iconprom;
	public ImageIcon iconidc_an;
	public ImageIcon iconmk_ms;
	public ImageIcon iconmk_an;
	public ImageIcon icontemp_amp;
	public ImageIcon icongraficaC;
	public ImageIcon iconanomalia;
	public ImageIcon iconasyh;
	public ImageIcon iconnoti;
	public ImageIcon iconstds;
	public ImageIcon iconpdf;
	public ImageIcon iconmail;
	public ImageIcon iconedi;
	public ImageIcon iconestablecer;
	public ImageIcon iconresumen;
	public ImageIcon iconbien;
	public ImageIcon iconmp;
	public ImageIcon iconmulp;
	public ImageIcon iconmas;
	public ImageIcon iconmenos;
	public ImageIcon iconsplash;
	public ImageIcon iconcargar;
	public ImageIcon iconbusca;
	public ImageIcon iconinterpretar;
	public ImageIcon iconcomprar;
	public ImageIcon iconcalculadora;
	public ImageIcon load;
	public ImageIcon shop;
	public ImageIcon ok;
	public ImageIcon copy;
	public ImageIcon paste;
	public ImageIcon txt;
	public ImageIcon skiu;
	public ImageIcon primero;
	public ImageIcon anterior;
	public ImageIcon actualizar;
	public ImageIcon siguiente;
	public ImageIcon ultimo;
	public ImageIcon iconMEE;
	public ImageIcon icongumbel;
	public ImageIcon iconweibull;
	public ImageIcon iconfrechet;
	public ImageIcon iconhomogeneidad;
	public ImageIcon iconestadarizacion;
	public ImageIcon iconnormal;
	public ImageIcon icontest;
	public ImageIcon icondf;
	public ImageIcon iconnube;
	public ImageIcon stats;
	public ImageIcon HUi;
	public ImageIcon RS_AG;
	public ImageIcon notches;
	public ImageIcon pdf;
	public ImageIcon svg;
	public ImageIcon jpg;
	public ImageIcon png;
	public ImageIcon Vlcc;
	public ImageIcon PC;
	public ImageIcon PI;
	public ImageIcon VG;
	public ImageIcon VS;
	public ImageIcon Corre;
	public ImageIcon spi_anom;
	public ImageIcon convert;
	public ImageIcon robot;
	public ImageIcon type_climate;
	public ImageIcon search;
	public ImageIcon folder;
	public ImageIcon zip;
	/**
	 * Each ImageIcon(String) call reads its file synchronously through the AWT toolkit and does
	 * not throw when the file is absent. A missing image leaves an icon whose getIconWidth and
	 * getIconHeight report -1, so a wrong path shows up as a blank button rather than as an error
	 * here.
	 */
	public Iconos(){
		// Paths.get("") made absolute is the process's current directory. For example, launching
		// from /opt/app gives s = "/opt/app/" and ruta = "/opt/app/iconos/".
		Path currentRelativePath = Paths.get("");
		String s=currentRelativePath.toAbsolutePath().toString()+File.separator;
		// The base ends with the platform separator, while the three folder suffixes end with '/'.
		// Each file name below is appended directly to one of them.
		String ruta=s+"iconos/";
		String ruta1=s+"logos/";
		String ruta2=s+"validar/";
		iconnuevo= new ImageIcon(ruta+"nuevo.png");
		iconguardar=new ImageIcon(ruta+"guardar.png");
		iconguardarynuevo=new ImageIcon(ruta+"guardarynuevo.png");
		iconmodificar=new ImageIcon(ruta+"modificar.png");
		iconeliminar=new ImageIcon(ruta+"eliminar.png");
		iconcopiar= new ImageIcon(ruta+"copiar.png");
		iconpegar=new ImageIcon(ruta+"pegar.png");
		iconcalculo=new ImageIcon(ruta+"calculo.png");
		iconsalir=new ImageIcon(ruta+"salir.png");
		iconacercad=new ImageIcon(ruta+"acercad.png");
		iconface=new ImageIcon(ruta+"facebook.png");
		iconpaypal=new ImageIcon(ruta+"paypal.png");
		iconnuevor=new ImageIcon(ruta+"nuevor.png");
		iconcancelar=new ImageIcon(ruta+"cancelar.png");
		iconcerrar=new ImageIcon(ruta+"cerrar.png");
		iconres=new ImageIcon(ruta+"r_estaciones.png");
		iconidioma=new ImageIcon(ruta+"idioma.png");
		// Only the logo and skiu images come from the logos folder; every other field below draws
		// from ruta or ruta2.
		iconlogo=new ImageIcon(ruta1+"MOCLIC.png");
		iconskiu=new ImageIcon(ruta1+"Skiu.png");
		iconestaciones=new ImageIcon(ruta+"estaciones.png");
		icondatos=new ImageIcon(ruta+"datos.png");
		iconbuscar=new ImageIcon(ruta+"search.gif");
		iconseleccion=new ImageIcon(ruta+"seleccion.png");
		iconconfigurar=new ImageIcon(ruta+"configurar.png");
		iconactualizar=new ImageIcon(ruta+"actualizar.png");
		icongrafica=new ImageIcon(ruta+"grafica.png");
		icongraficas=new ImageIcon(ruta+"graficas.png");
		icontestmk=new ImageIcon(ruta+"testmk.png");
		iconcalcular=new ImageIcon(ruta+"calcular.png");
		icontempalta=new ImageIcon(ruta+"temp_alta.png");
		icontempmedia=new ImageIcon(ruta+"temp_media.png");
		icontempbaja=new ImageIcon(ruta+"temp_baja.png");
		iconprec=new ImageIcon(ruta+"prec.png");
		iconalerta=new ImageIcon(ruta+"alerta.png");
		iconlimpiar=new ImageIcon(ruta+"limpiar.png");
		iconcap_d=new ImageIcon(ruta+"cap_datos.png");
		iconuno=new ImageIcon(ruta+"uno.png");
		icontodos=new ImageIcon(ruta+"todos.png");
		iconrespaldo=new ImageIcon(ruta+"respaldo.png");
		iconborrar=new ImageIcon(ruta+"borrar.png");
		// The file name is literally "#.png" inside the iconos folder.
		iconnumero=new ImageIcon(ruta+"#.png");
		iconexcel=new ImageIcon(ruta+"excel.png");
		iconbloqueo=new ImageIcon(ruta+"bloqueo.png");
		iconhui=new ImageIcon(ruta+"hui.png");
		iconhumeda=new ImageIcon(ruta+"humedad.png");
		iconregraficar=new ImageIcon(ruta+"regraficar.png");
		iconcalendar=new ImageIcon(ruta+"calendario.png");
		iconprom=new ImageIcon(ruta+"promedio.png");
		iconidc_an=new ImageIcon(ruta+"idc_anual.png");
		iconmk_ms=new ImageIcon(ruta+"mk_ms.png");
		iconmk_an=new ImageIcon(ruta+"mk_an.png");
		icontemp_amp=new ImageIcon(ruta+"temps_amp.png");
		icongraficaC=new ImageIcon(ruta+"grafica_curva.png");
		iconanomalia=new ImageIcon(ruta+"anomalia.png");
		iconasyh=new ImageIcon(ruta+"asyh.png");
		iconnoti=new ImageIcon(ruta+"notificacion.png");
		iconstds=new ImageIcon(ruta+"stds.png");
		// The pdf field further down loads this same file again as a separate ImageIcon object.
		iconpdf=new ImageIcon(ruta+"pdf.png");
		iconmail=new ImageIcon(ruta+"correo.png");
		iconedi=new ImageIcon(ruta+"propiedades.png");
		iconestablecer=new ImageIcon(ruta+"establecer.png");
		iconresumen=new ImageIcon(ruta+"resumen.png");
		iconbien=new ImageIcon(ruta+"bien.png");
		iconmp=new ImageIcon(ruta+"localizar_monopunto.png");
		iconmulp=new ImageIcon(ruta+"localizar_multipunto.png");
		iconmas=new ImageIcon(ruta+"mas.png");
		iconmenos=new ImageIcon(ruta+"menos.png");
		// The load field below reads a file of the same name, but from the validar folder, so the
		// two can hold different images.
		iconcargar=new ImageIcon(ruta+"loading.gif");
		iconbusca=new ImageIcon(ruta+"buscar.png");
		iconinterpretar=new ImageIcon(ruta+"Interpretar.png");
		iconcomprar=new ImageIcon(ruta+"comprar.png");
		iconcalculadora=new ImageIcon(ruta+"calculadora.png");
		primero=new ImageIcon(ruta+"firts.png");
		anterior=new ImageIcon(ruta+"back.png");
		actualizar=new ImageIcon(ruta+"update.png");
		siguiente=new ImageIcon(ruta+"next.png");
		ultimo=new ImageIcon(ruta+"last.png");
		// The six icons load, ok, shop, copy, paste and skiu sit apart from the toolbar set: five
		// of them come from the validar folder, and skiu reloads the logos file already held by
		// iconskiu.
		load= new ImageIcon(ruta2+"loading.gif");
		ok= new ImageIcon(ruta2+"bien.png");
		shop= new ImageIcon(ruta2+"comprar.png");
		skiu=new ImageIcon(ruta1+"Skiu.png");
		copy=new ImageIcon(ruta2+"copiar.png");
		paste=new ImageIcon(ruta2+"pegar.png");
		iconMEE=new ImageIcon(ruta+"MEE.png");
		icongumbel=new ImageIcon(ruta+"icongumbel.png");
		iconweibull=new ImageIcon(ruta+"iconweibull.png");
		iconfrechet=new ImageIcon(ruta+"iconfrechet.png");
		iconnormal=new ImageIcon(ruta+"normal.png");
		icontest=new ImageIcon(ruta+"tests.png");
		iconhomogeneidad=new ImageIcon(ruta+"iconhomogeneidad.png");
		iconestadarizacion=new ImageIcon(ruta+"iconestadarizacion.png");
		icondf=new ImageIcon(ruta+"DF.png");
		iconnube=new ImageIcon(ruta+"Cloud.png");
		stats=new ImageIcon(ruta+"stats.png");
		HUi=new ImageIcon(ruta+"drop.png");
		RS_AG=new ImageIcon(ruta+"sprout.png");
		notches=new ImageIcon(ruta+"notches.png");
		pdf=new ImageIcon(ruta+"pdf.png");
		svg=new ImageIcon(ruta+"svg.png");
		jpg=new ImageIcon(ruta+"jpg.png");
		png=new ImageIcon(ruta+"png.png");
		Vlcc=new ImageIcon(ruta+"calculation.png");
		PC=new ImageIcon(ruta+"sleet.png");
		PI=new ImageIcon(ruta+"school.png");
		VG=new ImageIcon(ruta+"geology.png");
		VS=new ImageIcon(ruta+"earthquake.png");
		Corre=new ImageIcon(ruta+"wall-calendar.png");
		spi_anom=new ImageIcon(ruta+"drought.png");
		txt=new ImageIcon(ruta+"txt.png");
		convert=new ImageIcon(ruta+"Calc.png");
		robot=new ImageIcon(ruta+"robot.png");
		type_climate=new ImageIcon(ruta+"worldwide.png");
		search=new ImageIcon(ruta+"search.png");
		folder=new ImageIcon(ruta+"folder.png");
		zip=new ImageIcon(ruta+"zip.png");
		// This must run after the fields above are assigned; otherwise the array would copy null
		// references. The size of 9 matches indices 0 to 8 exactly.
		iconherramienstas=new ImageIcon[9];
		iconherramienstas[0]=iconnuevo;
		iconherramienstas[1]=iconguardar;
		iconherramienstas[2]=iconguardarynuevo;
		iconherramienstas[3]=iconmodificar;
		iconherramienstas[4]=iconeliminar;
		iconherramienstas[5]=iconcopiar;
		iconherramienstas[6]=iconpegar;
		iconherramienstas[7]=iconcalculo;
		iconherramienstas[8]=iconsalir;
	}
	// redimensionar icono
	public ImageIcon redim(ImageIcon icon,int w,int h){
		// getScaledInstance returns a new Image, so the icon passed in keeps its original size. If
		// either w or h is negative, the other side's ratio is kept; for example, redim(icon, 20,
		// -1) on a 40x80 image yields 20x40. A w or h of 0 makes getScaledInstance throw
		// IllegalArgumentException. SCALE_AREA_AVERAGING gives smoother downscaling than the
		// default hint at a higher cost.
		return new ImageIcon(icon.getImage().getScaledInstance(w,h,Image.SCALE_AREA_AVERAGING));
	}
}
