/*
 * Answer body of requests whose data carries nothing.
 */
package com.pridelor.libbase.paylibrary.net.data;

public class EmptyData {
}
