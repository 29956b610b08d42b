/*
 * Serializable holder for a map module's item list. The list is stored and returned by reference,
 * with no copy and no null check.
 */
package com.belvedex.beepapi.representations;

import java.io.Serializable;
import java.util.List;

public class MapModuleRepresentation implements Serializable {

    private List<MapModuleItemRepresentation> moduleItems;

    public List<MapModuleItemRepresentation> getModuleItems() {
        return moduleItems;
    }

    public void setModuleItems(List<MapModuleItemRepresentation> moduleItems) {
        this.moduleItems = moduleItems;
    }
}
