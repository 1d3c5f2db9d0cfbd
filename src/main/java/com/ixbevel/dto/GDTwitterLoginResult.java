/*
 * The outcome of a Twitter login: a success flag, a message and the user info.
 */
package com.ixbevel.dto;

public class GDTwitterLoginResult {
    public boolean isSuccess;
    public String message;
    public GDTwitterUserInfo userInfo;
}
