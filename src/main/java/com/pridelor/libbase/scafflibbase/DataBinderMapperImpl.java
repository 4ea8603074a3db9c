/*
 * Data-binding mapper of this module. Like the appbase module, it has no data-bound layouts, so it
 * answers no binding and no layout id.
 */
package com.pridelor.libbase.scafflibbase;

public class DataBinderMapperImpl extends com.pridelor.libbase.appbase.DataBinderMapperImpl {
}
