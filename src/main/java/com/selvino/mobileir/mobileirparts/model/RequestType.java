/*
 * Three request kinds with no fields or behaviour attached.
 */
package com.selvino.mobileir.mobileirparts.model;

public enum RequestType{
    MEDIA,
    CAMERA,
    COMMON
    
}
