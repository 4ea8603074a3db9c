/*
 * Stands in for the image library's shared load options (com.bumptech.glide.request.BaseRequestOptions),
 * under the obfuscated names the code calls: placeholder, error and circle crop.
 */
package com.bumptech.glide.request;

@SuppressWarnings("unchecked")
public abstract class BaseRequestOptions<T extends BaseRequestOptions<T>> {

    protected int placeholderId;
    protected int errorId;
    protected boolean circleCrop;

    /** placeholder: shown while the image loads. */
    public T O000000o(int resourceId) {
        placeholderId = resourceId;
        return (T) this;
    }

    /** error: shown when the image cannot be loaded. */
    public T O00000o0(int resourceId) {
        errorId = resourceId;
        return (T) this;
    }

    /** circleCrop. */
    public T O0000o() {
        circleCrop = true;
        return (T) this;
    }

    protected void copyFrom(BaseRequestOptions<?> other) {
        if (other.placeholderId != 0) {
            placeholderId = other.placeholderId;
        }
        if (other.errorId != 0) {
            errorId = other.errorId;
        }
        circleCrop |= other.circleCrop;
    }
}
