/*
 * Two taxation modes, DEFAULT and KLEINUNTERNEHMER, with no behaviour attached here.
 */
package de.fentemex.dav.models.types;

public enum Taxation {
    DEFAULT,
    KLEINUNTERNEHMER,
    ;


}
