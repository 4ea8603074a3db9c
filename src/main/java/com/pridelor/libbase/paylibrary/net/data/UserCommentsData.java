/*
 * One user comment from /vip/userComments.
 */
package com.pridelor.libbase.paylibrary.net.data;

public class UserCommentsData {
}
