package com.zenberix.spfc.event;

/**
 * The "notification" part of a push: id (1 also means delete), receiver (null or 0 for
 * everybody), importance (1 = important), type (goal, start, news, ...), text and image.
 */
public class Notification {

    private Long id;
    private Long receiverId;
    private Integer importance;
    private String type;
    private String message;
    private String imageUrl;

    public Notification() {
    }

    public Long getId() {
        return id;
    }

    public Long getReceiverId() {
        return receiverId;
    }

    /**
     * Null reads as 0.
     */
    public Integer getImportance() {
        return importance == null ? 0 : importance;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getMessage() {
        return message;
    }

    public String getImageUrl() {
        return imageUrl;
    }
}
