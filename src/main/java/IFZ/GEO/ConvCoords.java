package IFZ.GEO;

/**
 * Clase utilizando la fórmula:<br><br>

 * DEC = GRADOS + (MINUTOS/60) + (SEGUNDOS/3600)

 */
public class ConvCoords {
	
	/**
	 * Converts degrees, minutes and seconds to signed decimal degrees. Only "N" (any case) stays
	 * positive; every other dir is negated. For example, 19, 30, 0, "S" gives -19.5.
	 */
	public double LatToDec(double grados, double minutos,
		double segundos, String dir){
		double deg = grados+(minutos/60)+(segundos/60/60);
		return (dir.equalsIgnoreCase("N") ? deg*(1) : deg*(-1));
	}

	/**
	 * Same as LatToDec, with only "E" positive. For example, 101, 15, 0, "W" gives -101.25.
	 */
	public double LogToDec(double grados, double minutos,
			double segundos, String dir){
				double deg = grados+(minutos/60)+(segundos/60/60);
				return (dir.equalsIgnoreCase("E") ? deg*(1) : deg*(-1));
	}
	
	/**
	 * Returns {direction, degrees, minutes, seconds}, with the numbers as zero-padded strings.
	 * Seconds are rounded to the nearest, and a full minute or degree is
	 * carried. For example, 19.5 gives {"N","19","30","00"}.
	 */
	public Object[] DecToLat(double latitude) {
		  // Convert latitude from Decimal Degree coordinate 
		  //   to Sexagesimal Degree   
		  
		  int latitude_sign = 1;
		  
		  // If the latitude is south, make the sign negative.
		  
		  if (latitude<0) {latitude_sign=-1;}
		 
		  
		  // Decompose latitude to degrees, minutes and seconds.
		  
		  double latitude_deg   = Math.floor(Math.abs(latitude));
		  double latitude_min   = Math.floor((Math.abs(latitude)-latitude_deg)*60);
		  double latitude_sec   = Math.round(((Math.abs(latitude)-latitude_deg)*60-latitude_min)*60);
		  // 60 seconds are carried into the minutes, and 60 minutes into the degrees.
		  if (latitude_sec==60) {latitude_sec=0; latitude_min++;}
		  if (latitude_min==60) {latitude_min=0; latitude_deg++;}
		  
		  
		  String latitude_dir =  (latitude_sign>0) ? "N" : "S";  
		  
		// Build the Sexagesimal string
		  
		  Object[] latitude_str=new Object[4];
		  latitude_str[0]=latitude_dir;
		  latitude_str[1]=Complete((int) Math.abs(latitude_deg));
		  latitude_str[2]=Complete((int) latitude_min);
		  latitude_str[3]=Complete((int) Math.round(latitude_sec));
		  

		  return latitude_str;
	}
	/**
	 * Pads 0–9 to two digits: 5 gives "05", while 42 is unchanged.
	 */
	private String Complete(int value) {
		return value<=9? "0"+String.valueOf(value) : String.valueOf(value);
	}

	/**
	 * Longitude counterpart of DecToLat using "E" and "W". For example, -101.25 gives
	 * {"W","101","15","00"}.
	 */
	public Object[] DecToLog(double longitude) 
		 {
		 // Convert longitude from Decimal Degree coordinate 
		  //   to Sexagesimal Degree   
		  
		  int longitude_sign = 1;
		  
		  // If the longitude is west, make the sign negative.
		  
		  if (longitude<0) {longitude_sign=-1;}
		 
		  
		  // Decompose longitude to degrees, minutes and seconds.
		  
		  double longitude_deg   = Math.floor(Math.abs(longitude));
		  double longitude_min   = Math.floor((Math.abs(longitude)-longitude_deg)*60);
		  double longitude_sec   = Math.round(((Math.abs(longitude)-longitude_deg)*60-longitude_min)*60);
		  // 60 seconds are carried into the minutes, and 60 minutes into the degrees.
		  if (longitude_sec==60) {longitude_sec=0; longitude_min++;}
		  if (longitude_min==60) {longitude_min=0; longitude_deg++;}
		  
		  
		  String longitude_dir =  (longitude_sign>0) ? "E" : "W";  
		  
		// Build the Sexagesimal string
		  
		  Object[] longitude_str=new Object[4];
		  longitude_str[0]=longitude_dir;
		  longitude_str[1]=Complete((int) Math.abs(longitude_deg));
		  longitude_str[2]=Complete((int) longitude_min);
		  longitude_str[3]=Complete((int) Math.round(longitude_sec));
		  

		  return longitude_str;
	}
}
