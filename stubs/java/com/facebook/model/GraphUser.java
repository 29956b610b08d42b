// Stand-in for the Facebook SDK 3.x (com.facebook.model): the profile of a Facebook user.
package com.facebook.model;

/**
 * A Facebook user's profile. A run or test makes one and hands it to Session.setLoginProfile.
 */
public class GraphUser {

    private final String id;
    private final String firstName;
    private final String lastName;
    private final String email;

    public GraphUser(String id, String firstName, String lastName, String email) {
        this.id = id;
        this.firstName = firstName;
        this.lastName = lastName;
        this.email = email;
    }

    public String getId() {
        return id;
    }

    public String getFirstName() {
        return firstName;
    }

    public String getLastName() {
        return lastName;
    }

    public String getName() {
        // Joins the first and last name here; the SDK returns the profile's "name" field.
        return firstName + " " + lastName;
    }

    /**
     * @return the "email" property; the stand-in holds no others
     */
    public Object getProperty(String name) {
        return "email".equals(name) ? email : null;
    }
}
