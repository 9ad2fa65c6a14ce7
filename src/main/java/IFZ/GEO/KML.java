/*
 * Holds public fields id, name, address, float lat and lng, and type.
 */
package IFZ.GEO;

public class KML {
	
	public int id;
	public String name;
	public String address;
	public float lat;
	public float lng;
	public String type;

}
