/*
 * Holds one geographic point: latitude, longitude, a provider label and an optional coordinate
 * system name. The constructors that take coordinates, and the two coordinate setters, clamp
 * out-of-range values: latitude to [-90, 90] and longitude to [-180, 180]. Equality and hashing
 * look only at the two coordinates.
 */
package com.bytedance.bdlocation.client;

import com.ss.android.ugc.rhea.trace.MethodTracer;

public class BDPoint {
    private double longitude = 0.0D;
    private double latitude = 0.0D;
    private String provider;
    private String coordinateSystem;

    /**
     * Leaves both coordinates at 0.0 and the coordinate system null.
     */
    public BDPoint(String provider) {
        this.provider = provider;
    }

    public BDPoint() {
        this("Android");
    }

    /**
     * Clamps through the three-argument constructor, then sets the coordinate system, which every
     * other constructor leaves null.
     */
    public BDPoint(double latitude, double longitude, String provider, String coordinateSystem) {
        this(latitude, longitude, provider);
        this.coordinateSystem = coordinateSystem;
    }

    /**
     * The provider becomes "none"; note that latitude comes before longitude in the argument
     * order.
     */
    public BDPoint(double latitude, double longitude) {
        this(latitude, longitude, "none");
    }

    /**
     * Clamps each coordinate on its own, so latitude 95 and longitude -200 are stored as 90 and
     * -180. A NaN fails every comparison and is stored unchanged.
     */
    public BDPoint(double latitude, double longitude, String provider) {
        MethodTracer.onMethodEnter(6837L, "com.bytedance.bdlocation.client.BDPoint", "<init>", false);
        double inputLongitude = longitude;
        double inputLatitude = latitude;
        if (longitude > 180.0D) {
            inputLongitude = 180.0D;
        }

        if (longitude < -180.0D) {
            inputLongitude = -180.0D;
        }

        if (latitude > 90.0D) {
            inputLatitude = 90.0D;
        }

        if (latitude < -90.0D) {
            inputLatitude = -90.0D;
        }

        this.longitude = inputLongitude;
        this.latitude = inputLatitude;
        this.provider = provider;
        MethodTracer.onMethodExit(6837L, "com.bytedance.bdlocation.client.BDPoint", "<init>", false);
    }

    public double getLongitude() {
        return this.longitude;
    }

    public void setLongitude(double longitude) {
        if (longitude > 180.0D) {
            longitude = 180.0D;
        }

        if (longitude < -180.0D) {
            longitude = -180.0D;
        }

        this.longitude = longitude;
    }

    public double getLatitude() {
        return this.latitude;
    }

    public void setLatitude(double latitude) {
        if (latitude > 90.0D) {
            latitude = 90.0D;
        }

        if (latitude < -90.0D) {
            latitude = -90.0D;
        }

        this.latitude = latitude;
    }

    public String getProvider() {
        return this.provider;
    }

    public void setProvider(String provider) {
        this.provider = provider;
    }

    public String getCoordinateSystem() {
        return this.coordinateSystem;
    }

    public void setCoordinateSystem(String coordinateSystem) {
        this.coordinateSystem = coordinateSystem;
    }

    /**
     * Compares only latitude and longitude with ==, so points that differ only in provider or
     * coordinate system are equal.
     */
    public boolean equals(Object obj) {
        if (!(obj instanceof BDPoint)) {
            return false;
        } else {
            BDPoint bdpointobj = (BDPoint) obj;
            if (this.latitude != bdpointobj.latitude) {
                return false;
            } else {
                return this.longitude == bdpointobj.longitude;
            }
        }
    }

    public int hashCode() {
        MethodTracer.onMethodEnter(6851L, "com.bytedance.bdlocation.client.BDPoint", "hashCode", false);
        // Sums the coordinates, scales by 1e6 and truncates to an int: latitude 1.5 and longitude
        // 2.25 give 3750000. Equal points share a hash, while swapped pairs such as (1, 2) and (2,
        // 1) collide.
        int hash = Double.valueOf((this.latitude + this.longitude) * 1000000.0D).intValue();
        MethodTracer.onMethodExit(6851L, "com.bytedance.bdlocation.client.BDPoint", "hashCode", false);
        return hash;
    }

    public String toString() {
        MethodTracer.onMethodEnter(6854L, "com.bytedance.bdlocation.client.BDPoint", "toString", false);
        String result = "BDPoint{provider=\'" + this.provider + '\'' + ", longitude=" + this.longitude + ", latitude=" + this.latitude + ", coordinateSystem=" + this.coordinateSystem + '}';
        MethodTracer.onMethodExit(6854L, "com.bytedance.bdlocation.client.BDPoint", "toString", false);
        return result;
    }
}
