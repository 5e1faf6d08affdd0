/*
 * Stands in for GeoCodeResult of the Baidu search SDK (com.baidu.mapapi.search), which no registry
 * here serves. The app only reverse-geocodes, so no forward result is ever made; the type is what
 * its listener's signature names.
 */
package com.baidu.mapapi.search.geocode;

public class GeoCodeResult {
}
