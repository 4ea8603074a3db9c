/*
 * Stands in for the image library's load options (com.bumptech.glide.request.RequestOptions).
 */
package com.bumptech.glide.request;

public class RequestOptions extends BaseRequestOptions<RequestOptions> {
}
