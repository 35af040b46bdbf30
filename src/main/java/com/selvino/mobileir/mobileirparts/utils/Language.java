/*
 * Lists eleven language codes as enum constants.
 */
package com.selvino.mobileir.mobileirparts.utils;

public enum Language {
    ZH, EN, RU, JP, KO, ES, FR, IT, NL, DE, PT
}
