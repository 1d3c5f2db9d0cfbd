/*
 * The outcome of a Twitter share: a success flag and a message.
 */
package com.ixbevel.dto;

public class GDTwitterShareResult {
    public boolean isSuccess;
    public String message;
}
