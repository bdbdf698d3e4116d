/*
 * Stand-in for the vivo ad SDK (not served by any registry, and not rebuilt here): a location the app may hand over.
 */
package com.vivo.mobilead.model;

public class VLocation {
}
