package lordelor.gpsHack.database;

import com.activeandroid.Model;
import com.activeandroid.annotation.Column;
import com.activeandroid.annotation.Table;

/** A location picked on the map, one row of the History list. */
@Table(name = "LocationInfo")
public class LocationInfo extends Model {

    @Column(name = "address")
    public String address;

    /**
     * Coordinates are kept as text, exactly as MapsActivity builds them with String.valueOf.
     */
    @Column(name = "latitude")
    public String latitude;

    @Column(name = "longitude")
    public String longitude;
}
