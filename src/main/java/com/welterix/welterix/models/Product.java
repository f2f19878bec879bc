/*
 * A product with its id, title, description, original URL and image URL, plus the name and avatar
 * URL of a user. All values are set once in the constructor and only read through getters; no
 * field changes after construction.
 */
package com.welterix.welterix.models;

public class Product {
    private int Id;
    private String Title;
    private String Description;
    private String OriginalUrl;
    private String ImageUrl;
    private String UserAvatarUrl;
    private String UserName;

    public Product(int id, String title, String description, String originalUrl, String imageUrl, String userAvatarUrl, String userName) {
        Id = id;
        Title = title;
        Description = description;
        OriginalUrl = originalUrl;
        ImageUrl = imageUrl;
        UserAvatarUrl = userAvatarUrl;
        UserName = userName;
    }

    public int getId() {
        return Id;
    }

    public String getTitle() {
        return Title;
    }

    public String getDescription() {
        return Description;
    }

    public String getOriginalUrl() {
        return OriginalUrl;
    }

    public String getImageUrl() {
        return ImageUrl;
    }

    public String getUserAvatarUrl() {
        return UserAvatarUrl;
    }

    public String getUserName() {
        return UserName;
    }
}
