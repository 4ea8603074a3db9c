/*
 * Answer body of requests whose data carries nothing the caller reads.
 */
package com.pridelor.libbase.login.http.entity;

public class DefaultEntity {
}
