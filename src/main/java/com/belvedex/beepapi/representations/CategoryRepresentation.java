/*
 * Describes a category of a place, with name, description, image, owning hotel, optional parent
 * category id, display type and customizations, and turns its customized colours into Android
 * colour ints. Both colour methods read a four-string array from customizations, taking the first
 * three entries as integer red, green and blue and the fourth as an opacity fraction scaled to
 * 0–255. When customizations or the array is absent, or the array length is not exactly four, they
 * fall back to the hotel's place colours.
 */
package com.belvedex.beepapi.representations;

import android.graphics.Color;

import java.io.Serializable;

public class CategoryRepresentation implements Serializable
{
    private String _id;
    private String name;
    private String description;
    private String image;
    private HotelRepresentation hotel;
    private String parentCategory;
    private Integer displayType;
    private CategoryCustomizations customizations;

    public String get_id() {
        return _id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getImage() {
        return image;
    }

    public void setImage(String image) {
        this.image = image;
    }

    public HotelRepresentation getHotel() {
        return hotel;
    }

    public void setHotel(HotelRepresentation hotel) {
        this.hotel = hotel;
    }

    public String getParentCategory() {
        return parentCategory;
    }

    public void setParentCategory(String parentCategory) {
        this.parentCategory = parentCategory;
    }

    public Integer getDisplayType() {
        return displayType;
    }

    public void setDisplayType(Integer displayType) {
        this.displayType = displayType;
    }

    public CategoryCustomizations getCustomizations() {
        return customizations;
    }

    public void setCustomizations(CategoryCustomizations customizations) {
        this.customizations = customizations;
    }

    /**
     * Example: {"255","128","0","0.5"} gives alpha ceil(0.5 × 255) = ceil(127.5) = 128, so the
     * result is Color.argb(128, 255, 128, 0). A colour component that is not an integer throws
     * NumberFormatException, and the fallback branch needs hotel to be non-null.
     */
    public int getCategoryBackgroundColor() {
        if (getCustomizations() != null && getCustomizations().getBackgroundColor() != null && getCustomizations().getBackgroundColor().length == 4){
            String colors[] = getCustomizations().getBackgroundColor();
            int red = Integer.valueOf(colors[0]);
            int green = Integer.valueOf(colors[1]);
            int blue = Integer.valueOf(colors[2]);
            int alpha = Double.valueOf(Math.ceil(Double.valueOf(colors[3]) * 255)).intValue();
            return Color.argb(alpha, red, green, blue);
        } else {
            return hotel.getPlaceColor();
        }
    }

    /**
     * Same parsing as getCategoryBackgroundColor, but reads the text colour array and falls back
     * to the hotel's place text colour.
     */
    public int getCategoryTextColor() {
        if (getCustomizations() != null && getCustomizations().getTextColor() != null && getCustomizations().getTextColor().length == 4){
            String colors[] = getCustomizations().getTextColor();
            int red = Integer.valueOf(colors[0]);
            int green = Integer.valueOf(colors[1]);
            int blue = Integer.valueOf(colors[2]);
            int alpha = Double.valueOf(Math.ceil(Double.valueOf(colors[3]) * 255)).intValue();

            return Color.argb(alpha, red, green, blue);
        } else {
            return hotel.getPlaceTextColor();
        }
    }

}
