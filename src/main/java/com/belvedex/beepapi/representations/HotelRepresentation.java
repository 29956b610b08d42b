/*
 * Holds one hotel record as a Serializable bean and turns its three colour arrays into packed
 * Android ARGB ints for display. Each colour getter reads a four-string array and parses red,
 * green and blue as integers and alpha as a decimal. It then scales alpha to 0..255 by rounding up
 * and packs the channels with Color.argb. A null or wrong-length array gives opaque black. Only
 * the secondary colour getter catches parse failures, and it returns its own transparent fallback
 * instead.
 */
package com.belvedex.beepapi.representations;

import android.graphics.Color;

import java.io.Serializable;
import java.util.Date;

public class HotelRepresentation implements Serializable {
	    
    /**
     * The constructor does not set this, so it is null after construction until set_id is called.
     */
    private String _id;
    private String name;
	private String logo;
	private CityRepresentation city;
	private String address;
	private String phone;
	private HotelContactRepresentation contact;
	private String uuid;
	private String major;
	private String minor;
	private String image;
	/**
	 * Each of the three colour arrays is read as [red, green, blue, alpha] strings. Red, green and
	 * blue must parse as whole numbers, because Integer.valueOf rejects text such as "12.5".
	 */
	private String[] color;
    private String[] secondaryColor;
	private String[] textColor;
	private HotelCustomizations customizations;
	private Date created;
    private HotelLocationRepresentation location;
	
	
	/**
	 * Leaves _id, image, the three colour arrays and customizations null, so only their setters
	 * fill them.
	 */
	public HotelRepresentation(String name, String logo, CityRepresentation city, String address, String phone,
			HotelContactRepresentation contact, String uuid, String major, String minor, Date created, HotelLocationRepresentation location) {
		super();
		this.name = name;
		this.logo = logo;
		this.city = city;
		this.address = address;
		this.phone = phone;
		this.contact = contact;
		this.uuid = uuid;
		this.major = major;
        this.minor = minor;
        this.created = created;
        this.location = location;
	}
	
	public String get_id() {
		return _id;
	}
	public void set_id(String _id) {
		this._id = _id;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public String getLogo() {
		return logo;
	}
	public void setLogo(String logo) {
		this.logo = logo;
	}
	public CityRepresentation getCity() {
		return city;
	}
	public void setCity(CityRepresentation city) {
		this.city = city;
	}
	public String getAddress() {
		return address;
	}
	public void setAddress(String address) {
		this.address = address;
	}
	public String getPhone() {
		return phone;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public HotelContactRepresentation getContact() {
		return contact;
	}
	public void setContact(HotelContactRepresentation contact) {
		this.contact = contact;
	}
	public String getUuid() {
		return uuid;
	}
	public void setUuid(String uuid) {
		this.uuid = uuid;
	}
	public String getMajor() {
		return major;
	}
	public void setMajor(String major) {
		this.major = major;
	}
	public String getMinor() {
		return minor;
	}
	public void setMinor(String minor) {
		this.minor = minor;
	}
	public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }
	public String[] getColor() {
		return color;
	}
	public void setColor(String[] color) {
		this.color = color;
	}

    public String[] getSecondaryColor() {
        return secondaryColor;
    }

    public void setSecondaryColor(String[] secondaryColor) {
        this.secondaryColor = secondaryColor;
    }

    public String[] getTextColor() {
		return textColor;
	}
	public void setTextColor(String[] textColor) {
		this.textColor = textColor;
	}
	
	public Date getCreated() {
		return created;
	}

	public void setCreated(Date created) {
		this.created = created;
	}

	public HotelLocationRepresentation getLocation() {
		return location;
	}

	public void setLocation(HotelLocationRepresentation location) {
		this.location = location;
	}

	
		public HotelCustomizations getCustomizations() {
			return customizations;
		}
	
		public void setCustomizations(HotelCustomizations customizations) {
			this.customizations = customizations;
		}


	// Colors come as [red, green, blue, alpha] with alpha in 0..1
	public int getPlaceColor(){
		int color;
		// A null array, or one without exactly four entries, takes the fallback. With four
		// entries, an unparsable entry throws NumberFormatException out of this method.
		if(getColor() != null && getColor().length == 4){
			int red = Integer.valueOf(getColor()[0]);
			int green = Integer.valueOf(getColor()[1]);
			int blue = Integer.valueOf(getColor()[2]);
			double alpha = Double.valueOf(getColor()[3]);
			// Rounds up rather than to the nearest value: "0.5" gives ceil(127.5) = 128, "1" gives
			// 255 and "0" gives 0.
			int alphaAndroid = Double.valueOf(Math.ceil(alpha * 255)).intValue();
			color = Color.argb(alphaAndroid, red, green, blue);
		}else{
			// Packs to 0xFF000000, which is opaque black.
			color = Color.argb(255, 0, 0, 0);
		}
		return color;
	}

    public int getPlaceSecondaryColor(){
        int color;
		// Parse failures here are caught below instead of reaching the caller.
		try{
	        if(getSecondaryColor() != null && getSecondaryColor().length == 4){
	            int red = Integer.valueOf(getSecondaryColor()[0]);
	            int green = Integer.valueOf(getSecondaryColor()[1]);
	            int blue = Integer.valueOf(getSecondaryColor()[2]);
	            double alpha = Double.valueOf(getSecondaryColor()[3]);
	            int alphaAndroid = Double.valueOf(Math.ceil(alpha * 255)).intValue();
	            color = Color.argb(alphaAndroid, red, green, blue);
	        }else{
	            color = Color.argb(255, 0, 0, 0);
	        }
		}
		catch (Exception ex) {
			// Packs to 0x00000001. Alpha is 0, so the result is fully transparent, unlike the
			// opaque black returned when the array is null or the wrong length.
			color = Color.argb(0, 0, 0, 1);
		}
		return color;
    }
	
	public int getPlaceTextColor(){
		int color;
		// Parsed exactly like getPlaceColor, with the same black fallback and no catch around the
		// parsing.
		if(getTextColor() != null && getTextColor().length == 4){
			int red = Integer.valueOf(getTextColor()[0]);
			int green = Integer.valueOf(getTextColor()[1]);
			int blue = Integer.valueOf(getTextColor()[2]);
			double alpha = Double.valueOf(getTextColor()[3]);
			int alphaAndroid = Double.valueOf(Math.ceil(alpha * 255)).intValue();
			color = Color.argb(alphaAndroid, red, green, blue);
		}else{
			color = Color.argb(255, 0, 0, 0);
		}
		return color;
	}


}
