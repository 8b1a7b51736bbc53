/*
 * Stand-in for the Baidu Map SDK 1.x MKBusLineResult: the app searches for no POIs, routes, bus lines or
 * suggestions, so this result type only completes MKSearchListener and is never delivered.
 */
package com.baidu.mapapi;

public class MKBusLineResult {
}
