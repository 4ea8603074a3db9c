/*
 * Ad config from the server, kept as the raw values the server sends (placement key to setting).
 */
package com.pridelor.libbase.adlibrary.http.entity;

import java.util.HashMap;

public class AdConfig extends HashMap<String, Object> {
}
