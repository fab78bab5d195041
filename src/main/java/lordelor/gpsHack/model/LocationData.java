/*
 * Holds one saved point's latitude, longitude and address as strings, the form LocationInfo stores
 * them in, so that HistoryAdapter can show the row and delete it by rowId.
 */
package lordelor.gpsHack.model;

/** One row of the History list; rowId is the LocationInfo row it shows. */
public class LocationData {

    private String latitude, longitude, address;
    private int rowId;

    public String getLatitude() {
        return latitude;
    }

    public void setLatitude(String latitude) {
        this.latitude = latitude;
    }

    public String getLongitude() {
        return longitude;
    }

    public void setLongitude(String longitude) {
        this.longitude = longitude;
    }

    public String getAddress() {
        return address;
    }

    public void setAddress(String address) {
        this.address = address;
    }

    public int getRowId() {
        return rowId;
    }

    public void setRowId(int rowId) {
        this.rowId = rowId;
    }
}
