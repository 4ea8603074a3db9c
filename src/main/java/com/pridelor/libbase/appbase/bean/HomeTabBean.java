/*
 * One tab of the scaffold's default home screen.
 */
package com.pridelor.libbase.appbase.bean;

public class HomeTabBean {
}
