/*
 * Records one guest's encounter with a beacon: who the guest is, which beacon and place were
 * involved, the proximity reading, and the action chosen by beacon or by proximity, plus device,
 * application id, creation time and an unread flag. Several links come in pairs, an id string
 * (guest, beacon, hotel) and the matching embedded record (guestInfo, beaconInfo, hotelInfo).
 * These are set independently and never checked against each other. The constructor fills the
 * fields known when the visit is detected, and the rest are filled through setters.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;

public class BeaconVisitRepresentation implements Serializable
{
	private String _id;
	private String guest;
	private GuestRepresentation guestInfo;
	private String beacon;
	private BeaconRepresentation beaconInfo;
	private BeaconActionRepresentation actionToExecute;
	private BeaconDistanceActionRepresentation actionFromProximity;
	private BeaconProximityInfoRepresentation proximityInfo;
	private String hotel;
	private HotelRepresentation hotelInfo;
	private String device;
    private String applicationId;
	/**
	 * Creation time kept as a raw string, unlike the Date used by HotelModuleVisitRepresentation.
	 */
	private String created;
    private Boolean unread;


	/**
	 * Leaves _id, beacon, hotel, both actions, created and unread null. device is always set to
	 * "android" here whatever the caller passes, and setDevice is the only way to change it.
	 */
	public BeaconVisitRepresentation(String guest, GuestRepresentation guestInfo, BeaconProximityInfoRepresentation proximityInfo, String appId)
	{
		this.guest = guest;
		this.guestInfo = guestInfo;
		this.proximityInfo = proximityInfo;
		device = "android";
        this.applicationId = appId;
	}

	public String get_id()
	{
		return _id;
	}
	
	public void set_id(String _id)
	{
		this._id = _id;
	}

	public String getGuest()
	{
		return guest;
	}

	public void setGuest(String guest)
	{
		this.guest = guest;
	}

	public GuestRepresentation getGuestInfo()
	{
		return guestInfo;
	}

	public void setGuestInfo(GuestRepresentation guestInfo)
	{
		this.guestInfo = guestInfo;
	}

	public String getBeacon()
	{
		return beacon;
	}

	public void setBeacon(String beacon)
	{
		this.beacon = beacon;
	}

	public BeaconRepresentation getBeaconInfo()
	{
		return beaconInfo;
	}

	public void setBeaconInfo(BeaconRepresentation beaconInfo)
	{
		this.beaconInfo = beaconInfo;
	}

	public BeaconActionRepresentation getActionToExecute()
	{
		return actionToExecute;
	}

	public void setActionToExecute(BeaconActionRepresentation actionToExecute)
	{
		this.actionToExecute = actionToExecute;
	}

	public BeaconDistanceActionRepresentation getActionFromProximity() {
		return actionFromProximity;
	}

	public void setActionFromProximity(BeaconDistanceActionRepresentation actionFromProximity) {
		this.actionFromProximity = actionFromProximity;
	}

	public BeaconProximityInfoRepresentation getProximityInfo()
	{
		return proximityInfo;
	}

	public void setProximityInfo(BeaconProximityInfoRepresentation proximityInfo)
	{
		this.proximityInfo = proximityInfo;
	}

	public String getHotel()
	{
		return hotel;
	}

	public void setHotel(String hotel)
	{
		this.hotel = hotel;
	}

	public HotelRepresentation getHotelInfo()
	{
		return hotelInfo;
	}

	public void setHotelInfo(HotelRepresentation hotelInfo)
	{
		this.hotelInfo = hotelInfo;
	}

	public String getDevice()
	{
		return device;
	}

	public void setDevice(String device)
	{
		this.device = device;
	}

    public String getApplicationId() {
        return applicationId;
    }

    public void setApplicationId(String applicationId) {
        this.applicationId = applicationId;
    }

    public String getCreated()
	{
		return created;
	}

	public void setCreated(String created)
	{
		this.created = created;
	}

    public Boolean getUnread() {
        return unread;
    }

    public void setUnread(Boolean unread) {
        this.unread = unread;
    }

	/**
	 * Builds a multi-line debug string of the three ids, adding each embedded record's name only
	 * when that record is non-null. A visit built by the constructor alone prints its guest id, a
	 * guestInfo line if guestInfo was given, and "null" for both beacon and hotel.
	 */
	@Override
	public String toString()
	{
		StringBuilder sb = new StringBuilder();
		sb.append("guest: " + this.guest);
		if(guestInfo!=null){
			sb.append("\nguestInfo: " + this.guestInfo.getName());
		}
		sb.append("\nbeacon: " + this.beacon);
		if(beaconInfo!=null){
			sb.append("\nbeaconInfo: " + this.beaconInfo.getName());
		}
		sb.append("\nhotel: " + this.hotel);
		if(hotelInfo!=null){
			sb.append("\nhotelInfo: " + this.hotelInfo.getName());
		}
		return sb.toString();
	}
}
