/*
 * Holds one resource entry: an int id, a description and a link, both kept as plain text with no
 * check that the link is well formed.
 */
package org.valtebex.Model;

public class Resource {
    private int resourceId;
    private String description;
    private String link;

    public void setResourceId(int resourceId) {
        this.resourceId = resourceId;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getLink() {
        return link;
    }

    public void setLink(String link) {
        this.link = link;
    }
}
