/*
 * Holds a user's id, email and password. LoginViewController saves all three to default
 * preferences under "userid", "username" and "password".
 */
package org.valtebex.Model;

public class User {
    private int id;
    private String email;
    private String password;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getEmail() {
        return email;
    }

    public void setEmail(String email) {
        this.email = email;
    }

    public String getPassword() {
        return password;
    }

    public void setPassword(String password) {
        this.password = password;
    }
}
