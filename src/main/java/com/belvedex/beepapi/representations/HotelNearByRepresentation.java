/*
 * Pairs a place with its distance from a query point and formats that distance for display.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.text.DecimalFormat;
import java.text.NumberFormat;

public class HotelNearByRepresentation implements Serializable
{
    /**
     * Distance in kilometres, as getDistanceInKm treats it.
     */
    private Double dis;
    private HotelRepresentation obj;

    public HotelNearByRepresentation(Double dis, HotelRepresentation obj){
        this.dis = dis;
        this.obj = obj;
    }

    public Double getDis() {
        return dis;
    }

    public void setDis(Double dis) {
        this.dis = dis;
    }

    public HotelRepresentation getObj() {
        return obj;
    }

    public void setObj(HotelRepresentation obj) {
        this.obj = obj;
    }

    /**
     * Example: 0.4567 becomes 456.7 m, which formats to "457 m"; 3.14159 gives "3.14 km"; exactly
     * 1 takes the km branch and gives "1.00 km". The decimal separator follows the default locale,
     * and dis must be non-null.
     */
    public String getDistanceInKm(){
        String distance;

        if (dis < 1) { // under 1 km, shown in metres
            NumberFormat formatter = new DecimalFormat("#0");
            distance = formatter.format(dis * 1000) + " m";
        } else {
            NumberFormat formatter = new DecimalFormat("#0.00");
            distance = formatter.format(dis) + " km";
        }

        return distance;
    }
}
