/*
 * A store department with an image, active and root flags, and names in Spanish and English. The
 * id can be changed after construction; every other field is fixed once built.
 */
package com.welterix.welterix.models;

import java.io.Serializable;

public class Department implements Serializable{
    private boolean Active;
    private int Id;
    private String ImageUrl;
    private boolean IsRoot;
    private String Name_en;
    private String Name_es;
    private int StoreId;

    /**
     * The parameters take the Spanish name before the English one, the reverse of the field order,
     * so callers must pass name_es first.
     */
    public Department(boolean active, int id, String imageUrl, boolean isRoot, String name_es, String name_en, int storeId) {
        Active = active;
        Id = id;
        ImageUrl = imageUrl;
        IsRoot = isRoot;
        Name_en = name_en;
        Name_es = name_es;
        StoreId = storeId;
    }
    public int getStoreId() {
        return StoreId;
    }


    public boolean isActive() {
        return Active;
    }

    public int getId(){
        return Id;
    }

    /**
     * The only setter here; the other values can be changed only by building a new Department.
     */
    public void setId(int id) {
        Id = id;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public boolean isRoot() {
        return IsRoot;
    }

    public String getName_en() {
        return Name_en;
    }

    public String getName_es() {
        return Name_es;
    }
}
