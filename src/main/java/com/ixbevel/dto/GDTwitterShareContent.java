package com.ixbevel.dto;

public class GDTwitterShareContent {
    private final String contentMessage;
    private final String fileName;

    /**
     * @param fileName the name of the media in GDTwitterSDK.sMediaInputStream, or null
     */
    public GDTwitterShareContent(String contentMessage, String fileName) {
        this.contentMessage = contentMessage;
        this.fileName = fileName;
    }

    public String getContentMessage() {
        return contentMessage;
    }

    public String getFileName() {
        return fileName;
    }
}
