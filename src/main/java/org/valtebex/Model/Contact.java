/*
 * Holds one contact's details as plain fields, written and read through accessors with nothing
 * checked or derived. Each setter stores the value as given, so null or empty text passes through
 * unchanged. Until set, the String fields read as null and the id as 0.
 */
package org.valtebex.Model;

public class Contact {
    private int contactId;
    private String name;
    private String organization;
    private String department;
    private String position;
    private String email;
    private String phone;

    public void setContactId(int contactId) {
        this.contactId = contactId;
    }

    /**
     * Returns the stored reference as is, with no trimming or default value.
     */
    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getOrganization() {
        return organization;
    }

    public void setOrganization(String organization) {
        this.organization = organization;
    }

    public String getDepartment() {
        return department;
    }

    public void setDepartment(String department) {
        this.department = department;
    }

    public String getPosition() {
        return position;
    }

    public void setPosition(String position) {
        this.position = position;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public void setPhone(String phone) {
        this.phone = phone;
    }
}
